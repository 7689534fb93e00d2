/*
 * Once loading finishes, waits until at least 1500 ms have passed since MainActivity's start time
 * and then builds the main views.
 */
package unnamed;

import android.os.Handler;

import com.prilarex.ui.MainActivity;

public class SplashTimeoutListener implements LoadListener {
    final MainActivity activity;

    public SplashTimeoutListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onLoadComplete() {
        long elapsed = 0L;
        long sinceStart = System.currentTimeMillis() - MainActivity.getStartTime(activity);
        // A negative difference, as when the clock moves backwards, counts as 0 and gives the full
        // delay.
        if (sinceStart >= 0L)
            elapsed = sinceStart;
        // For example, 400 ms after start the views are built after a further 1100 ms, while at
        // 2000 ms they are built at once. new Handler() posts to the calling thread's looper.
        if (elapsed < 1500L)
            (new Handler()).postDelayed(new Runnable() {

                public void run() {
                    MainActivity.initViewsFor(activity);
                }
            }, 1500L - elapsed);
        else
            MainActivity.initViewsFor(activity);
    }
}
