/*
 * The host's part, what a device and the app's servers do for the app here: the stub server at
 * cdn.example, Robolectric's media player standing in for the device's, and the main looper
 * turned until the app has done what is waited for. The start and the tests both use it.
 */
package com.prilarex.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prilarex.ui.MainActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;
import unnamed.ResourceIds;

public final class AppHost {
	private static StubServer server;

	public static synchronized void startServer() throws IOException {
		if (server == null) {
			server = new StubServer(StubServer.stubsDir());
			server.start();
		}
	}

	/** Every URL plays for 5 s on Robolectric's media player. */
	public static void mediaDevice() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	/** Starts the app's launcher activity and waits until the splash has given way to the main screen. */
	public static MainActivity launchMain() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> activity.findViewById(ResourceIds.getId("tab_layout")) != null);
		return activity;
	}

	/** Turns the main looper, with its clock, until the condition holds; fails after 20 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
