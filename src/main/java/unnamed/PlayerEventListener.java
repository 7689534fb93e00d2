package unnamed;

import android.media.MediaPlayer;

public interface PlayerEventListener {
	void onProgressChanged(final int position,final int duration);
	void onCompletion(final MediaPlayer mediaPlayer);
	boolean onError(final MediaPlayer mediaPlayer, final int i, final int j);
	void onPrepared(final MediaPlayer mediaPlayer);
	void onBufferingUpdate(final int position);
}
