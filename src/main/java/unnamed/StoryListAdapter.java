/*
 * Binds Story objects to list rows: createView inflates a row holding a StoryViewHolder in its
 * tag, bindView fills that holder, and one flag shows or hides the download button in every row.
 * All holders share the adDialog field.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilarex.entity.Story;

import java.util.ArrayList;

public class StoryListAdapter extends BaseListAdapter {
	
	AdDialog adDialog;
	
	private boolean showDownload = false;
	
	public StoryListAdapter(Activity activity, ArrayList list) {
		super(activity, list);
	}
	
	public View inflateItemView(ViewGroup parent) {
		StoryViewHolder viewHolder = new StoryViewHolder(this);
		View view = inflateItem(ResourceIds.getLayoutId("item_story_list"), parent);
		viewHolder.iconView = (ImageView)view.findViewById(ResourceIds.getId("item_icon"));
		viewHolder.nameView = (TextView)view.findViewById(ResourceIds.getId("item_name"));
		viewHolder.descView = (TextView)view.findViewById(ResourceIds.getId("item_desc"));
		viewHolder.downloadButton = view.findViewById(ResourceIds.getId("item_download"));
		
		// The holder itself handles download clicks; the listener is set once here and stays with
		// the row as it is recycled.
		viewHolder.downloadButton.setOnClickListener(viewHolder);
		
		view.setTag(viewHolder);
		return view;
	}

	@Override
	public void bindView(int position, View view) {
		StoryViewHolder viewHolder = (StoryViewHolder)view.getTag();
		Story story = (Story)getItem(position);
		viewHolder.story = story;
		viewHolder.nameView.setText(story.storyName);
		viewHolder.descView.setText(story.storyAlbum);
		viewHolder.downloadButton.setVisibility(showDownload ? View.VISIBLE : View.GONE);
		imageLoader.displayImage(story.storyLogoUrl, viewHolder.iconView);
	}
	
	public void setShowDownload(boolean showDownload) {
		// XOR is true only when the value changes; for example, false to true redraws the list,
		// while true to true does nothing.
		if(this.showDownload ^ showDownload) {
			this.showDownload = showDownload;
			notifyDataSetChanged();
		}
	}

	@Override
	public View createView(int position, ViewGroup parent) {
		return inflateItemView(parent);
	}
}
