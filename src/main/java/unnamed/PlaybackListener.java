/*
 * Events sent to playback observers, such as UI screens, about position, track, state and
 * buffering.
 */
package unnamed;

import com.prilarex.entity.Story;

public interface PlaybackListener {
	void onProgressChanged(int position, int duration);

	void onPlayPauseChanged(boolean flag);

	void onPlayStop();

	void onTrackChanged(Story story, Story nextStory);

	void onBuffering(int progress);

	void onPrepared(int duration);
}
