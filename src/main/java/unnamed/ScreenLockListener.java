/*
 * Toggles the video screen's lock state when its checkbox changes.
 */
package unnamed;

import android.widget.CompoundButton;

import com.prilarex.ui.VideoActivity;

public class ScreenLockListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final VideoActivity activity;

    public ScreenLockListener(VideoActivity videoactivity) {
        activity = videoactivity;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // When locking, it shows the locked icon, hides the controller and shows a toast.
        // Unlocking does the reverse and shows the controller's default view.
        if (flag) {
            VideoActivity.getLockImage(activity).setImageResource(ResourceIds.getDrawableId("prilarex_video_controll_showlock_lock"));
            VideoActivity.getMediaController(activity).hide();
            ToastUtils.showToast("\u5C4F\u5E55\u5DF2\u9501\u5B9A\u3002");
        } else {
            VideoActivity.getLockImage(activity).setImageResource(ResourceIds.getDrawableId("prilarex_video_controll_showlock_unlock"));
            VideoActivity.getMediaController(activity).showDefault();
            ToastUtils.showToast("\u5C4F\u5E55\u5DF2\u89E3\u9501\u3002");
        }
    }
}
