/*
 * On click, opens the current button ad's apkUrl with a VIEW intent through the dialog's context.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AdDownloadClickListener implements View.OnClickListener {
	
	final AdDialog dialog;
	
	AdDownloadClickListener(AdDialog adDialog) {
		this.dialog = adDialog;
	}
	
	@Override
	public void onClick(View v) {
		// The ad is read from AdCache at click time; with none, the click does nothing.
		ButtonAd ad = AdCache.getInstance().getBtnAd();
		if (ad != null) {
			try {
				Intent intentOne = new Intent("android.intent.action.VIEW");
				intentOne.setData(Uri.parse(ad.apkUrl));
				dialog.getContext().startActivity(intentOne);
			} catch (Exception e) {
			}
		}
	}
	
}
