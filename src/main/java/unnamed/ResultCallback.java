/*
 * Receives the outcome of a request: onSuccess with the parsed results, onResult with an error code,
 * its message and a context object.
 */
package unnamed;

public interface ResultCallback {

	void onSuccess(Object... args);

	void onResult(int result, String msg, Object obj);
}
