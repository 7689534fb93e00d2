package unnamed;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final BaseListAdapter adapter;
	final View view;
	final int position;

	ItemClickListener(BaseListAdapter adapter, View view, int position) {
		this.adapter = adapter;
		this.view = view;
		this.position = position;
	}

	// 转发给adapter的itemClickListener
	public void onClick(View v) {
		if (this.adapter.itemClickListener != null)
			this.adapter.itemClickListener.onItemClick(null, this.view,
					this.position, this.position);
	}
}
