/*
 * Handles broadcasts from the playback notification's buttons and passes each one to the service's
 * playback manager.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prilarex.player.MediaPlayerService;

public class NotificationActionReceiver extends BroadcastReceiver {
	final MediaPlayerService service;

	public NotificationActionReceiver(MediaPlayerService mediaplayerservice) {
		service = mediaplayerservice;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only these two actions are handled, toggle play or pause and play next; all other
		// actions are ignored.
		if ("on_notification_play_btn_click".equals(action)) {
			MediaPlayerService.getPlaybackManager(service).togglePlayPause();
		} else if ("on_notification_next_btn_click".equals(action)) {
			MediaPlayerService.getPlaybackManager(service).playNext();
		}
	}
}
