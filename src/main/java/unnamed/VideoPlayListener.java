/*
 * Feeds player events into VideoActivity: buffering and progress go to the media controller,
 * preparation hides loading, completion picks the next story, and errors reset the screen or
 * report a failure.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.prilarex.player.KPVideoView;
import com.prilarex.ui.VideoActivity;

public class VideoPlayListener implements PlayerEventListener {
	
	final VideoActivity activity;
	
	public VideoPlayListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onBufferingUpdate(int percent) {
		if(VideoActivity.getMediaController(activity) != null)
			VideoActivity.getMediaController(activity).setBufferProgress(percent);
	}
	
	@Override
	public void onProgressChanged(int position, int duration) {
		if(VideoActivity.getMediaController(activity) != null)
			VideoActivity.getMediaController(activity).setPlaybackProgress(position, duration);
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Play mode 0 advances to the next story; any other mode replays the current one.
		if(VideoActivity.getMediaController(activity).getPlayerMode() == 0)
			VideoActivity.playNextFor(activity);
		else
			VideoActivity.playCurrentFor(activity);
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// With no data source, the screen returns to its paused look: pause if playing, else hide
		// loading, then show the background and play button.
		if(KPVideoView.getVideoUri(VideoActivity.getVideoView(activity)) == null) {
			if(VideoActivity.getVideoView(activity).isPlaying())
				VideoActivity.getVideoView(activity).pause();
			else
				VideoActivity.hideLoadingFor(activity);
			VideoActivity.getBackgroundLayout(activity).setVisibility(View.VISIBLE);
			VideoActivity.getPlayButton(activity).setVisibility(View.VISIBLE);
		} else {
			VideoActivity.showPlayErrorFor(activity);
		}
		// Always returns true, reporting the error as handled.
		return true;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		VideoActivity.hideLoadingFor(activity);
	}
}
