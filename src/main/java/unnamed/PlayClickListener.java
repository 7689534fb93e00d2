/*
 * Resumes playback on the activity's video view when the attached view is clicked.
 */
package unnamed;

import android.view.View;

import com.prilarex.ui.VideoActivity;

public class PlayClickListener implements View.OnClickListener {
	
	final VideoActivity activity;
	
	public PlayClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		VideoActivity.getVideoView(activity).start();
	}
}
