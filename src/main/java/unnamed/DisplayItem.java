package unnamed;

//定义显示的内容
public class DisplayItem {
	public long categoryId;
	public String title = "";
	public String subtitle = "";
	public int color = -13583628;
}
