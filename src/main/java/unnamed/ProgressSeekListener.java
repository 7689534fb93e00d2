/*
 * The seek bar (0 to 1000 of the duration): while the user drags, the bar stays shown and the
 * progress paths leave it alone; each move by the user seeks the player and updates the time text.
 */
package unnamed;

import android.widget.SeekBar;

import com.prilarex.player.KPMediaController;
import com.prilarex.player.KPVideoView;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	final KPMediaController controller;
	
	public ProgressSeekListener(KPMediaController controller) {
		this.controller = controller;
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		controller.show(3600000);
		KPMediaController.setDragging(controller, true);
	}
	
	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if(!fromUser) {
			return;
		}
		KPVideoView player = KPMediaController.getMediaPlayer(controller);
		int duration = player.getDuration();
		long position = (long) duration * progress / 1000L;
		player.seekTo((int) position);
		if(KPMediaController.getTimeText(controller) != null)
			KPMediaController.getTimeText(controller).setText(TimeFormatter.formatTime(position) + "/" + TimeFormatter.formatTime(duration));
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		KPMediaController.setDragging(controller, false);
		KPMediaController.getPosition(controller);
		controller.show(3000);
	}
}
