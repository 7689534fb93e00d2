/*
 * On click, turns on mobile-network playback, shows the loading state and starts fetching the
 * given story for play.
 */
package unnamed;

import android.view.View;

import com.prilarex.entity.Story;
import com.prilarex.ui.VideoActivity;

public class StartPlayClickListener implements View.OnClickListener {
	
	final VideoActivity activity;
	final Story story;
	
	public StartPlayClickListener(VideoActivity activity, Story story) {
		this.activity = activity;
		this.story = story;
	}
	
	@Override
	public void onClick(View v) {
		// The static flag is set first, so it is already on when the fetch is started.
		VideoActivity.allowMobilePlay = true;
		VideoActivity.showLoadingFor(activity);
		VideoActivity.fetchAndPlayFor(activity, story);
	}
}
