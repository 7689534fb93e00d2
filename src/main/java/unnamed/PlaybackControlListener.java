/*
 * Events that the player reports to its owner about playback progress and state.
 */
package unnamed;

public interface PlaybackControlListener {
	void onCompletion();

	void onPrepared();

	void onBuffering(int buffer);

	void onPlayPauseChanged(boolean currentStatus);

	void onError();
}
