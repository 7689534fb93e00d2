/*
 * Stand-in for the plug-in runtime that loads this app and attaches to its activities.
 * There is no host program here, so attaching does nothing.
 */
package plugin.runtime.entry;

import android.app.Activity;

public class ActivityHook {
	public static void attach(Activity activity) {
	}
}
