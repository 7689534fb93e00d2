package unnamed;

class NameEntry {
	final AppPromoteManager outer;

	String packageName;
	String appName;
	String apkUrl;
	String iconUrl;
	String adId;

	NameEntry(AppPromoteManager outer) {
		this.outer = outer;
		this.packageName = "";
		this.appName = "";
		this.apkUrl = "";
		this.iconUrl = "";
		this.adId = "null";
	}

	NameEntry(AppPromoteManager outer, String packageName, String appName) {
		this.outer = outer;
		this.packageName = "";
		this.appName = "";
		this.apkUrl = "";
		this.iconUrl = "";
		this.adId = "null";
		this.packageName = packageName;
		this.appName = appName;
	}

	public String toString() {
		return this.packageName + " " + this.appName;
	}
}
