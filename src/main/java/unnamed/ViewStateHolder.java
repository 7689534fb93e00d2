/*
 * Swaps a view's image or background between a normal and a selected resource. ImageViews get
 * setImageResource and other views get setBackgroundResource; setResources shows the normal one at
 * once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

public class ViewStateHolder {
	
	/**
	 * Both resource ids stay 0 until setResources is called, so it must come before setSelected.
	 */
	private int normalResId;
	private boolean selected;
	private int selectedResId;
	private View view;
	
	public ViewStateHolder(View view) {
		this.view = view;
	}
	
	public void setVisibility(int visibility) {
		view.setVisibility(visibility);
	}
	
	public void setResources(int normalResId, int selectedResId) {
		this.normalResId = normalResId;
		this.selectedResId = selectedResId;
		if(view instanceof ImageView)
			((ImageView) view).setImageResource(normalResId);
		else
			view.setBackgroundResource(normalResId);
	}
	
	public void setOnClickListener(View.OnClickListener listener) {
		view.setOnClickListener(listener);
	}
	
	/**
	 * Each call reapplies the resource, even when the state is unchanged.
	 */
	public void setSelected(boolean selected) {
		if (selected) {
			if (view instanceof ImageView)
				((ImageView) view).setImageResource(selectedResId);
			else
				view.setBackgroundResource(selectedResId);
		} else if (view instanceof ImageView)
			((ImageView) view).setImageResource(normalResId);
		else
			view.setBackgroundResource(normalResId);
		
		this.selected = selected;
		
	}
}
