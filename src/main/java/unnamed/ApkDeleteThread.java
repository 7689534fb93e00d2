/*
 * Deletes, off the caller's thread, the .apk, .temp and .icon files that share one base name.
 */
package unnamed;

import java.io.File;

class ApkDeleteThread extends Thread {
	
	final AppPromoteManager owner;
	final String fileName;
	
	ApkDeleteThread(AppPromoteManager mgr, String fileName) {
		owner = mgr;
		this.fileName = fileName;
	}
	
	@Override
	public void run() {
		String baseName = ApkDownloader.getDownloadDir() + "/" + fileName;
		File apk = new File(baseName + ".apk");
		File temp = new File(baseName + ".temp");
		File icon = new File(baseName + ".icon");
		// The false result of each delete is ignored, so missing files are skipped silently.
		apk.delete();
		temp.delete();
		icon.delete();
	}
}
