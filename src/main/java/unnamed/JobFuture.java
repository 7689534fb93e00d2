/*
 * Runs one submitted Job on the pool while holding a permit from the executor's shared
 * PermitCounter, which caps how many jobs execute at once. run() takes a permit, executes the job
 * with itself as the cancel checker, then gives the permit back. It stores the result, wakes
 * threads waiting on this object and calls the callback. cancel() sets a volatile flag and wakes
 * any thread blocked on the counter, so a job not yet started can skip its work. The callback is
 * still called in that case, with a null result.
 */
package unnamed;

class JobFuture implements TaskHandle, CancelChecker, Runnable {
	private CancelListener cancelListener;
	private volatile boolean cancelled;
	private boolean done;
	private TaskCallback callback;
	private Object result;
	final TaskExecutor executor;
	/**
	 * Holds the state whose permit is currently held: 1 means one permit is taken from the
	 * executor's counter, and 0 means none is held.
	 */
	private int slot;
	private Job job;
	private int state;
	private PermitCounter waitingOn;

	public JobFuture(TaskExecutor executor, Job job, TaskCallback callback) {
		this.executor = executor;
		this.state = 0;
		this.job = job;
		this.callback = callback;
	}

	/**
	 * Only state 1 maps to a counter, so any other state means no permit is involved.
	 */
	private PermitCounter getSemaphore(int state) {
		if (state == 1) {
			return executor.semaphore;
		} else
			return null;
	}

	private void release(PermitCounter counter) {
		synchronized (counter) {
			counter.permits++;
			counter.notifyAll();
		}
	}

	/**
	 * Blocks until a permit is taken, and returns true when one is taken. It returns false once
	 * the job is cancelled. waitingOn is recorded before the wait so that cancel() knows which
	 * monitor to notify.
	 */
	private boolean acquire(PermitCounter counter) {
		do {
			do {
				synchronized (this) {
					if (cancelled) {
						waitingOn = null;
						return false;
					}
					waitingOn = counter;
				}
				synchronized (counter) {
					if (counter.permits <= 0) {
						try {
							counter.wait();
						} catch (InterruptedException interruptedexception) {
						}
						// After a wake-up, whether from a release, from cancel or from an
						// interrupt, the loop starts again from the cancelled check.
						continue;
					}
					counter.permits--;
				}
				synchronized (this) {
					waitingOn = null;
				}
				return true;
			} while (true);
		} while (true);
	}

	public synchronized void cancel() {
		if (!cancelled) {
			cancelled = true;
			// Notifying the counter that the job waits on lets acquire() see the flag and return
			// false instead of staying blocked.
			if (waitingOn != null) {
				synchronized (waitingOn) {
					waitingOn.notifyAll();
				}
			}
			if (cancelListener != null) {
				cancelListener.onCancel();
			}
		}
	}

	public void setCallback(TaskCallback callback) {
		this.callback = callback;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Releases any permit held now, then takes the one for newState. For example, run() first
	 * calls this with 1 to take a permit and later calls it with 0 to return the permit without
	 * taking another.
	 */
	public boolean acquirePermit(int newState) {
		PermitCounter counter = getSemaphore(slot);
		if (counter != null) {
			release(counter);
		}
		slot = 0;
		counter = getSemaphore(newState);
		if (counter != null) {
			if (!acquire(counter)) {
				return false;
			}
			slot = newState;
		}
		return true;
	}

	public void run() {
		Object result = null;
		// If the job was cancelled while waiting for a permit, it is skipped and the result stays
		// null.
		if (acquirePermit(1)) {
			try {
				result = job.execute(this);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
		}
		synchronized (this) {
			// The permit goes back before done is set, so the next queued job can start.
			acquirePermit(0);
			this.result = result;
			done = true;
			notifyAll();
		}
		if (callback != null)
			callback.onTaskDone(this);
	}
}
