/*
 * On click, shows the activity's ad dialog, creating it on first use and keeping it through
 * setAdDialog so later clicks reuse the same dialog.
 */
package unnamed;

import android.view.View;

import com.prilarex.ui.VideoActivity;

public class AdDialogClickListener implements View.OnClickListener {

	final VideoActivity activity;
	
	public AdDialogClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(VideoActivity.getAdDialog(activity) == null)
			VideoActivity.setAdDialog(activity, new AdDialog(activity));
		VideoActivity.getAdDialog(activity).show();
	}
}
