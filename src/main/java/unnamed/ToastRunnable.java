package unnamed;

final class ToastRunnable implements Runnable {
	final String message;
	final int gravity;

	ToastRunnable(String message, int gravity) {
		this.gravity = gravity;
		this.message = message;
	}

	public void run() {
		ToastUtils.showToastNow(message, gravity);
	}
}
