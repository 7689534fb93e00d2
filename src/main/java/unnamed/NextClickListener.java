/*
 * On click, moves to the next story through playNextFor, without the play-mode check used at
 * completion.
 */
package unnamed;

import android.view.View;

import com.prilarex.ui.VideoActivity;

public class NextClickListener implements View.OnClickListener {
	
	final VideoActivity activity;
	
	public NextClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		VideoActivity.playNextFor(activity);
	}
}
