package com.prilarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.prilarex.start.AppHost;
import com.prilarex.ui.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdCache;
import unnamed.AdDialog;
import unnamed.ResourceIds;

public class AdTest extends AppTestBase {
	private static final String NO_SILENCE = "\"silence_download\":{\"valid\":false,\"packageName\":\"p\",\"appName\":\"a\",\"apkUrl\":\"\",\"iconUrl\":\"\"}";

	private static View find(MainActivity activity, String id) {
		return activity.findViewById(ResourceIds.getId(id));
	}

	/** The download button of the first row of the shown tab, as its adapter builds it. */
	private static View rowDownload(MainActivity activity) {
		ListView list = shownList(activity);
		return list.getAdapter().getView(0, null, list).findViewById(ResourceIds.getId("item_download"));
	}

	private static void cache(String banner, String button) {
		RuntimeEnvironment.getApplication().getSharedPreferences("babyting_shared", 0).edit().putString("key_ad_data",
				"{\"result\":{" + NO_SILENCE + ",\"banner_ad\":" + banner + ",\"btn_ad\":" + button + "}}").commit();
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void serverBannerOpensItsPageAndButtonAdOpensItsDialog() {
		MobclickAgent.lastEvent = null;
		MainActivity activity = AppHost.launchMain();
		AppHost.waitFor(() -> find(activity, "app_promotion").getVisibility() == View.VISIBLE);

		find(activity, "app_promotion").performClick();
		Intent page = nextStarted();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://cdn.example/promo/index.html", page.getDataString());
		assertEquals("1004", MobclickAgent.lastEvent);

		View download = rowDownload(activity);
		assertEquals(View.VISIBLE, download.getVisibility());
		download.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AdDialog && dialog.isShowing());
		assertEquals("1005", MobclickAgent.lastEvent);
		AppHost.waitFor(() -> ((ImageView) dialog.findViewById(ResourceIds.getId("ADPic"))).getDrawable() != null);
		dialog.findViewById(ResourceIds.getId("download_btn")).performClick();
		assertEquals("http://cdn.example/apk/promoted.apk", nextStarted().getDataString());
		dialog.findViewById(ResourceIds.getId("close_icon")).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cachedConfigurationIsUsedWhenTheServerDoesNotAnswerAndInvalidButtonAdHides() {
		cache("{\"valid\":true,\"picUrl\":\"http://cdn.example/pics/banner.png\",\"jumpUrl\":\"http://cdn.example/cached.html\"}",
				"{\"valid\":false,\"picUrl\":\"\",\"apkUrl\":\"\"}");
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		MainActivity activity = AppHost.launchMain();
		AppHost.waitFor(() -> find(activity, "app_promotion").getVisibility() == View.VISIBLE);

		find(activity, "app_promotion").performClick();
		assertEquals("http://cdn.example/cached.html", nextStarted().getDataString());
		assertEquals(View.GONE, rowDownload(activity).getVisibility());
	}

	@Test
	public void cachedConfigurationWinsThisRunAndInvalidBannerHidesAndTheServersIsSavedForTheNext() {
		cache("{\"valid\":false,\"picUrl\":\"http://cdn.example/pics/banner.png\",\"jumpUrl\":\"\"}",
				"{\"valid\":true,\"picUrl\":\"\",\"apkUrl\":\"http://cdn.example/apk/cached.apk\"}");
		MainActivity activity = AppHost.launchMain();

		AppHost.waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("babyting_shared", 0)
				.getString("key_ad_data", "").contains("\"301\""));
		assertEquals(View.GONE, find(activity, "app_promotion").getVisibility());
		rowDownload(activity).performClick();
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.getId("download_btn")).performClick();
		assertEquals("http://cdn.example/apk/cached.apk", nextStarted().getDataString());
	}

	@Test
	public void specialEntryForThisAppWinsOverCommon() throws Exception {
		Method query = AdCache.class.getDeclaredMethod("queryData", JSONObject.class);
		query.setAccessible(true);
		JSONObject root = new JSONObject("{\"common\":{\"c\":1},\"special\":[{\"appId\":\"101,1103\",\"config\":{\"s\":1}},"
				+ "{\"appId\":\"102,103\",\"config\":{\"s\":2}}]}");
		assertEquals(2, ((JSONObject) query.invoke(AdCache.getInstance(), root)).getInt("s"));
		root.getJSONArray("special").remove(1);
		assertEquals(1, ((JSONObject) query.invoke(AdCache.getInstance(), root)).getInt("c"));
	}
}
