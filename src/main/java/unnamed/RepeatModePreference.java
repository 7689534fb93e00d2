package unnamed;

public class RepeatModePreference {
	private String key;

	public RepeatModePreference(String key) {
		this.key = "key_play_repeat_mode";
		this.key = key;
	}

	public int getRepeatMode() {
		int i = PrefsStore.getInt(key, -1);
		if (i == -1) {
			i = 0;
			setRepeatMode(0);
		}
		return i;
	}

	public void setRepeatMode(int i) {
		PrefsStore.putInt(key, i);
	}
}
