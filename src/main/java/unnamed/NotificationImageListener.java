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

    public void onLoadingCancelled(String s, View view) {
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            MediaPlayerService.getNotificationManager(service).notify(1, MediaPlayerService.buildNotification(service, bitmap));
        }
    }

    public void onLoadingFailed(String s, View view, FailReason failreason) {
    }

    public void onLoadingStarted(String s, View view) {
    }
}
