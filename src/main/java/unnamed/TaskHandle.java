/*
 * Caller-side view of a submitted task, used to cancel it or to replace its callback.
 */
package unnamed;

public interface TaskHandle {

	void cancel();

	void setCallback(TaskCallback taskcallback);

}
