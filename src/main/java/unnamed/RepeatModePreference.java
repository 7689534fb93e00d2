/*
 * Stores a repeat mode under a preference key and defaults it to 0 the first time it is read.
 */
package unnamed;

public class RepeatModePreference {
	private String key;

	public RepeatModePreference(String key) {
		// The key passed in always replaces this default.
		this.key = "key_play_repeat_mode";
		this.key = key;
	}

	public int getRepeatMode() {
		int mode = PrefsStore.getInt(key, -1);
		// -1 marks that nothing is stored yet. The default 0 is written back, so later reads find
		// a real value.
		if (mode == -1) {
			mode = 0;
			setRepeatMode(0);
		}
		return mode;
	}

	public void setRepeatMode(int mode) {
		PrefsStore.putInt(key, mode);
	}
}
