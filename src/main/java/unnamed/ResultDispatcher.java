/*
 * Hands a request's outcome to its ResultCallback, on the main thread when the callback is a
 * MainThreadCallback; a null callback receives nothing.
 */
package unnamed;

public class ResultDispatcher {

	private final ResultCallback callback;

	public ResultDispatcher(ResultCallback callback) {
		this.callback = callback;
	}

	public void dispatchArray(final Object... args) {
		deliver(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(args);
			}
		});
	}

	public void dispatchResult(final int result, final String msg, final Object obj) {
		deliver(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result, msg, obj);
			}
		});
	}

	private void deliver(Runnable call) {
		if (callback instanceof MainThreadCallback) {
			((MainThreadCallback) callback).post(call);
		} else if (callback != null) {
			call.run();
		}
	}
}
