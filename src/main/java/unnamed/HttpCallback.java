/*
 * Receives raw response bytes on success, or an error code and message.
 */
package unnamed;

public interface HttpCallback {

  Object[] onSuccess(byte[] data);

  Object[] onError(int errCode, String msg, Object context);
}
