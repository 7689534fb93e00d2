package unnamed;

public interface OnTabSelectedListener {
	void onTabSelected(int position);
}
