/*
 * Fans each playback event out to every registered listener. The listeners sit in a HashSet, so a
 * listener added twice is notified once, and the order of notification is not defined.
 * MediaPlayerManager calls these methods and adds or removes listeners directly through the
 * package-visible set. Most events also write a debug log line under the same tag.
 */
package unnamed;

import android.util.Log;

import com.prilarex.entity.Story;

import java.util.HashSet;
import java.util.Iterator;

class PlaybackListenerDispatcher implements PlaybackListener {
    /**
     * Filled in by the constructor and changed by MediaPlayerManager's addListener and
     * removeListener.
     */
    HashSet listeners = null;
    final MediaPlayerManager manager;

    PlaybackListenerDispatcher(
            MediaPlayerManager mediaplayermanager) {
        manager = mediaplayermanager;
        listeners = new HashSet();
    }

    @Override
    public void onPlayStop() {
        Log.d("MediaPlayerManger", "onPlayStop");
        // Each listener is told in turn, and a listener that throws stops the rest from hearing
        // the event.
        Iterator iterator = listeners.iterator();
        do {
            if (!iterator.hasNext())
                break;
            PlaybackListener playbacklistener = (PlaybackListener) iterator.next();
            playbacklistener.onPlayStop();
        } while (true);
    }

    @Override
    public void onPrepared(int duration) {
        Log.d("MediaPlayerManger", "onPrepared");
        // The duration comes from the player's getDuration() at the time it is prepared.
        for (Object listener : listeners) {
            PlaybackListener playbacklistener = (PlaybackListener) listener;
            playbacklistener.onPrepared(duration);
        }
    }

    @Override
    public void onProgressChanged(int position, int duration) {
        // This runs once a second from the manager's progress tick, which is why it writes no log
        // line.
        Iterator iterator = listeners.iterator();
        do {
            if (!iterator.hasNext())
                break;
            PlaybackListener playbacklistener = (PlaybackListener) iterator.next();
            playbacklistener.onProgressChanged(position, duration);
        } while (true);
    }

    @Override
    public void onTrackChanged(Story storyFrom, Story storyTo) {
        Log.d("MediaPlayerManger", (new StringBuilder()).append("onPlayStart ").append(storyFrom.storyName).toString());
        Iterator iterator = listeners.iterator();
        do {
            if (!iterator.hasNext())
                break;
            PlaybackListener playbacklistener = (PlaybackListener) iterator.next();
            playbacklistener.onTrackChanged(storyFrom, storyTo);
        } while (true);
    }

    @Override
    public void onPlayPauseChanged(boolean flag) {
        Log.d("MediaPlayerManger", (new StringBuilder()).append("onPlayPause:").append(flag).toString());
        Iterator iterator = listeners.iterator();
        do {
            if (!iterator.hasNext())
                break;
            PlaybackListener playbacklistener = (PlaybackListener) iterator.next();
            playbacklistener.onPlayPauseChanged(flag);
        } while (true);
    }

    @Override
    public void onBuffering(int percent) {
        // The buffer value is passed through unchanged from the player's buffering callback.
        Iterator iterator = listeners.iterator();
        do {
            if (!iterator.hasNext())
                break;
            PlaybackListener playbacklistener = (PlaybackListener) iterator.next();
            playbacklistener.onBuffering(percent);
        } while (true);
    }
}
