/*
 * Creates threads named from a prefix plus a running number, and passes its priority to each
 * thread so the thread can apply it.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
	private final AtomicInteger counter;
	private final String namePrefix;
	final int priority;

	public NamedThreadFactory(String namePrefix, int priority) {
		counter = new AtomicInteger();
		this.namePrefix = namePrefix;
		this.priority = priority;
	}

	/**
	 * getAndIncrement gives each thread a distinct number starting at 0, even when threads are
	 * created concurrently, so names read thread-pool-0, thread-pool-1 and so on.
	 */
	public Thread newThread(Runnable runnable) {
		return new PriorityThread(this, runnable,
				(new StringBuilder()).append(namePrefix).append("-")
						.append(counter.getAndIncrement()).toString());
	}
}
