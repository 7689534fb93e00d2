/*
 * Condition check that holds while the video screen's lock checkbox is checked.
 */
package unnamed;

import com.prilarex.ui.VideoActivity;

public class LockChecker implements ConditionCheck {
	final VideoActivity activity;

	public LockChecker(VideoActivity videoactivity) {
		activity = videoactivity;
	}

	public boolean check() {
		return VideoActivity.getLockCheckBox(activity).isChecked();
	}
}
