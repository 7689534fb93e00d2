package com.prilarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prilarex.entity.Story;
import com.prilarex.start.AppHost;
import com.prilarex.ui.MainActivity;
import com.prilarex.ui.view.KPViewPagerTab;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.ResourceIds;

public class CatalogueTest extends AppTestBase {

	private static List<String> storiesShown(MainActivity activity) {
		ListView list = shownList(activity);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Story) list.getAdapter().getItem(i)).storyName);
		}
		return names;
	}

	@Test
	public void tabsFollowTheCatalogueAndShowTheirStories() {
		MainActivity activity = AppHost.launchMain();
		KPViewPagerTab tabs = (KPViewPagerTab) activity.findViewById(ResourceIds.getId("tab_layout"));
		ViewPager pager = (ViewPager) activity.findViewById(ResourceIds.getId("viewpager"));

		LinearLayout strip = KPViewPagerTab.getTabsContainer(tabs);
		assertEquals(3, strip.getChildCount());
		assertEquals("睡前故事", pager.getAdapter().getPageTitle(0));
		assertEquals("童话世界", pager.getAdapter().getPageTitle(1));
		assertEquals("儿歌", pager.getAdapter().getPageTitle(2));
		assertEquals(List.of("小兔子乖乖", "三只小猪", "龟兔赛跑", "小马过河"), storiesShown(activity));

		strip.getChildAt(2).performClick();
		AppHost.waitFor(() -> pager.getCurrentItem() == 2);
		assertEquals(2, KPViewPagerTab.getCurrentTab(tabs));
		assertEquals(List.of("两只老虎", "小星星", "拔萝卜", "数鸭子"), storiesShown(activity));
	}

	@Test
	public void eachChangeOfTheCategoriesRebuildsTheTabsOnce() {
		MainActivity activity = AppHost.launchMain();
		LinearLayout strip = KPViewPagerTab.getTabsContainer((KPViewPagerTab) activity.findViewById(ResourceIds.getId("tab_layout")));
		int[] added = {0};
		strip.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			public void onChildViewAdded(View parent, View child) {
				added[0]++;
			}

			public void onChildViewRemoved(View parent, View child) {
			}
		});
		ViewPager pager = (ViewPager) activity.findViewById(ResourceIds.getId("viewpager"));
		pager.getAdapter().notifyDataSetChanged();
		pager.getAdapter().notifyDataSetChanged();
		assertEquals(6, added[0]);
		assertEquals(3, strip.getChildCount());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		MainActivity activity = AppHost.launchMain();

		activity.onBackPressed();
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAgainAfterTwoSecondsOnlyWarnsAgain() {
		MainActivity activity = AppHost.launchMain();

		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}
}
