/*
 * Receives a promoted-app download's outcome and clears the manager's download handle in all three
 * outcomes.
 */
package unnamed;

class DownloadCallback implements DownloadListener {
    final AppPromoteManager owner;

    DownloadCallback(AppPromoteManager manager) {
        owner = manager;
    }

    public void onCancel() {
        AppPromoteManager.log("download paused");
        owner.downloadHandle = null;
    }

    public void onError() {
        AppPromoteManager.log("download fail");
        owner.downloadHandle = null;
    }

    /**
     * The shortcut is shown before the handle is cleared.
     */
    public void onSuccess() {
        AppPromoteManager.log("download success");
        owner.showCurrentShortcut();
        owner.downloadHandle = null;
    }
}
