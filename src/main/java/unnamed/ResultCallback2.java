/*
 * One-method callback that receives a single result object.
 */
package unnamed;

public interface ResultCallback2 {
	
	void onResult(Object obj);
}
