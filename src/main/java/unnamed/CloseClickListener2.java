/*
 * Closes the activity when the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.prilarex.ui.VideoActivity;

public class CloseClickListener2 implements View.OnClickListener {

	final VideoActivity activity;
	
	public CloseClickListener2(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
