/*
 * Receives the controller's delayed message 1, which hides the bar; other codes are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.prilarex.player.KPMediaController;

public class ControllerHideHandler extends Handler {
	
	final KPMediaController controller;
	
	public ControllerHideHandler(KPMediaController controller) {
		this.controller = controller;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1) {
			controller.hide();
		}
	}
}
