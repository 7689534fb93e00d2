/*
 * Connects a story load to playback: success posts the first argument, as a source string, to the
 * UI thread through StoryPlayRunnable, while the other result path closes the activity.
 */
package unnamed;

import com.prilarex.entity.Story;
import com.prilarex.ui.VideoActivity;

public class StoryLoadCallback implements ResultCallback {
	
	final VideoActivity activity;
	final Story story;
	
	public StoryLoadCallback(VideoActivity activity, Story story) {
		this.activity = activity;
		this.story = story;
	}
	
	@Override
	public void onResult(int result, String msg, Object obj) {
		activity.finish();
	}
	
	@Override
	public void onSuccess(final Object... args) {
		if(args != null && args[0] != null) {
			final String source = (String)args[0];
			activity.runOnUiThread(new StoryPlayRunnable(this, source));
		}
	}
}
