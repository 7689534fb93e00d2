/*
 * Handles InfoDialog's OK button: it dismisses the dialog if a window exists, then passes the tag
 * to the callback if one is set.
 */
package unnamed;

import android.view.View;

class InfoOkClickListener implements View.OnClickListener {
	
	final InfoDialog owner;
	
	InfoOkClickListener(InfoDialog infoDlg) {
		owner = infoDlg;
	}
	
	@Override
	public void onClick(View view) {
		try {
			if(owner.dialog.getWindow() != null)
				owner.dialog.dismiss();
		} catch (Exception e) {
			
		}
		// The callback runs even if dismissing failed.
		if(owner.callback != null)
			owner.callback.onResult(owner.tag);
	}
}
