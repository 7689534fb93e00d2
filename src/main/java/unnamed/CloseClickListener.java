/*
 * The controller's back button: finishes the activity that holds it.
 */
package unnamed;

import android.view.View;

import com.prilarex.player.KPMediaController;

public class CloseClickListener implements View.OnClickListener {
	
	final KPMediaController controller;
	
	public CloseClickListener(KPMediaController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		KPMediaController.getActivity(controller).finish();
	}
}
