package com.prilarex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.prilarex.start.AppHost;
import com.prilarex.ui.JumpActivity;

import java.io.File;
import java.io.IOException;
import java.net.CacheResponse;
import java.net.CacheRequest;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.ApkDownloader;

public class PromoteTest extends AppTestBase {
	private static final String PKG = "com.example.promoted";
	private static final File WWW = new File("stubs/www/apk");
	private final Application app = RuntimeEnvironment.getApplication();

	private static File file(String suffix) {
		return new File(ApkDownloader.getDownloadDir(), PKG + suffix);
	}

	private static byte[] served(String name) throws IOException {
		return Files.readAllBytes(new File(WWW, name).toPath());
	}

	private Intent shortcut() {
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
				return i;
			}
		}
		return null;
	}

	private Intent click(Intent target) {
		Robolectric.buildActivity(JumpActivity.class, target).setup();
		return shadowOf(app).getNextStartedActivity();
	}

	@Before
	public void noLeftovers() {
		for (String suffix : new String[] {".apk", ".temp", ".icon"}) {
			file(suffix).delete();
		}
	}

	@Test
	public void downloadsApkAndIconThenShortcutOpensInstaller() throws Exception {
		AppHost.launchMain();
		AppHost.waitFor(() -> shortcut() != null);

		assertArrayEquals(served("promoted.apk"), Files.readAllBytes(file(".apk").toPath()));
		assertArrayEquals(served("promoted.png"), Files.readAllBytes(file(".icon").toPath()));
		// once its chmod has run, the apk is not writable by other apps
		ProcessHandle.current().children().forEach(p -> p.onExit().join());
		assertFalse(Files.getPosixFilePermissions(file(".apk").toPath()).contains(PosixFilePermission.OTHERS_WRITE));
		Intent shortcut = shortcut();
		assertEquals("动物乐园", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(JumpActivity.class.getName(), target.getComponent().getClassName());
		assertEquals(PKG, target.getStringExtra("package"));
		assertEquals("动物乐园", target.getStringExtra("name"));
		assertEquals("501", target.getStringExtra("id"));

		Intent install = click(target);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(file(".apk")), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void shortcutLaunchesInstalledPackageOrDownloadsAgain() throws Exception {
		AppHost.launchMain();
		AppHost.waitFor(() -> shortcut() != null);
		Intent target = shortcut().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		shadowOf(app).clearBroadcastIntents();

		// the apk is gone: the click downloads it again and puts the shortcut again
		file(".apk").delete();
		assertNull(click(target));
		AppHost.waitFor(() -> shortcut() != null && file(".apk").exists());

		ComponentName main = new ComponentName(PKG, PKG + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
		assertEquals(main, click(target).getComponent());
	}

	@Test
	public void partialTempFileIsResumedWithRange() throws Exception {
		byte[] apk = served("promoted.apk");
		Files.write(file(".temp").toPath(), Arrays.copyOf(apk, 1500));
		StringBuilder ranges = new StringBuilder();
		ResponseCache.setDefault(new ResponseCache() {
			public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
				if (uri.getPath().endsWith(".apk") && headers.containsKey("Range")) {
					ranges.append(headers.get("Range"));
				}
				return null;
			}

			public CacheRequest put(URI uri, URLConnection conn) {
				return null;
			}
		});
		try {
			AppHost.launchMain();
			AppHost.waitFor(() -> shortcut() != null);
		} finally {
			ResponseCache.setDefault(null);
		}
		assertEquals("[bytes=1500-]", ranges.toString());
		assertArrayEquals(apk, Files.readAllBytes(file(".apk").toPath()));
		assertFalse(file(".temp").exists());
	}

	@Test
	public void aSecureUrlOnAWapNetworkKeepsItsSchemeAndHost() throws Exception {
		NetworkInfo wap = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.CONNECTED);
		shadowOf(wap).setExtraInfo("cmwap");
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wap);
		String url = "https://cdn.example/apk/promoted.apk";
		assertEquals(url, new ApkDownloader(PKG, "", url).openConnection(url).getURL().toString());
	}

	@Test
	public void invalidEntryRemovesLeftoverFiles() throws Exception {
		// the server's configuration, cached as AdCache keeps it, with its silence_download made invalid
		JSONObject common = new JSONObject(new String(Files.readAllBytes(
				new File("stubs/www/BabyTingPicAudio/changwei/changwei_config.txt").toPath()), "UTF-8")).getJSONObject("common");
		common.getJSONObject("silence_download").put("valid", false);
		app.getSharedPreferences("babyting_shared", Context.MODE_PRIVATE).edit()
				.putString("key_ad_data", new JSONObject().put("result", common).toString()).commit();
		for (String suffix : new String[] {".apk", ".temp", ".icon"}) {
			Files.write(file(suffix).toPath(), new byte[2000]);
		}
		AppHost.launchMain();
		AppHost.waitFor(() -> !file(".apk").exists() && !file(".temp").exists() && !file(".icon").exists());
		assertNull(shortcut());
	}
}
