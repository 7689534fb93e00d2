/*
 * Runnable that clears MainActivity's back-pressed-once flag when it runs.
 */
package unnamed;

import com.prilarex.ui.MainActivity;

public class ResetFlagRunnable implements Runnable {
	final MainActivity activity;

	public ResetFlagRunnable(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void run() {
		activity.backPressedOnce = false;
	}
}
