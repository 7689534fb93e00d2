/*
 * Keeps the view's video size and its surface's buffer size at the size the player reports.
 */
package unnamed;

import android.media.MediaPlayer;

import com.prilarex.player.KPVideoView;

public class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	
	final KPVideoView videoView;
	
	public VideoSizeListener(KPVideoView videoView) {
		this.videoView = videoView;
	}
	
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		KPVideoView.setVideoWidth(videoView, mp.getVideoWidth());
		KPVideoView.setVideoHeight(videoView, mp.getVideoHeight());
		if(mp.getVideoWidth() != 0 && mp.getVideoHeight() != 0) {
			videoView.getHolder().setFixedSize(mp.getVideoWidth(), mp.getVideoHeight());
			videoView.requestLayout();
		}
	}
}
