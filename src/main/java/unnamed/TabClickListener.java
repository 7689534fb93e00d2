/*
 * Passes a tab click to the ViewPager, selecting the page at the index fixed when the listener was
 * built.
 */
package unnamed;

import android.view.View;

import com.prilarex.ui.view.KPViewPagerTab;

public class TabClickListener implements View.OnClickListener {
	
	final KPViewPagerTab tab;
	final int index;
	
	public TabClickListener(KPViewPagerTab tab, int index) {
		this.tab = tab;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		KPViewPagerTab.getViewPager(tab).setCurrentItem(index);
	}
}
