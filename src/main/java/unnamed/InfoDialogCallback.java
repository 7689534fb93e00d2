/*
 * One-method callback that receives a single result object.
 */
package unnamed;

public interface InfoDialogCallback {
	
	void onResult(Object obj);
}
