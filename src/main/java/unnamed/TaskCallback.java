/*
 * Called once a submitted task has finished, whether it ran or was cancelled.
 */
package unnamed;

public interface TaskCallback {

	void onTaskDone(TaskHandle taskhandle);

}
