/*
 * Stand-in for the Umeng analytics SDK (not served by any registry): it only logs the event,
 * and keeps the last one so that a test can see that it was sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	public static String lastEvent;

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		lastEvent = eventId;
		Log.i("MobclickAgent", "event " + eventId + " " + map);
	}
}
