/*
 * Handles a click on the banner ad: it logs an analytics event carrying the cached banner's item
 * id, then opens the banner's jump URL with a view intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.prilarex.ui.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AdClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    public AdClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onClick(View view) {
        BannerAd bannerad = AdCache.getInstance().getBannerAd();
        HashMap hashmap = new HashMap();
        // The event is still logged when no banner is cached, with a null ad_id.
        hashmap.put("ad_id", bannerad == null ? null : bannerad.itemId);
        MobclickAgent.onEvent(activity, "1004", hashmap);
        // Any failure from parsing the URL or starting the activity is swallowed, so the click
        // does nothing; one example is ActivityNotFoundException when no app can handle the URL.
        if (bannerad != null)
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(bannerad.jumpUrl));
                activity.startActivity(intent);
            } catch (Exception exception) {
            }
    }
}
