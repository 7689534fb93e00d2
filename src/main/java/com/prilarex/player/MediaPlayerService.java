/*
 * Runs a foreground service that mirrors the shared MediaPlayerManager in an ongoing notification
 * with play/pause and next buttons. On creation it registers itself as a playback listener and as
 * a receiver for the two button broadcasts, then posts a first notification under id 1; track
 * changes and play/pause changes rebuild it under the same id. createNotification reads the
 * current story, builds fresh RemoteViews each time and reuses one Notification object; the story
 * logo comes from the image loader's memory cache, or a default icon is shown while the image
 * loads. Destroying the service removes the listener and the receiver and stops playback.
 */
package com.prilarex.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.prilarex.entity.Story;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;

import java.util.List;

import unnamed.MediaPlayerManager;
import unnamed.PlaybackListener;
import unnamed.NotificationImageListener;
import unnamed.NotificationActionReceiver;
import unnamed.ResourceIds;

public class MediaPlayerService extends Service implements PlaybackListener {
    private NotificationManager notificationManager = null;

    private MediaPlayerManager playbackManager;

    /**
     * Built on the first call that has a story and reused afterwards; later calls only replace its
     * contentView.
     */
    private Notification notification;
    private RemoteViews remoteViews;
    /**
     * Used as the image loader's load target and as the view whose size defines the memory cache
     * key for logos.
     */
    private ImageView logoView;

    public MediaPlayerService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("MediaPlayerService", "onCreate");
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        this.playbackManager = MediaPlayerManager.getInstance();
        // Listens to the manager from here until onDestroy removes this service.
        this.playbackManager.addListener(this);
        logoView = new ImageView(this);

        // These actions match the broadcast intents behind the notification buttons built in
        // createNotification.
        IntentFilter playFilter = new IntentFilter();
        playFilter.addAction("on_notification_play_btn_click");
        playFilter.addAction("on_notification_next_btn_click");

        registerReceiver(this.notificationReceiver,playFilter);
        // Id 1 is reused by every later notify call, so updates replace the foreground
        // notification instead of adding another; with no current story this first one is an empty
        // Notification.
        startForeground(1, createDefaultNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system does not recreate the service after killing it; start intents carry no
        // commands here.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("MediaPlayerService", "onDestroy");
        // Teardown undoes onCreate: the foreground state and its notification are removed, the
        // receiver is unregistered and the listener removed, then playback is stopped.
        stopForeground(true);
        unregisterReceiver(this.notificationReceiver);
        this.playbackManager.removeListener(this);
        this.playbackManager.stop();
        remoteViews = null;
        notification= null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients can only start the service.
        return null;
    }

    /**
     * Only track changes and play/pause changes update the notification; prepared, progress, stop
     * and buffering events are ignored.
     */
    @Override
    public void onPrepared(int duration) {

    }

    @Override
    public void onProgressChanged(int position,int duration) {
    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onTrackChanged(Story track, Story nextTrack) {
        this.notificationManager.notify(1, createDefaultNotification());
    }

    @Override
    public void onPlayPauseChanged(boolean isPause) {
        this.notificationManager.notify(1, createDefaultNotification());
    }

    @Override
    public void onBuffering(int percentage) {

    }

    /**
     * Given to the image loader only when the logo is missing from the memory cache.
     */
    private ImageLoadingListener logoLoadingListener = new NotificationImageListener(this);


    /**
     * With a null bitmap, createNotification looks the logo up in the memory cache itself.
     */
    private Notification createDefaultNotification(){
        return this.createNotification(null);
    }

    /**
     * Rebuilds the cache key from the logo URL and the target size derived from logoView, then
     * returns the cached bitmap, or null when it is not in memory; no download starts here.
     */
    private Bitmap loadCachedLogo(String logoUrl){
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageSize imageSize = ImageSizeUtils.defineTargetSizeForView(logoView, 0, 0);
        String cacheKey = MemoryCacheUtil.generateKey(logoUrl, imageSize);
        return imageLoader.getMemoryCache().get(cacheKey);
    }

    private BroadcastReceiver notificationReceiver = new NotificationActionReceiver(this);

    private Notification createNotification(Bitmap logoBitmap){
        Story track = this.playbackManager.getCurrentStory();
        Notification result;
        if(track == null) {
            result = new Notification();
        } else {
            // 每次新建，已有的 RemoteViews 会一直累积操作
            this.remoteViews = new RemoteViews(this.getPackageName(), ResourceIds.getLayoutId("prilarex_notification_play_layout"));

            // 设置按钮的 监听器
            Intent pbIntent = new Intent("on_notification_play_btn_click");
            // Both PendingIntents use request code 0, but their actions differ, so they stay
            // separate broadcasts instead of one replacing the other.
            PendingIntent pbPendingIntent = PendingIntent.getBroadcast(this, 0, pbIntent, 0);
            remoteViews.setOnClickPendingIntent(ResourceIds.getId("notifi_play_pause_btn"), pbPendingIntent);

            Intent nbIntent = new Intent("on_notification_next_btn_click");
            PendingIntent nbPendingIntent = PendingIntent.getBroadcast(this, 0, nbIntent, 0);
            remoteViews.setOnClickPendingIntent(ResourceIds.getId("notifi_next_btn"), nbPendingIntent);

            remoteViews.setTextViewText(ResourceIds.getId("notifi_title"), track.storyName);
            remoteViews.setTextViewText(ResourceIds.getId("notifi_text"), track.storyAnc);

            // The button image follows the current play state: pause while playing, play
            // otherwise.
            if(this.playbackManager.isPlaying()) {
                remoteViews.setImageViewResource(ResourceIds.getId("notifi_play_pause_btn"), ResourceIds.getDrawableId("prilarex_btn_smartbar_pause"));
            } else {
                remoteViews.setImageViewResource(ResourceIds.getId("notifi_play_pause_btn"), ResourceIds.getDrawableId("prilarex_btn_smartbar_play"));
            }

            // 设置 logo
            if(logoBitmap == null) {
                logoBitmap = this.loadCachedLogo(track.storyLogoUrl);
            }

            // A cached, unrecycled bitmap is shown directly while the logo is also loaded into
            // logoView; otherwise the default icon is shown and the load reports to
            // logoLoadingListener.
            if(logoBitmap != null && !logoBitmap.isRecycled()) {
                ImageLoader.getInstance().displayImage(track.storyLogoUrl,logoView);
                remoteViews.setImageViewBitmap(ResourceIds.getId("notifi_icon"), logoBitmap);
            } else {
                remoteViews.setImageViewResource(ResourceIds.getId("notifi_icon"), ResourceIds.getDrawableId("prilarex_notify_default_story_icon"));
                ImageLoader.getInstance().displayImage(track.storyLogoUrl,logoView,logoLoadingListener);
            }

            // The content intent opens the first launcher activity found in this package, clearing
            // activities above it if it is already running; FLAG_ONGOING_EVENT keeps the user from
            // dismissing the notification.
            if(this.notification == null) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(this.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                List<ResolveInfo> resInfo = this.getPackageManager().queryIntentActivities(intent, 0);
                if (resInfo != null && resInfo.iterator().hasNext()) {
                    ResolveInfo ri = resInfo.iterator().next();
                    if (ri != null) {
                        String packageName = ri.activityInfo.packageName;
                        String className = ri.activityInfo.name;

                        intent.setComponent(new ComponentName(packageName, className));
                    }
                }
                PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification nfc = new Notification();
                nfc.contentView = remoteViews;
                nfc.contentIntent = pi;
                nfc.icon = ResourceIds.getDrawableId("icon");
                nfc.flags = Notification.FLAG_ONGOING_EVENT;

                notification = nfc;
            }
            // Later calls keep the first content intent, icon and flags and swap in only the new
            // RemoteViews.
            notification.contentView = remoteViews;
            result = notification;
        }

        return result;
    }

    /**
     * These static methods let code outside the class rebuild the notification with a given logo
     * and reach the service's notification manager and playback manager.
     */
    public static Notification buildNotification(MediaPlayerService service, Bitmap logoBitmap) {
        return service.createNotification(logoBitmap);
    }

    public static NotificationManager getNotificationManager(MediaPlayerService service) {
        return service.notificationManager;
    }

    public static MediaPlayerManager getPlaybackManager(MediaPlayerService service) {
        return service.playbackManager;
    }
}
