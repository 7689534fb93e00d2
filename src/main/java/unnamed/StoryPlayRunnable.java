/*
 * Runs on the UI thread, posted by StoryLoadCallback, to give the video view its source URL and
 * the media controller the story's name as its title.
 */
package unnamed;

import com.prilarex.ui.VideoActivity;

class StoryPlayRunnable implements Runnable {
	
	final StoryLoadCallback owner;
	final String url;
	
	StoryPlayRunnable(StoryLoadCallback storyLoadCallback, String url) {
		this.owner = storyLoadCallback;
		this.url = url;
	}
	
	@Override
	public void run() {
		VideoActivity.getVideoView(owner.activity).setVideoUrl(url, null);
		VideoActivity.getMediaController(owner.activity).setTitle(owner.story.storyName);
	}
}
