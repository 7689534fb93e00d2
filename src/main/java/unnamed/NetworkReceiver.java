/*
 * VideoActivity's receiver for network changes and for the system closing its dialogs (the home
 * key). A change to no network shows the no-network dialog; a change to a mobile network asks
 * before going on unless mobile play is already allowed. Closing system dialogs pauses the video
 * and shows the paused screen.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.prilarex.ui.VideoActivity;
import com.prilarex.utils.NetUtils;
import com.prilarex.utils.NetUtils.NetType;

public class NetworkReceiver extends BroadcastReceiver {
	
	final VideoActivity activity;
	
	public NetworkReceiver(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			NetType netType = NetUtils.getNetType();
			if (netType == VideoActivity.getNetType(activity)) {
				return;
			}
			VideoActivity.setNetType(activity, netType);
			if (netType == NetType.NET_NONE) {
				VideoActivity.showNoNetworkDialogFor(activity);
			} else if (netType == NetType.NET_MOBILE && !VideoActivity.allowMobilePlay) {
				VideoActivity.confirmCurrentMobilePlayFor(activity);
			}
		} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
			if (VideoActivity.getVideoView(activity).isPlaying()) {
				VideoActivity.getVideoView(activity).pause();
				VideoActivity.getBackgroundLayout(activity).setVisibility(View.VISIBLE);
				VideoActivity.getPlayButton(activity).setVisibility(View.VISIBLE);
			}
		}
	}
}
