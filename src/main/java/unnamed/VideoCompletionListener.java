/*
 * At the end of the video: state and target become 5 (completed), progress updates stop, the
 * controller hides, and the play listener is told.
 */
package unnamed;

import android.media.MediaPlayer;

import com.prilarex.player.KPVideoView;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final KPVideoView videoView;
	
	public VideoCompletionListener(KPVideoView videoView) {
		this.videoView = videoView;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		KPVideoView.setPlayerState(videoView, 5);
		KPVideoView.setTargetState(videoView, 5);
		KPVideoView.stopUpdatesFor(videoView);
		if(KPVideoView.getMediaController(videoView) != null)
			KPVideoView.getMediaController(videoView).hide();
		if(KPVideoView.getPlayListener(videoView) != null)
			KPVideoView.getPlayListener(videoView).onCompletion(mp);
	}
}
