/*
 * The loop-mode button: switches between mode 0 (list cycle) and 1 (single cycle).
 */
package unnamed;

import android.view.View;

import com.prilarex.player.KPMediaController;

public class LoopModeClickListener implements View.OnClickListener {
	
	final KPMediaController controller;
	
	public LoopModeClickListener(KPMediaController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		controller.setPlayerMode(controller.getPlayerMode() == 0 ? 1 : 0);
	}
}
