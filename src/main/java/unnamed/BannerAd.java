package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  横幅广告<br>
 * 字段名                                     字段类型                              例子
 * </br>
 * valid                                       Boolean                                false
 * </br>
 * picUrl                                      String                                 http://www.baidu.com
 * </br>
 * jumpUrl                                     String                                 http://www.baidu.com
 */
public class BannerAd extends AdBase {

  public String picUrl;
  public String jumpUrl;
  
  public static BannerAd fromJson(JSONObject obj) throws JSONException{
    BannerAd ad = new BannerAd();
    ad.valid = obj.getBoolean("valid");
    ad.picUrl = obj.getString("picUrl");
    ad.jumpUrl = obj.getString("jumpUrl");
    if (obj.has("id")) {
    	ad.itemId = obj.getString("id");
    } 
    return ad;
  }

	//图片和跳转地址
	@Override
	public String toString() {
		return picUrl + " " + jumpUrl;
	}
}
