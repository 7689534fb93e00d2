/*
 * Closes the activity as soon as a touch starts on the attached view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.prilarex.ui.VideoActivity;

public class TouchFinishListener implements View.OnTouchListener {
	
	final VideoActivity activity;
	
	public TouchFinishListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN finishes and is consumed; moves and releases return false, so the
		// view's normal handling still sees them.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.finish();
			return true;
		}
		return false;
	}
}
