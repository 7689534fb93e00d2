/*
 * Wraps one MediaPlayer for URL playback, tracking a PlayState and whether the user paused, and
 * forwards buffering, completion, error, prepared and play/pause events to a single
 * PlaybackControlListener. playUrl resets the player and prepares the new source asynchronously;
 * onPrepared then starts playback and only at that point attaches the completion callback.
 * togglePlayPause flips the user-pause flag and starts or pauses the player only when the state
 * allows it. stop releases the player and leaves mediaPlayer null.
 */
package com.prilarex.player;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import unnamed.PlaybackControlListener;

public class TMediaPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private MediaPlayer mediaPlayer;

    /**
     * True after the user pauses and after stop; togglePlayPause reads it to choose between
     * resuming and pausing.
     */
    private boolean pausedByUser = false;

    private PlaybackControlListener listener = null;

    /**
     * volatile because it is written from player callbacks and read through getState.
     */
    protected volatile PlayState state = PlayState.S_NotUsed;

    private int bufferedPercent;

    public TMediaPlayer() {
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setAudioSessionId(3);
        this.mediaPlayer.setOnBufferingUpdateListener(this);
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnErrorListener(this);
    }

    public void playUrl(String path) {
        Log.d("TMediaPlayer","playUrl");
        try {
            this.mediaPlayer.setOnCompletionListener(null);    //onPrepared时重新设置
            this.mediaPlayer.reset();      //切换Url前先reset
            this.mediaPlayer.setDataSource(path);
            this.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure while switching source is handled like a player error: state goes to
            // S_Stop and the listener hears onError.
            onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setLooping(boolean loop) {
        this.mediaPlayer.setLooping(loop);
    }

    public int getDuration() {
        return this.mediaPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return this.mediaPlayer.getCurrentPosition();
    }

    /**
     * After stop the wrapper holds no player; state is S_Stop and pausedByUser is true.
     */
    public void stop() {
        Log.d("TMediaPlayer","stop");
        if(this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.setDisplay(null);
            this.mediaPlayer.release();             //释放所有硬件和软件资源
            this.mediaPlayer = null;
            state = PlayState.S_Stop;
            pausedByUser = true;
        }
    }

    public void togglePlayPause(){
        Log.d("TMediaPlayer","playPause");
        // Example: while playing with the flag false, a toggle sets it true and pauses; a second
        // toggle finds S_Pause, clears the flag and starts again.
        if(this.pausedByUser) {
            this.pausedByUser = false;
            if(PlayState.S_Pause == this.state) {
                synchronized (this.mediaPlayer) {
                    this.state = PlayState.S_Playing;
                    this.mediaPlayer.start();
                }
            }
        } else {
            this.pausedByUser = true;
            if(PlayState.S_Playing == this.state) {
                synchronized (this.mediaPlayer) {
                    this.state = PlayState.S_Pause;
                    this.mediaPlayer.pause();
                }
            }
        }

        // The listener receives the new flag, so true means paused.
        if(this.listener != null) {
            this.listener.onPlayPauseChanged(this.pausedByUser);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percentage) {
        // The latest buffer percentage is kept in bufferedPercent and passed on.
        this.bufferedPercent = percentage;
        if(this.listener != null) {
            this.listener.onBuffering(percentage);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("TMediaPlayer","onCompletion");
        if(this.listener != null) {
            this.listener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.state = PlayState.S_Stop;
        if(this.listener != null) {
            this.listener.onError();
        }
        return false;     //已准备好时仍交给 onCompletion
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("TMediaPlayer","onPrepared:"+mp.isLooping());
        // Playback starts as soon as preparation ends, clearing any earlier user pause.
        this.state = PlayState.S_Playing;
        this.pausedByUser = false;
        this.mediaPlayer.start();
        this.mediaPlayer.setOnCompletionListener(this);
        if(this.listener != null) {
            this.listener.onPrepared();
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        this.mediaPlayer.setDisplay(holder);
    }

    public PlayState getState(){
        return  this.state;
    }

    public void setListener(PlaybackControlListener listener)
    {
        this.listener = listener;
    }


    public enum PlayState {
        S_NotUsed,  //未使用状态
        S_Prepare, //准备播放
        S_Playing, //正在播放
        S_Stop,    //停止
        S_Pause;   //暂停播放
    }
}
