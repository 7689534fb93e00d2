/*
 * Keeps KPViewPagerTab in step with its ViewPager: scroll state and offsets are stored on the tab
 * and the strip follows the pager. Selection moves the checked state and a slight enlargement from
 * the old tab to the new one, and each event is then forwarded to the tab's listeners.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.CheckedTextView;

import com.prilarex.ui.view.KPViewPagerTab;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final KPViewPagerTab tab;
	
	public TabPageChangeListener(KPViewPagerTab tab) {
		this.tab = tab;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		KPViewPagerTab.setScrollState(tab, state);
		// Once idle, the strip snaps to the current item with no partial offset.
		if (state == ViewPager.SCROLL_STATE_IDLE)
			KPViewPagerTab.scrollToChild(tab, KPViewPagerTab.getViewPager(tab).getCurrentItem(), 0);
		
		if(tab.pageChangeListener != null)
			tab.pageChangeListener.onPageScrollStateChanged(state);
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (KPViewPagerTab.getScrollState(tab) == ViewPager.SCROLL_STATE_IDLE) {
		}
		KPViewPagerTab.setSavedPosition(tab, position);
		KPViewPagerTab.setPositionOffset(tab, positionOffset);
		// The pixel offset is the current tab's width times the fraction scrolled; for example,
		// 200 px and 0.25 give a 50 px offset passed to scrollToChild.
		int cw = KPViewPagerTab.getTabsContainer(tab).getChildAt(position).getWidth();
		KPViewPagerTab.scrollToChild(tab, position, (int)(cw * positionOffset));
		
		tab.invalidate();
		
		if(tab.pageChangeListener != null)
			tab.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}
	
	@Override
	public void onPageSelected(int position) {
		// This is read before setCurrentTabIndex runs, so preView is still the old tab; reselecting
		// the same position makes both the same view, and the later shrink animation wins.
		View preView = KPViewPagerTab.getTabsContainer(tab).getChildAt(KPViewPagerTab.getCurrentTab(tab));
		View newView = KPViewPagerTab.getTabsContainer(tab).getChildAt(position);
		if(preView instanceof CheckedTextView)
			((CheckedTextView)preView).setChecked(false);
		if(newView instanceof CheckedTextView)
			((CheckedTextView)newView).setChecked(true);
		// Fill-after keeps the new tab at 1.05 scale once the 200 ms end; the pivot is its centre.
		ScaleAnimation newAni = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, 
				newView.getWidth()/2, newView.getHeight()/2);
		newAni.setDuration(200L);
		newAni.setFillAfter(true);
		newView.clearAnimation();
		newView.startAnimation(newAni);
		
		ScaleAnimation preAni = new ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f,
				preView.getWidth()/2, preView.getHeight()/2);
		preAni.setDuration(200L);
		preAni.setFillAfter(true);
		preView.clearAnimation();
		preView.startAnimation(preAni);
		
		KPViewPagerTab.setCurrentTabIndex(tab, position);
		
		if(tab.pageChangeListener != null)
			tab.pageChangeListener.onPageSelected(position);
		
		if(KPViewPagerTab.getTabSelectedListener(tab) != null)
			KPViewPagerTab.getTabSelectedListener(tab).onTabSelected(position);
	}
	
}
