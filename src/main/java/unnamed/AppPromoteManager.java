/*
 * Downloads the silence-download ad's app in the background and, once the .apk is there, puts a
 * launcher shortcut for it; the shortcut opens JumpActivity, which hands the click back here.
 * Files live in ApkDownloader.getDownloadDir() as <packageName>.apk / .temp / .icon.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.prilarex.app.BaseApplication;
import com.prilarex.ui.JumpActivity;

import java.io.File;

public class AppPromoteManager {
	private static AppPromoteManager instance;
	private final TaskExecutor executor;
	// the running download; DownloadCallback clears it when the download ends
	TaskHandle downloadHandle;
	private NameEntry current;

	private AppPromoteManager() {
		executor = new TaskExecutor();
	}

	public static AppPromoteManager getInstance() {
		if (instance == null) {
			synchronized (AppPromoteManager.class) {
				if (instance == null) {
					instance = new AppPromoteManager();
				}
			}
		}
		return instance;
	}

	static void log(String msg) {
		Log.d("AppPromoteManager", msg);
	}

	//广告数据就绪后调用：有效且未安装则静默下载，否则删除残留文件
	public void start() {
		SilenceDownloadAd ad = AdCache.getInstance().getSilenceAd();
		if (ad == null) {
			return;
		}
		if (ad.valid && !isInstalled(ad.packageName)) {
			current = newEntry(ad);
			download();
		} else {
			new ApkDeleteThread(this, ad.packageName).start();
		}
	}

	private NameEntry newEntry(SilenceDownloadAd ad) {
		NameEntry entry = new NameEntry(this, ad.packageName, ad.appName);
		entry.apkUrl = ad.apkUrl;
		entry.iconUrl = ad.iconUrl;
		entry.adId = ad.itemId;
		return entry;
	}

	private synchronized void download() {
		if (downloadHandle != null) {
			log("downloading");
			return;
		}
		ApkDownloader downloader = new ApkDownloader(current.packageName, current.iconUrl, current.apkUrl);
		downloader.setListener(new DownloadCallback(this));
		downloadHandle = executor.submit(downloader);
	}

	private boolean isInstalled(String packageName) {
		try {
			BaseApplication.instance.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static File getFile(String packageName, String suffix) {
		return new File(ApkDownloader.getDownloadDir(), packageName + suffix);
	}

	//在桌面放置当前应用的快捷方式，点击进入JumpActivity
	public void showCurrentShortcut() {
		NameEntry entry = current;
		if (entry == null) {
			return;
		}
		Context context = BaseApplication.instance;
		Intent target = new Intent(context, JumpActivity.class);
		target.setAction(Intent.ACTION_MAIN);
		target.putExtra("package", entry.packageName);
		target.putExtra("name", entry.appName);
		target.putExtra("id", entry.adId);

		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, entry.appName);
		Bitmap icon = android.graphics.BitmapFactory.decodeFile(getFile(entry.packageName, ".icon").getPath());
		if (icon != null) {
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
		}
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
		context.sendBroadcast(shortcut);
		log("shortcut " + entry);
	}

	//快捷方式点击：已安装则打开，已下载则安装，否则重新下载
	public void onShortcutClick(String packageName, String name, String id) {
		log("shortcut click " + packageName + " " + name + " " + id);
		Context context = BaseApplication.instance;
		if (isInstalled(packageName)) {
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
			if (launch != null) {
				launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(launch);
			}
			return;
		}
		File apk = getFile(packageName, ".apk");
		if (apk.exists()) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(install);
			return;
		}
		if (current == null || !packageName.equals(current.packageName)) {
			SilenceDownloadAd ad = AdCache.getInstance().getSilenceAd();
			if (ad == null || !packageName.equals(ad.packageName)) {
				return;
			}
			current = newEntry(ad);
		}
		download();
	}

	public synchronized void releaseResources() {
		if (downloadHandle != null) {
			downloadHandle.cancel();
			downloadHandle = null;
		}
	}
}
