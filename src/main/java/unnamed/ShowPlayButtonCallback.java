/*
 * Makes the activity's play button visible whenever a single-argument result arrives; the result
 * value itself is ignored.
 */
package unnamed;

import android.view.View;

import com.prilarex.ui.VideoActivity;

public class ShowPlayButtonCallback implements InfoDialogCallback {
	
	final VideoActivity activity;
	
	public ShowPlayButtonCallback(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(Object result) {
		VideoActivity.getPlayButton(activity).setVisibility(View.VISIBLE);
	}
}
