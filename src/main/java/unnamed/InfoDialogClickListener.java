/*
 * On click, shows the activity's ad dialog, creating it on first use and keeping it through
 * setMediaHelper so later clicks reuse the same dialog.
 */
package unnamed;

import android.view.View;

import com.prilarex.ui.VideoActivity;

public class InfoDialogClickListener implements View.OnClickListener {

	final VideoActivity activity;
	
	public InfoDialogClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(VideoActivity.getMediaHelper(activity) == null)
			VideoActivity.setMediaHelper(activity, new AdDialog(activity));
		VideoActivity.getMediaHelper(activity).show();
	}
}
