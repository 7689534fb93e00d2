/*
 * Callbacks through which a download reports cancellation, failure or completion.
 */
package unnamed;

public interface DownloadListener {

    abstract void onCancel();

    abstract void onError();

    abstract void onSuccess();

}
