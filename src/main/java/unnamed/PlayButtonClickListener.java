/*
 * On click, hides the play button and, 100 ms later, sends message code 0 to the activity's
 * handler; in PlaybackHandler that code replays the current story.
 */
package unnamed;

import android.view.View;

import com.prilarex.ui.VideoActivity;

public class PlayButtonClickListener implements View.OnClickListener {
	
	final VideoActivity activity;
	
	public PlayButtonClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		VideoActivity.getPlayButton(activity).setVisibility(View.GONE);
		VideoActivity.getHandler(activity).sendEmptyMessageDelayed(0, 100L);
	}
}
