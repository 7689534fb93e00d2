package com.prilarex;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilarex.start.AppHost;
import com.prilarex.ui.VideoActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPromoteManager;
import unnamed.MediaPlayerManager;
import unnamed.ResourceIds;

/**
 * Runs each test on a new app against the stub server. Robolectric keeps static fields between
 * tests, so the app's singletons are dropped after each one, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	private static final String[][] SINGLETONS = {
		{"unnamed.DataLoader", "instance"}, {"unnamed.StoryCache", "instance"}, {"unnamed.AdCache", "instance"},
		{"unnamed.MediaPlayerManager", "instance"}, {"unnamed.AppPromoteManager", "instance"},
		{"unnamed.PlayQueue", "instance"}, {"unnamed.NetworkExecutor", "instance"}, {"unnamed.PrefsStore", "prefs"}};

	/** The story list of the tab that the main screen's pager shows. */
	protected static ListView shownList(Activity activity) {
		ViewPager pager = (ViewPager) activity.findViewById(ResourceIds.getId("viewpager"));
		return (ListView) pager.getChildAt(pager.getCurrentItem()).findViewById(ResourceIds.getId("listview"));
	}

	@BeforeClass
	public static void startServer() throws Exception {
		AppHost.startServer();
	}

	@Before
	public void mediaDevice() {
		AppHost.mediaDevice();
	}

	@After
	public void dropSingletons() throws Exception {
		MediaPlayerManager.getInstance().stop();
		AppPromoteManager.getInstance().releaseResources();
		ImageLoader.getInstance().destroy();
		VideoActivity.allowMobilePlay = false;
		for (String[] singleton : SINGLETONS) {
			Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
	}
}
