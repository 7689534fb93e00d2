package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 静默下载广告<br>
 * 字段名                                         字段类型                         例子
 * </br>
 * appName                                         String                         测试1
 * </br>
 * packageName                                     String                         com.test.packagename
 * </br>
 * apkUrl                                          String                         http://www.baidu.com
 * </br>
 * iconUrl                                         String                         http://www.baidu.com
 * </br>
 * valid                                           Boolean                        false
 */
public class SilenceDownloadAd extends AdBase {
  
  public String packageName;
  public String appName;
  public String apkUrl;
  public String iconUrl;
  
  public static SilenceDownloadAd fromJson(JSONObject obj) throws JSONException {
    SilenceDownloadAd ad = new SilenceDownloadAd();
    ad.valid = obj.getBoolean("valid");
    ad.packageName = obj.getString("packageName");
    ad.appName = obj.getString("appName");
    ad.apkUrl = obj.getString("apkUrl");
    ad.iconUrl = obj.getString("iconUrl");
    if (obj.has("id")) {
    	ad.itemId = obj.getString("id");
    } 
    return ad;
  }
  
  public String toString() {
   
    return packageName + " " + appName + " " + apkUrl + " " + iconUrl;
    
   }
}
