package unnamed;

public abstract interface LoadListener {
	public abstract void onLoadComplete();
}
