/*
 * Runs Jobs on a thread pool and wraps each in a JobFuture that the caller can cancel. A
 * PermitCounter sized to the core pool size is shared by every job and caps how many run at once.
 * The default pool has two threads and an unbounded queue. The custom pool has a bounded queue,
 * and a handler that drops overflow tasks silently, so they never run and never call back.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private final ThreadPoolExecutor executor;
    PermitCounter semaphore;

    {
        // The instance initializer runs before each constructor body, and each constructor then
        // replaces the null here.
        semaphore = null;
    }

    public TaskExecutor() {
        executor = new ThreadPoolExecutor(2, 2, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("thread-pool", 10));
        // Two permits match the pool's two threads.
        semaphore = new PermitCounter(2);
    }

    public TaskExecutor(int priority, int corePoolSize, int maximumPoolSize, int queueCapacity, int keepAliveSeconds) {
        // A full queue with every thread busy leads to rejection, and a rejected JobFuture's
        // callback never fires.
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue(queueCapacity), new NamedThreadFactory("thread-pool", priority), new DiscardRejectionHandler(this));
        semaphore = new PermitCounter(corePoolSize);
    }

    public TaskHandle submit(Job job) {
        return submit(job, null);
    }

    public TaskHandle submit(Job job, TaskCallback taskcallback) {
        // The returned handle is the same object that was queued, so cancel() reaches the job even
        // before it starts.
        JobFuture jobfuture = new JobFuture(this, job, taskcallback);
        executor.execute(jobfuture);
        return jobfuture;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
