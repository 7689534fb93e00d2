/*
 * Shows one button ad, taken from AdCache when the dialog is built: its picture, a close icon and
 * a download button. Each show logs an analytics event with the ad id through MobclickAgent.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AdDialog extends Dialog {
	
	private ImageView adImage;
	private ButtonAd ad;
	
	public AdDialog(Context context) {
		super(context, ResourceIds.getStyleId("dialog"));
		Window window = getWindow();
		if (window != null) {
			window.setWindowAnimations(ResourceIds.getStyleId("dialog_zoom_in_zoom_out"));
		}
		// Blocks back-key and outside-touch cancel at the Dialog level.
		setCancelable(false);
		setContentView(ResourceIds.getLayoutId("prilarex_ad_dialog"));
		findViewById(ResourceIds.getId("close_icon")).setOnClickListener(new AdDismissClickListener(this));
		findViewById(ResourceIds.getId("download_btn")).setOnClickListener(new AdDownloadClickListener(this));
		adImage = (ImageView) findViewById(ResourceIds.getId("ADPic"));
		ad = AdCache.getInstance().getBtnAd();
		if (ad != null) {
			ImageLoader.getInstance().displayImage(ad.picUrl, adImage);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Super skips canceling because the dialog is not cancelable, so this explicit cancel is
		// what lets the back key close it.
		cancel();
	}
	
	@Override
	public void show() {
		super.show();
		if (ad != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ad_id", ad.itemId);
			MobclickAgent.onEvent(getContext(), "1005", map);
		}
	}
	
}
