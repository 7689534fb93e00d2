/*
 * The fast-forward button: moves playback on 15 s, refreshes the progress and shows the bar again.
 */
package unnamed;

import android.view.View;

import com.prilarex.player.KPMediaController;
import com.prilarex.player.KPVideoView;

public class FastForwardClickListener implements View.OnClickListener {
	
	final KPMediaController controller;
	
	public FastForwardClickListener(KPMediaController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		KPVideoView player = KPMediaController.getMediaPlayer(controller);
		player.seekTo(player.getCurrentPosition() + 15000);
		KPMediaController.getPosition(controller);
		controller.show(3000);
	}
}
