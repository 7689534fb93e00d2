/*
 * Closes the activity when the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.prilarex.ui.VideoActivity;

public class FinishClickListener implements View.OnClickListener {

	final VideoActivity activity;
	
	public FinishClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
