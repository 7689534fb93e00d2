/*
 * Closes the activity on any result; the result value is ignored.
 */
package unnamed;

import com.prilarex.ui.VideoActivity;

public class FinishCallback implements InfoDialogCallback {
	
	final VideoActivity activity;
	
	public FinishCallback(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result) {
		activity.finish();
	}
}
