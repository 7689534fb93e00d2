/*
 * Keeps the buffered percent and hands it on to the play listener.
 */
package unnamed;

import android.media.MediaPlayer;

import com.prilarex.player.KPVideoView;

public class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	
	final KPVideoView videoView;
	
	public VideoBufferingListener(KPVideoView videoView) {
		this.videoView = videoView;
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		KPVideoView.setBufferPercent(videoView, percent);
		if(KPVideoView.getPlayListener(videoView) != null)
			KPVideoView.getPlayListener(videoView).onBufferingUpdate(percent);
	}
}
