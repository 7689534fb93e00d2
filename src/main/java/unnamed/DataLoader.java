package unnamed;

import android.content.Context;

import com.prilarex.app.BaseApplication;

public class DataLoader {
	private static DataLoader instance;
	LoadListener listener;
	boolean loaded = false;
	private Context context;

	private DataLoader() {
		context = BaseApplication.instance;
	}

	public static DataLoader getInstance() {
		if (instance == null) {
			synchronized (DataLoader.class) {
				if (instance == null) {
					instance = new DataLoader();
				}
			}
		}
		return instance;
	}

	final void loadAll() {
		StoryCache.getInstance().load();
		AdCache.getInstance().refresh();
	}

	final void onPreLoad() {
	}

	public void load() {
		new LoadTask(this).execute(new Void[] { null, null });
	}

	public void setListener(LoadListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return loaded;
	}
}
