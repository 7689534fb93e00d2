/*
 * The rewind button: moves playback back 5 s, refreshes the progress and shows the bar again.
 */
package unnamed;

import android.view.View;

import com.prilarex.player.KPMediaController;
import com.prilarex.player.KPVideoView;

public class RewindClickListener implements View.OnClickListener {
	
	final KPMediaController controller;
	
	public RewindClickListener(KPMediaController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		KPVideoView player = KPMediaController.getMediaPlayer(controller);
		player.seekTo(player.getCurrentPosition() - 5000);
		KPMediaController.getPosition(controller);
		controller.show(3000);
	}
}
