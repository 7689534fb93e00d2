/*
 * The start: runs the app under Robolectric against the stub server and prints what the main
 * screen shows. mvn -B -q test-compile exec:java
 */
package com.prilarex.start;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilarex.entity.Story;
import com.prilarex.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import unnamed.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) throws Exception {
		AppHost.startServer();
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void showMainScreen() {
		AppHost.mediaDevice();
		MainActivity activity = AppHost.launchMain();
		ViewPager pager = (ViewPager) activity.findViewById(ResourceIds.getId("viewpager"));
		System.out.println("Tabs:");
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			System.out.println("  " + pager.getAdapter().getPageTitle(i) + (i == pager.getCurrentItem() ? "  (shown)" : ""));
		}
		ListView list = (ListView) pager.findViewById(ResourceIds.getId("listview"));
		AppHost.waitFor(() -> list.getAdapter() != null);
		System.out.println("Stories of the shown tab:");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Story story = (Story) list.getAdapter().getItem(i);
			System.out.println("  " + story.storyName + (story.isAudio() ? "  (audio)" : "  (video)"));
		}
		AppHost.waitFor(() -> activity.findViewById(ResourceIds.getId("app_promotion")).getVisibility() == View.VISIBLE);
		System.out.println("Banner ad: shown");
		TextView barName = (TextView) activity.findViewById(ResourceIds.getId("story_name"));
		System.out.println("Bottom bar: \"" + barName.getText() + "\" (nothing playing)");
	}
}
