/*
 * Runs once after the tab's layout: it unregisters itself, records the pager's current item as the
 * saved position and scrolls the strip to it with no offset.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.prilarex.ui.view.KPViewPagerTab;

public class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final KPViewPagerTab tab;
	
	public TabLayoutListener(KPViewPagerTab tab) {
		this.tab = tab;
	}
	
	@Override
	public void onGlobalLayout() {
		tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		KPViewPagerTab.setSavedPosition(tab, KPViewPagerTab.getViewPager(tab).getCurrentItem());
		KPViewPagerTab.scrollToChild(tab, KPViewPagerTab.getSavedPosition(tab), 0);
	}
}
