/*
 * Rejection handler that does nothing, so a task the pool refuses is dropped without running and
 * without any callback.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class DiscardRejectionHandler implements RejectedExecutionHandler {
	final TaskExecutor pool;

	DiscardRejectionHandler(TaskExecutor pool) {
		this.pool = pool;
	}

	public void rejectedExecution(Runnable runnable,
			ThreadPoolExecutor threadpoolexecutor) {
	}
}
