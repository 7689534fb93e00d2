/*
 * Fragment that shows the splash layout and logs when it is created and destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

public class SplashFragment extends BaseFragment {
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is looked up by name at runtime through ResourceIds.
        setContentLayout(ResourceIds.getLayoutId("fragment_splash"));
        Log.d("Fragment", "Splash onCreate");
    }

    public void onDestroy() {
        super.onDestroy();
        Log.d("Fragment", "Splash onDestroy");
    }
}
