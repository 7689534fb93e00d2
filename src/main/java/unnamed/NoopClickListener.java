/*
 * Set on the controller's top bar so clicks there are taken by the bar and do nothing.
 */
package unnamed;

import android.view.View;

import com.prilarex.player.KPMediaController;

public class NoopClickListener implements View.OnClickListener {
	
	public NoopClickListener(KPMediaController controller) {
	}
	
	@Override
	public void onClick(View v) {
	}
}
