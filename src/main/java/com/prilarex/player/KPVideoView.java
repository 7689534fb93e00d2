/*
 * Shows video from a local path or a URL on a SurfaceView, driving one android MediaPlayer through
 * two state fields: playerState, the actual state, and targetState, the wanted one. Setting a
 * source stores its Uri and calls startPlayback, which builds and prepares a fresh player
 * asynchronously only once surfaceHolder and its Surface exist; until then the Uri just waits. The
 * listener and surface-callback objects made in the constructors are given this view, and the
 * public static accessors near the end read and write its private fields, including both states,
 * the video size, the surface holder and the buffering values. start, pause and seekTo act on the
 * player only while isInPlaybackState holds, and start and pause also schedule or stop
 * ProgressUpdateHandler messages. Touch, trackball and key input show or hide the optional
 * KPMediaController or toggle playback.
 */
package com.prilarex.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

import unnamed.ProgressUpdateHandler;
import unnamed.VideoSizeListener;
import unnamed.VideoPreparedListener;
import unnamed.VideoCompletionListener;
import unnamed.VideoErrorListener;
import unnamed.VideoBufferingListener;
import unnamed.KPVideoSurfaceCallback;
import unnamed.PlayerEventListener;

/**
 * Displays a video file.
 */
public class KPVideoView extends SurfaceView {
    // settable by the client
    private Uri videoUri;

    /**
     * Set only by setVideoLocalPath, and setVideoUrl clears it to null, so after either call at
     * most one of localVideoPath and videoUrl is non-null.
     */
    private String localVideoPath;

    private String videoUrl;
    private String videoTitle;

    /**
     * Cached media length in milliseconds, with -1 meaning unknown; startPlayback resets it for
     * each new player and getDuration fills it once the player reports a positive value.
     */
    private int duration;

    // internal states
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    // playerState is the current state of the player.
    // targetState is the state that a method caller intends as the ending state.
    private int playerState = STATE_IDLE;
    private int targetState  = STATE_IDLE;

    // display
    private SurfaceHolder surfaceHolder = null;

    /**
     * Replaced by every startPlayback call and set back to null by releaseMediaPlayer and release;
     * isInPlaybackState treats null as not ready.
     */
    private MediaPlayer mediaPlayer = null;

    // video info
    private int videoWidth;
    /**
     * videoWidth and videoHeight stay 0 until they are set through the static setters, and
     * onMeasure corrects the aspect ratio only when both are positive.
     */
    private int videoHeight;

    // last requested seek position minus one
    private int seekPosition;
    // start position, reset for each new video
    private int startPosition;

    /**
     * Optional; every use checks it for null except toggleController, whose callers all check
     * first.
     */
    private KPMediaController mediaController;

    /**
     * These player callbacks are created per view in each constructor and handed to every new
     * MediaPlayer in startPlayback.
     */
    MediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingListener;

    SurfaceHolder.Callback surfaceCallback;

    private PlayerEventListener playListener;

    // 缓冲百分比
    private int bufferPercent;
    // 缓冲位置
    private int bufferPosition;

    /**
     * The callback objects are built before init because init registers surfaceCallback with the
     * holder and would otherwise pass null.
     */
    public KPVideoView(Context context) {
        super(context);
        videoSizeListener = new VideoSizeListener(this);
        preparedListener = new VideoPreparedListener(this);
        completionListener = new VideoCompletionListener(this);
        errorListener = new VideoErrorListener(this);
        bufferingListener = new VideoBufferingListener(this);

        surfaceCallback = new KPVideoSurfaceCallback(this);
        init();
    }

    public KPVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public KPVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoSizeListener = new VideoSizeListener(this);
        preparedListener = new VideoPreparedListener(this);
        completionListener = new VideoCompletionListener(this);
        errorListener = new VideoErrorListener(this);
        bufferingListener = new VideoBufferingListener(this);

        surfaceCallback = new KPVideoSurfaceCallback(this);
        init();
    }

    /**
     * Puts the view in its empty state: a zero video size, so onMeasure falls back to default
     * sizing, and both states idle.
     */
    private void init() {
        videoWidth = 0;
        videoHeight = 0;
        // Surface events go to surfaceCallback; the push-buffer type is what older Android
        // versions need for MediaPlayer video output and is ignored on newer ones.
        getHolder().addCallback(surfaceCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Focus is requested so that hardware and media keys reach onKeyDown.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        playerState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    //set the local path of the video
    public void setVideoLocalPath(String path) {
        // Null or empty paths are ignored and leave the current video untouched.
        if (path == null || path.length() == 0) return;

        // Start and seek positions belong to one video, so both go back to zero before the new
        // source opens.
        startPosition = 0;
        seekPosition = 0;

        localVideoPath = path;
        videoUrl = null;

        videoUri = Uri.parse(localVideoPath);
        openVideo(videoUri);
    }

    /**
     * Works like setVideoLocalPath for a remote address, except that the title is kept and
     * localVideoPath is cleared.
     */
    public void setVideoUrl(String videoUrl, String videoTitle) {
        if (videoUrl == null || videoUrl.length() <= 0) return;

        startPosition = 0;
        seekPosition = 0;
        localVideoPath = null;

        this.videoUrl = videoUrl;
        this.videoTitle = videoTitle;
        videoUri = Uri.parse(this.videoUrl);
        openVideo(videoUri);
    }

    /**
     * The controller being replaced is hidden first; the new one is bound right away only if a
     * player already exists.
     */
    public void setMediaController(KPMediaController mc) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = mc;
        attachMediaController();
    }

    public void setPlayListener(PlayerEventListener listener) {
        playListener = listener;
    }

    /**
     * Sets the video source and starts opening it.
     */
    private void openVideo(Uri uri) {
        // When the surface is not ready, startPlayback returns at once and only videoUri is kept;
        // requestLayout and invalidate still run so the view is measured against the current video
        // size.
        videoUri = uri;
        startPlayback(true);
        requestLayout();
        invalidate();
    }

    /**
     * With firstTime true the new source plays once prepared, because targetState becomes
     * STATE_PLAYING; with false the existing targetState is kept, since releaseMediaPlayer(false)
     * does not clear it.
     */
    private void startPlayback(boolean firstTime) {
        if (videoUri == null || surfaceHolder == null || surfaceHolder.getSurface() == null) {
            // not ready for playback yet
            return;
        }

        // Broadcasts a pause command on the music service command action before the player is
        // created, so a music app listening for that action stops its own playback.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        getContext().sendBroadcast(i);

        // Any previous player is released first but targetState is kept, so a pending play or
        // pause request survives the switch.
        releaseMediaPlayer(false);
        try {
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            // The duration is reset for the new source so that getDuration asks the new player
            // again.
            duration = -1;
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setDataSource(getContext(), videoUri);
            if (firstTime) {
                // play as soon as the video is prepared
                targetState = STATE_PLAYING;
            }
            // prepareAsync returns at once; with playerState at PREPARING, the controller attached
            // next is disabled because isInPlaybackState is false.
            mediaPlayer.prepareAsync();
            playerState = STATE_PREPARING;
            attachMediaController();
        } catch (IOException ex) {
            ex.printStackTrace();
            playerState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            playerState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (Error ex) {
            ex.printStackTrace();
            playerState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Resets and releases the player and returns playerState to IDLE, clearing targetState only
     * when asked; with no player it does nothing and the states stay as they are.
     */
    private void releaseMediaPlayer(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playerState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    private void toggleController() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            mediaController.showDefault();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false does not consume the touch, so the view gets no further events of that
        // gesture and the controller toggles once per touch-down.
        if (isInPlaybackState() && mediaController != null) {
            toggleController();
        }
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (isInPlaybackState() && mediaController != null) {
            toggleController();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back, volume, menu and call keys are never handled here and go straight to super.
        boolean isKeyCodeSupported =             keyCode != KeyEvent.KEYCODE_BACK &&
                keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
                keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
                keyCode != KeyEvent.KEYCODE_MENU &&
                keyCode != KeyEvent.KEYCODE_CALL &&
                keyCode != KeyEvent.KEYCODE_ENDCALL;


        if (isInPlaybackState() && isKeyCodeSupported && mediaController != null) {
            // The headset hook and play/pause keys decide from the player's own isPlaying, show
            // the controller on pause, hide it on resume, and are consumed.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    mediaController.showDefault();
                } else {
                    start();
                    mediaController.hide();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    && mediaPlayer.isPlaying()) {
                // The stop key pauses only while playing and, unlike play/pause, then falls
                // through to super.onKeyDown.
                pause();
                mediaController.showDefault();
            } else {
                // Any other supported key, including stop while not playing, toggles the
                // controller and is then also passed to super.
                toggleController();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds the controller to this view and anchors it to the parent view when there is one,
     * otherwise to this view; it is enabled only in the playback state, and each new player in
     * startPlayback rebinds it.
     */
    private void attachMediaController() {
        if (mediaPlayer != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            View anchorView = this.getParent() instanceof View ?
                    (View) this.getParent() : this;
            mediaController.setAnchorView(anchorView);
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    /**
     * The what-code of progress messages sent to ProgressUpdateHandler; scheduleUpdates and
     * stopUpdates remove queued messages by this code.
     */
    public static final int UPDATE_MESSAGE = 101;

    private Handler updateHandler = new ProgressUpdateHandler(this);

    /**
     * Removing any pending message first keeps repeated start calls from queuing duplicates.
     */
    private void scheduleUpdates() {
        updateHandler.removeMessages(UPDATE_MESSAGE);
        updateHandler.sendEmptyMessage(UPDATE_MESSAGE);
    }

    private void stopUpdates() {
        updateHandler.removeMessages(UPDATE_MESSAGE);
    }

    /**
     * Player actions only take effect when the player is prepared,
     * i.e. not in the error, idle or preparing state.
     */
    private boolean isInPlaybackState() {
        // True only when a player exists and playerState is none of ERROR, IDLE or PREPARING:
        // PLAYING, PAUSED, or any other value stored through setPlayerState.
        return (mediaPlayer != null &&
                playerState != STATE_ERROR &&
                playerState != STATE_IDLE &&
                playerState != STATE_PREPARING);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Starts from the default size for each spec, then shrinks one side to keep the video's
        // aspect ratio, comparing cross products so no division is needed to choose the side.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {

            // Example: a 1920x1080 video in a 1080x1920 space gives 1920*1920 > 1080*1080, so
            // height becomes 1080*1080/1920 = 607 with integer division and the view measures
            // 1080x607.
            if (videoWidth * height > videoHeight * width) {
                // image too tall, correcting
                height = videoHeight * width / videoWidth;
            } else if (videoWidth * height < videoHeight * width) {
                // image too wide, correcting
                width = videoWidth * height / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Starts the player only when it is prepared and not already playing; targetState becomes
     * PLAYING in every case, and progress messages are scheduled even if the player is not ready
     * yet.
     */
    public void start() {
        if (isInPlaybackState()) {
            if (playerState != STATE_PLAYING) {
                mediaPlayer.start();
                playerState = STATE_PLAYING;
            }
        }
        targetState = STATE_PLAYING;

        scheduleUpdates();
    }

    /**
     * Pauses only a prepared player that is actually playing and otherwise leaves playerState
     * alone; targetState becomes PAUSED and progress messages stop regardless.
     */
    public void pause() {
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playerState = STATE_PAUSED;
            }
        }
        targetState = STATE_PAUSED;

        stopUpdates();
    }

    /**
     * Unlike releaseMediaPlayer, this detaches every player listener before reset and release so
     * those callbacks no longer reach this view, and it also clears targetState.
     */
    public void release()
    {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);

            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playerState = STATE_IDLE;
            targetState = STATE_IDLE;
        }

    }

    /**
     * Returns the cached length once a positive value is known; a non-positive value from the
     * player is stored but asked for again on the next call, and outside the playback state the
     * result is -1 and the cache is cleared.
     */
    public int getDuration() {
        if (isInPlaybackState()) {
            if (duration > 0) {
                return duration;
            }
            duration = mediaPlayer.getDuration();
            return duration;
        }
        duration = -1;
        return duration;
    }

    /**
     * Returns 0 whenever no prepared player exists.
     */
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }

        return 0;
    }

    /**
     * Seeks before preparation are dropped, and seekPosition is left unchanged then.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            // remember the requested position
            seekPosition = msec - 1;
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * All three capability queries return true whatever the player state or source.
     */
    public boolean canPause() {
        return true;
    }

    public boolean canSeekBackward() {
        return true;
    }

    public boolean canSeekForward() {
        return true;
    }

    public SurfaceHolder getDisplayHolder() {
        return surfaceHolder;
    }

    // static accessors


    public static int getVideoWidth(KPVideoView kpVideoView) {
        return kpVideoView.videoWidth;
    }

    public static int getVideoHeight(KPVideoView kpVideoView) {
        return kpVideoView.videoHeight;
    }

    /**
     * Each static setter here returns the value it stored, so a caller can use the call as an
     * expression.
     */
    public static int setStartPosition(KPVideoView kpVideoView, int position) {
        kpVideoView.startPosition = position;
        return position;
    }

    public static MediaPlayer getMediaPlayer(KPVideoView kpVideoView) {
        return kpVideoView.mediaPlayer;
    }

    public static Uri getVideoUri(KPVideoView kpVideoView) {
        return kpVideoView.videoUri;
    }

    public static SurfaceHolder getSurfaceHolder(KPVideoView kpVideoView) {
        return kpVideoView.surfaceHolder;
    }

    public static int getStartPosition(KPVideoView kpVideoView) {
        return kpVideoView.startPosition;
    }

    /**
     * Writes playerState directly without touching the player; isInPlaybackState, start and pause
     * all decide from this value.
     */
    public static int setPlayerState(KPVideoView mediaPlayerVideoView, int state) {
        mediaPlayerVideoView.playerState = state;
        return state;
    }

    public static int getTargetState(KPVideoView videoView) {
        return videoView.targetState;
    }

    public static int setTargetState(KPVideoView videoView, int state) {
        videoView.targetState = state;
        return state;
    }

    public static int setVideoWidth(KPVideoView kpVideoView, int width) {
        kpVideoView.videoWidth = width;
        return width;
    }

    public static int setVideoHeight(KPVideoView kpVideoView, int height) {
        kpVideoView.videoHeight = height;
        return height;
    }

    public static KPMediaController getMediaController(KPVideoView kpVideoView) {
        return kpVideoView.mediaController;
    }

    public static void scheduleUpdatesFor(KPVideoView mediaPlayerVideoView) {
        mediaPlayerVideoView.scheduleUpdates();
    }

    public static void stopUpdatesFor(KPVideoView mediaPlayerVideoView) {
        mediaPlayerVideoView.stopUpdates();
    }

    public static PlayerEventListener getPlayListener(KPVideoView mediaPlayerVideoView) {
        return mediaPlayerVideoView.playListener;
    }

    public static int getBufferPosition(KPVideoView kpVideoView) {
        return kpVideoView.bufferPosition;

    }

    public static int setBufferPosition(KPVideoView kpVideoView, int position) {
        kpVideoView.bufferPosition = position;
        return position;
    }

    public static int getBufferPercent(KPVideoView kpVideoView) {
        return kpVideoView.bufferPercent;

    }

    public static int setBufferPercent(KPVideoView kpVideoView, int percent) {
        kpVideoView.bufferPercent = percent;
        return percent;
    }

    /**
     * startPlayback does nothing until a holder with a non-null Surface has been stored here.
     */
    public static SurfaceHolder setSurfaceHolder(KPVideoView kpVideoView, SurfaceHolder holder) {
        kpVideoView.surfaceHolder = holder;
        return holder;
    }
}
