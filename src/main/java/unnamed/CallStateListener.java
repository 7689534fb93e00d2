/*
 * Pauses the video when a call starts ringing and shows the paused screen; other call states
 * change nothing.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;

import com.prilarex.ui.VideoActivity;

public class CallStateListener extends PhoneStateListener {
	
	final VideoActivity activity;
	
	public CallStateListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if(state == TelephonyManager.CALL_STATE_RINGING) {
			// If nothing is playing, the screen is left as it is.
			if(VideoActivity.getVideoView(activity).isPlaying()) {
				VideoActivity.getVideoView(activity).pause();
				VideoActivity.getBackgroundLayout(activity).setVisibility(View.VISIBLE);
				VideoActivity.getPlayButton(activity).setVisibility(View.VISIBLE);
			}
		}
	}
}
