/*
 * Caches one list row's views and handles its download button by opening the adapter's shared
 * AdDialog, which is created on the first click and reused after.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilarex.entity.Story;

class StoryViewHolder implements View.OnClickListener {
	
	public View downloadButton;
	
	public ImageView iconView;
	public TextView nameView;
	public Story story;
	public TextView descView;

	final StoryListAdapter adapter;
	
	StoryViewHolder(StoryListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.adDialog == null)
			adapter.adDialog = new AdDialog(adapter.activity); 
		adapter.adDialog.show();
	}
}
