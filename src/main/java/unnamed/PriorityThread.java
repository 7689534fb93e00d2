package unnamed;

class PriorityThread extends Thread {
    final NamedThreadFactory factory;

    PriorityThread(NamedThreadFactory namedthreadfactory, Runnable runnable, String s) {
        super(runnable, s);
        factory = namedthreadfactory;
    }

    public void run() {
        android.os.Process.setThreadPriority(factory.priority);
        super.run();
    }
}
