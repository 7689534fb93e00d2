/*
 * Listens for an image load and makes the given activity's promotion image visible only when the
 * load completes; cancel, failure and start events leave it as it was.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.prilarex.ui.MainActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class PromotionLoadListener implements ImageLoadingListener {
    final MainActivity activity;

    public PromotionLoadListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Reaches the image through the static accessor on the stored activity, not through the
        // view argument the loader passes in.
        MainActivity.getPromotionImage(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failreason) {
    }

    public void onLoadingStarted(String imageUri, View view) {
    }
}
