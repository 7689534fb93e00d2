/*
 * Stand-in for the plug-in runtime's start-up hook. There is no host program here, so it does nothing.
 */
package plugin.core.startup.hook;

public class StartupHook {
	public static void run() {
	}
}
