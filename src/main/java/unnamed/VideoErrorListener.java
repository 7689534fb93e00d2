/*
 * On a player error: state and target become -1 (error), progress updates stop, the controller
 * hides, and the play listener is told. The error always counts as handled.
 */
package unnamed;

import android.media.MediaPlayer;

import com.prilarex.player.KPVideoView;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
	
	final KPVideoView videoView;
	
	public VideoErrorListener(KPVideoView videoView) {
		this.videoView = videoView;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		KPVideoView.setPlayerState(videoView, KPVideoView.STATE_ERROR);
		KPVideoView.setTargetState(videoView, KPVideoView.STATE_ERROR);
		KPVideoView.stopUpdatesFor(videoView);
		if(KPVideoView.getMediaController(videoView) != null)
			KPVideoView.getMediaController(videoView).hide();
		if(KPVideoView.getPlayListener(videoView) != null)
			KPVideoView.getPlayListener(videoView).onError(mp, what, extra);
		return true;
	}
}
