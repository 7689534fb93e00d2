/*
 * Listens for the notification's cover image to load, and once it does it rebuilds the playback
 * notification with that bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.prilarex.player.MediaPlayerService;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class NotificationImageListener implements ImageLoadingListener {
    final MediaPlayerService service;

    public NotificationImageListener(MediaPlayerService mediaplayerservice) {
        service = mediaplayerservice;
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A null or recycled bitmap is skipped, because it cannot be drawn into the notification.
        if (bitmap != null && !bitmap.isRecycled()) {
            // Posting again with id 1 replaces the notification that already has that id instead
            // of adding a second one.
            MediaPlayerService.getNotificationManager(service).notify(1, MediaPlayerService.buildNotification(service, bitmap));
        }
    }

    /**
     * When loading fails, the notification already shown stays as it is.
     */
    public void onLoadingFailed(String imageUri, View view, FailReason failreason) {
    }

    public void onLoadingStarted(String imageUri, View view) {
    }
}
