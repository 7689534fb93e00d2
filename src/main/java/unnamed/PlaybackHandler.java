/*
 * Receives delayed playback messages for VideoActivity; message codes 0 and 1 both replay the
 * current story, and any other code is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilarex.ui.VideoActivity;

public class PlaybackHandler extends Handler {
	
	final VideoActivity activity;
	
	public PlaybackHandler(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 0:
			VideoActivity.playCurrentFor(activity);
			break;
		case 1:
			VideoActivity.playCurrentFor(activity);
			break;
		default:
			break;
		}
	}
}
