/*
 * Touches on the controller's window outside its bars: a press hides the bar while it shows.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.prilarex.player.KPMediaController;

public class ControllerTouchListener implements View.OnTouchListener {
	
	final KPMediaController controller;
	
	public ControllerTouchListener(KPMediaController controller) {
		this.controller = controller;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN && KPMediaController.isControllerShowing(controller)) {
			controller.hide();
		}
		return false;
	}
}
