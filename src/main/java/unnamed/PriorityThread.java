/*
 * Thread that sets its Android scheduling priority when it starts running.
 */
package unnamed;

class PriorityThread extends Thread {
    final NamedThreadFactory factory;

    PriorityThread(NamedThreadFactory namedthreadfactory, Runnable runnable, String name) {
        super(runnable, name);
        factory = namedthreadfactory;
    }

    public void run() {
        // setThreadPriority acts on the calling thread, so it has to run inside run() on the new
        // thread and not in the constructor.
        android.os.Process.setThreadPriority(factory.priority);
        super.run();
    }
}
