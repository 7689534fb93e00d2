/*
 * Low-level callbacks from a MediaPlayer wrapper covering progress, completion, errors,
 * preparation and buffering.
 */
package unnamed;

import android.media.MediaPlayer;

public interface PlayerEventListener {
	void onProgressChanged(final int position,final int duration);
	void onCompletion(final MediaPlayer mediaPlayer);
	boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra);
	void onPrepared(final MediaPlayer mediaPlayer);
	void onBufferingUpdate(final int position);
}
