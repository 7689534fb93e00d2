package unnamed;

class NameEntry {
	final AppPromoteManager outer;

	String name;
	String value;
	String url;
	String description;
	String label;

	NameEntry(AppPromoteManager outer) {
		this.outer = outer;
		this.name = "";
		this.value = "";
		this.url = "";
		this.description = "";
		this.label = "null";
	}

	NameEntry(AppPromoteManager outer, String name, String value) {
		this.outer = outer;
		this.name = "";
		this.value = "";
		this.url = "";
		this.description = "";
		this.label = "null";
		this.name = name;
		this.value = value;
	}

	public String toString() {
		return this.name + " " + this.value;
	}
}
