/*
 * On click, turns on the static mobile-play flag and opens the video screen with the story list
 * and the position captured when the listener was built.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.prilarex.ui.VideoActivity;

import java.util.ArrayList;

public final class StoryListClickListener implements View.OnClickListener {
	
	final Activity activity;
	final ArrayList storyList;
	final int position;
	
	public StoryListClickListener(Activity activity, ArrayList storyList, int position) {
		this.activity =activity;
		this.storyList = storyList;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		VideoActivity.allowMobilePlay = true;
		VideoActivity.launchVideo(activity, storyList, position);
	}
}
