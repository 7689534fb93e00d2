/*
 * Dismisses the ad dialog when its close icon is clicked.
 */
package unnamed;

import android.view.View;

class AdDismissClickListener implements View.OnClickListener {
	
	final AdDialog dialog;
	
	AdDismissClickListener(AdDialog adDialog) {
		this.dialog = adDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
