/*
 * Message 101 while the video plays reports position and duration to the play listener and
 * comes again a second later; once playback stops, the updates end.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilarex.player.KPVideoView;

public class ProgressUpdateHandler extends Handler {
	
	final KPVideoView videoView;
	
	public ProgressUpdateHandler(KPVideoView videoView) {
		this.videoView = videoView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == KPVideoView.UPDATE_MESSAGE && videoView.isPlaying()) {
			if(KPVideoView.getPlayListener(videoView) != null)
				KPVideoView.getPlayListener(videoView).onProgressChanged(videoView.getCurrentPosition(), videoView.getDuration());
			sendEmptyMessageDelayed(KPVideoView.UPDATE_MESSAGE, 1000);
		}
	}
}
