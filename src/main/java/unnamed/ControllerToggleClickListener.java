/*
 * The pause button: toggles play and pause, then shows the bar again for 3 s.
 */
package unnamed;

import android.view.View;

import com.prilarex.player.KPMediaController;

public class ControllerToggleClickListener implements View.OnClickListener {
	
	final KPMediaController controller;
	
	public ControllerToggleClickListener(KPMediaController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		KPMediaController.togglePlayPause(controller);
		controller.show(3000);
	}
}
