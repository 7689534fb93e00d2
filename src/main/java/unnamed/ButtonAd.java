package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按钮广告<br>
 * 字段名                        字段类型                            例子
 * </br>
 * valid                          Boolean                             false
 * </br>
 * picUrl                         String                              http://www.baidu.com
 * </br>
 * apkUrl                         String                              http://www.baidu.com
 *
 */
public class ButtonAd extends AdBase {
  public String picUrl;
  public String apkUrl;
  public static ButtonAd fromJson(JSONObject obj) throws JSONException{
    ButtonAd ad = new ButtonAd();
    ad.valid = obj.getBoolean("valid");
    ad.picUrl = obj.getString("picUrl");
    ad.apkUrl = obj.getString("apkUrl");
    return ad;
  }
  
  //apk 下载路径和图像
	@Override
	public String toString() {
		return picUrl + " " + apkUrl;
	}
}
