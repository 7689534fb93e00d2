/*
 * Receives a response as text on success, or an error code and message.
 */
package unnamed;

public interface HttpResponseCallback {

  void onSuccess(String data);

  void onError(int errCode, String msg, Object context);
}
