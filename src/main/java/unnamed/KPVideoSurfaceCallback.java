/*
 * Links a video view to its drawing surface. When the surface is created, it attaches the holder
 * to the media player. When the surface changes to the video's exact size and the target state is
 * playing, it starts playback from the saved start position and shows the controller. When the
 * surface is destroyed, it drops the holder and hides the controller.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.prilarex.player.KPVideoView;

public class KPVideoSurfaceCallback implements SurfaceHolder.Callback {
    final KPVideoView videoView;
    int surfaceWidth;
    int surfaceHeight;

    public KPVideoSurfaceCallback(KPVideoView videoView) {
        this.videoView = videoView;
    }

    public void surfaceChanged(SurfaceHolder surfaceholder, int format,
                               int width, int height) {
        try {
            surfaceWidth = width;
            surfaceHeight = height;
            // Playback starts only if three things hold: a player exists, the view wants to play,
            // and the new surface width and height equal the video's. If the sizes are 640x360
            // against 640x480, nothing starts.
            boolean targetPlaying = KPVideoView.getTargetState(videoView) == KPVideoView.STATE_PLAYING;
            boolean sizeMatches = KPVideoView.getVideoWidth(videoView) == width
                    && KPVideoView.getVideoHeight(videoView) == height;
            if (KPVideoView.getMediaPlayer(videoView) != null && targetPlaying && sizeMatches) {
                // A start position of 0 means there is nothing to seek to.
                if (KPVideoView.getStartPosition(videoView) != 0) {
                    videoView.seekTo(KPVideoView.getStartPosition(videoView));
                }
                videoView.start();
                if (KPVideoView.getMediaController(videoView) != null) {
                    KPVideoView.getMediaController(videoView).showDefault();
                }
            }
        } catch (Exception | Error e) {
        }
    }

    public void surfaceCreated(SurfaceHolder surfaceholder) {
        // The holder is stored first, so a player created later can still find it even when none
        // exists yet.
        KPVideoView.setSurfaceHolder(videoView, surfaceholder);
        try {
            if (KPVideoView.getSurfaceHolder(videoView) != null && KPVideoView.getSurfaceHolder(videoView).getSurface() != null
                    && KPVideoView.getMediaPlayer(videoView) != null) {
                KPVideoView.getMediaPlayer(videoView).setDisplay(KPVideoView.getSurfaceHolder(videoView));
            }
        } catch (Exception | Error e) {
        }
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        // The holder is cleared so that nothing keeps drawing to a surface that is gone.
        KPVideoView.setSurfaceHolder(videoView, null);
        if (KPVideoView.getMediaController(videoView) != null) {
            KPVideoView.getMediaController(videoView).hide();
        }
    }
}
