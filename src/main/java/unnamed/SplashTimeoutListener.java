package unnamed;

import android.os.Handler;

import com.prilarex.ui.MainActivity;

public class SplashTimeoutListener implements LoadListener {
    final MainActivity activity;

    public SplashTimeoutListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onLoadComplete() {
        long l1 = 0L;
        long l2 = System.currentTimeMillis() - MainActivity.getStartTime(activity);
        if (l2 >= 0L)
            l1 = l2;
        if (l1 < 1500L)
            (new Handler()).postDelayed(new Runnable() {

                public void run() {
                    MainActivity.initViewsFor(activity);
                }
            }, 1500L - l1);
        else
            MainActivity.initViewsFor(activity);
    }
}
