/*
 * Singleton that runs audio playback for a list of stories. play() makes a new player, keeps only
 * the audio stories and starts the chosen track, and it also starts MediaPlayerService. playAt()
 * picks the track and tells listeners. It plays the track's stored URL, or loads one through
 * StoryResourceLoader when that URL is empty. Player events come back through the
 * PlaybackControlListener methods and are passed on by the dispatcher. A main-thread message,
 * what=1, reports progress once a second until stopPlayback() removes it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.prilarex.app.BaseApplication;
import com.prilarex.entity.Story;
import com.prilarex.player.MediaPlayerService;
import com.prilarex.player.TMediaPlayer;
import com.prilarex.utils.NetUtils;

import java.util.ArrayList;

public class MediaPlayerManager implements Handler.Callback, PlaybackControlListener {
    private static MediaPlayerManager instance = null;

    private BaseApplication app;
    private PlaybackListenerDispatcher dispatcher;

    private TMediaPlayer player;
    private int index;
    /**
     * Holds only audio stories, and stays null while nothing is playing.
     */
    private ArrayList playlist = null;
    private StoryResourceLoader task = null;
    /**
     * Set by play() and cleared by stopPlayback(); each action that touches the player checks this
     * flag first.
     */
    private boolean playing;
    private boolean looping;
    private boolean hasSurface;
    private boolean started = false;
    private Handler handler;


    private MediaPlayerManager(BaseApplication baseApplication) {
        this.app = baseApplication;
        dispatcher = new PlaybackListenerDispatcher(this);
        handler = new Handler(Looper.getMainLooper(), this);
        // Whether to loop is read once from preferences, when the singleton is built.
        looping = PrefsStore.getBoolean("is_looping", false);
    }

    /**
     * Wraps an index around both ends of the playlist. With 3 items, index 3 becomes 0 and index
     * -1 becomes 2.
     */
    private int wrapIndex(int i) {
        int size = playlist.size();
        if (i >= size)
            i = 0;
        if (i < 0)
            i = size - 1;
        return i;
    }

    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            // This is double-checked locking, and the lock object is the TMediaPlayer class.
            synchronized (TMediaPlayer.class) {
                if (instance == null) {
                    instance = new MediaPlayerManager(BaseApplication.instance);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a null input. Otherwise it returns a new list with the audio stories in
     * their original order.
     */
    private ArrayList filterAudio(ArrayList stories) {
        ArrayList audioList;
        if (stories == null)
            audioList = null;
        else {
            audioList = new ArrayList();
            int i = 0;
            int j = stories.size();
            do {
                boolean hasNext = i < j;
                if (!hasNext)
                    break;
                Story story = (Story) stories.get(i);
                if (story.isAudio())
                    audioList.add(story);
                i++;
            } while (true);
        }
        return audioList;
    }

    private void playStory(Story story) {
        // Any earlier loader is cancelled and detached, so a late result from the last track
        // cannot start playing over this one.
        cancelTask();
        task = new StoryResourceLoader(story);
        task.setCallback(new MainThreadCallback() {
            @Override
            public void onSuccess(Object... objects) {
                // On success the loader gives the playable URL as the first object.
                playUrl((String) objects[0]);
            }

            @Override
            public void onResult(int result, String msg, Object obj) {

            }
        });
        task.load();
    }

    private void playUrl(String url) {
        // Guards against a URL that arrives after stop().
        if (playing) {
            player.playUrl(url);
        }
    }

    private void playAt(int position) {
        if (playing) {
            index = wrapIndex(position);
            Story story = (Story) playlist.get(index);
            player.setLooping(looping);
            // The next story also wraps, so for the last track it is the first story again.
            Story nextStory = (Story) playlist.get(wrapIndex(index + 1));
            dispatcher.onTrackChanged(story, nextStory);
            if (NetUtils.isNetworkAvailable()) {
                String url = story.getResUrl("L");
                // An empty stored URL means the URL has to be fetched first.
                if (TextUtils.isEmpty(url))
                    playStory(story);
                else
                    playUrl(url);
            } else {
                ToastUtils.showToast("当前无网络，请检查网络设置");
            }
        }
    }


    private void cancelTask() {
        if (task != null) {
            task.cancel();
            task.setCallback(null);
            task = null;
        }
    }

    /**
     * Only the player, the playlist and the progress messages are cleared here. Stopping the
     * service and telling listeners are left to stop().
     */
    private void stopPlayback() {
        if (playing) {
            if (player != null)
                player.stop();
            playlist = null;
            playing = false;
            handler.removeMessages(1);
        }
    }

    public Story getCurrentStory() {
        Story story;
        if (playlist == null)
            story = null;
        else
            story = (Story) playlist.get(index);
        return story;
    }

    public void playNext() {
        playAt(index + 1);
    }

    public void onBuffering(int percent) {
        dispatcher.onBuffering(percent);
    }

    public void addListener(PlaybackListener playbacklistener) {
        dispatcher.listeners.add(playbacklistener);
    }

    public void play(ArrayList stories, int position) {
        play(stories, position, null);
    }

    /**
     * Any current playback is stopped first, and then a fresh player is created for each call.
     */
    public void play(ArrayList stories, int position, SurfaceHolder surfaceholder) {
        if (playing)
            stopPlayback();
        player = new TMediaPlayer();
        player.setListener(this);
        if (surfaceholder != null) {
            player.setDisplay(surfaceholder);
            hasSurface = true;
        } else {
            hasSurface = false;
        }
        // This starts the once-a-second progress loop that handleMessage keeps rescheduling.
        handler.sendEmptyMessageDelayed(1, 1000L);
        playing = true;
        playlist = filterAudio(stories);
        // The index is looked up in the filtered list. StoryListFragment calls this only for an
        // audio story, so the lookup finds it.
        index = playlist.indexOf(stories.get(position));
        playAt(index);
        Context context = app;
        Intent intent = new Intent(context, MediaPlayerService.class);
        context.startService(intent);
    }

    public void onPlayPauseChanged(boolean flag) {
        dispatcher.onPlayPauseChanged(flag);
    }

    /**
     * This is just the negation of isPaused(), so it is also false when nothing has been started.
     */
    public boolean isPlaying() {
        boolean flag;
        if (!isPaused())
            flag = true;
        else
            flag = false;
        return flag;
    }

    public void togglePlayPause() {
        if (playing)
            player.togglePlayPause();
    }

    /**
     * The removed listener gets one last onPlayStop so that it can reset its own state.
     */
    public void removeListener(PlaybackListener playbacklistener) {
        dispatcher.listeners.remove(playbacklistener);
        if (playbacklistener != null)
            playbacklistener.onPlayStop();
    }

    public boolean isPaused() {
        boolean flag;
        if (playing) {
            TMediaPlayer.PlayState playstate = player.getState();
            if (playstate == TMediaPlayer.PlayState.S_Pause || playstate == TMediaPlayer.PlayState.S_Stop)
                flag = true;
            else
                flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    public void stop() {
        if (playing) {
            stopPlayback();
            Context context = app;
            Intent intent = new Intent(context, MediaPlayerService.class);
            context.stopService(intent);
            dispatcher.onPlayStop();
        }
    }

    /**
     * When looping, the player repeats the track itself through setLooping, so the queue is only
     * advanced when looping is off.
     */
    public void onCompletion() {
        if (!looping)
            playNext();
    }

    public void onPrepared() {
        dispatcher.onPrepared(player.getDuration());
    }

    public void onError() {
        dispatcher.onPlayStop();
    }

    public boolean handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 1:
                // Progress is sent only while the player is actually playing. The position is
                // clamped to 0..duration: with a duration of 5000, a position of -20 is reported
                // as 0 and 5200 as 5000.
                if (player.getState() == TMediaPlayer.PlayState.S_Playing) {
                    int position = player.getCurrentPosition();
                    int duration = player.getDuration();
                    if (position < 0)
                        position = 0;
                    if (position > duration)
                        position = duration;
                    dispatcher.onProgressChanged(position, duration);
                }
                // The next tick is scheduled in every state, so the loop keeps running while
                // paused until stopPlayback() removes it.
                handler.sendEmptyMessageDelayed(1, 1000L);
                break;
        }
        return false;
    }
}
