/*
 * A ResultCallback whose calls arrive on the main thread: ResultDispatcher posts them through post.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadCallback implements ResultCallback {

	private final Handler handler = new Handler(Looper.getMainLooper());

	void post(Runnable call) {
		handler.post(call);
	}
}
