/*
 * On click, moves to the previous story through VideoActivity.playPreviousFor.
 */
package unnamed;

import android.view.View;

import com.prilarex.ui.VideoActivity;

public class ShareClickListener implements View.OnClickListener {
	
	final VideoActivity activity;
	
	public ShareClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		VideoActivity.playPreviousFor(activity);
	}
	
}
