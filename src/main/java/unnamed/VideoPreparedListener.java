/*
 * Marks the player prepared (state 2), takes the video size, enables the controller, seeks to
 * the start position, starts when playing is the target state, and tells the play listener.
 */
package unnamed;

import android.media.MediaPlayer;

import com.prilarex.player.KPVideoView;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final KPVideoView videoView;
	
	public VideoPreparedListener(KPVideoView videoView) {
		this.videoView = videoView;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		KPVideoView.setPlayerState(videoView, 2);
		KPVideoView.setVideoWidth(videoView, mp.getVideoWidth());
		KPVideoView.setVideoHeight(videoView, mp.getVideoHeight());
		if(KPVideoView.getMediaController(videoView) != null)
			KPVideoView.getMediaController(videoView).setEnabled(true);
		if(KPVideoView.getStartPosition(videoView) != 0)
			videoView.seekTo(KPVideoView.getStartPosition(videoView));
		if(KPVideoView.getTargetState(videoView) == KPVideoView.STATE_PLAYING)
			videoView.start();
		if(KPVideoView.getPlayListener(videoView) != null)
			KPVideoView.getPlayListener(videoView).onPrepared(mp);
	}
}
