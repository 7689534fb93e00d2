/*
 * On click, moves to the previous story through VideoActivity.playPreviousFor.
 */
package unnamed;

import android.view.View;

import com.prilarex.ui.VideoActivity;

public class PreviousClickListener implements View.OnClickListener {
	
	final VideoActivity activity;
	
	public PreviousClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		VideoActivity.playPreviousFor(activity);
	}
	
}
