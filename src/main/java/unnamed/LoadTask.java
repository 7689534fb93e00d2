package unnamed;

import android.os.AsyncTask;

class LoadTask extends AsyncTask {
	final DataLoader owner;

	// 后台线程加载数据

	LoadTask(DataLoader owner) {

		this.owner = owner;
	}

	protected Void loadInBackground(Void[] params) {
		this.owner.loadAll();
		return null;
	}

	protected void onLoaded(Void result) {
		this.owner.onPreLoad();
		this.owner.loaded = true;
		if (this.owner.listener != null) {
			this.owner.listener.onLoadComplete();
		}
	}

	protected Object doInBackground(Object[] params) {
		return loadInBackground((Void[]) params);
	}

	protected void onPostExecute(Object result) {
		onLoaded((Void) result);
	}
}
