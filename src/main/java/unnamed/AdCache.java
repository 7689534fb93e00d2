package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.prilarex.utils.NetUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdCache {
	private static volatile AdCache instance;
	private BannerAd bannerAd;
	private SilenceDownloadAd silenceAd;
	private ButtonAd buttonAd;
	private JsonOptReader jsonParser;
	volatile boolean dataReady;

	private AdCache() {
		this.jsonParser = new JsonOptReader();
		this.dataReady = false;
	}

	public static AdCache getInstance() {
		if (instance == null) {
			synchronized (AdCache.class) {
				if (instance == null) {
					instance = new AdCache();
				}
			}
		}
		return instance;
	}

	//把配置包装在"result"下保存到Preference，返回保存的字符串
	String saveCacheFile(JSONObject config) {
		String dataStr = null;
		try {
			JSONObject wrapper = new JSONObject();
			wrapper.put("result", config);
			dataStr = wrapper.toString();
			PrefsStore.putString("key_ad_data", dataStr);
		} catch (JSONException e) {
			Log.w("AdCache", "saveCacheFile error");
		}
		return dataStr;
	}

	//从根对象中选出适用的配置
	final JSONObject queryData(JSONObject root) {
		JSONObject commonObj = null;
		try {
			//取出special集合中的数据
			JSONArray specialArray = this.jsonParser.optJsonArray(root,
					"special", null);
			if (specialArray != null) {
				int len = specialArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject spObj = specialArray.getJSONObject(i);
					String app = spObj.getString("appId");//取出来appid
					boolean hit = false;
					//appid列表里面包含103 则hit=true
					for (String s : app.split(",")) {
						if ("103".equals(s)) {
							hit = true;
							break;
						}
					}
					if (hit) {
						//包含103则直接返回该项的配置
						Log.d("AdCache", "queryData:special-" + i);
						return spObj.getJSONObject("config");
					}
				}
			}
			Log.d("AdCache", "queryData:common");
			//否则使用common下的配置
			commonObj = root.getJSONObject("common");
		} catch (JSONException e) {
			e.printStackTrace();
			Log.w("AdCache", "queryData error");
		}
		return commonObj;
	}

	private void parseConfig(JSONObject conf) throws JSONException {
		this.silenceAd = SilenceDownloadAd.fromJson(conf
				.getJSONObject("silence_download"));
		this.bannerAd = BannerAd.fromJson(conf.getJSONObject("banner_ad"));
		this.buttonAd = ButtonAd.fromJson(conf.getJSONObject("btn_ad"));
	}

	private boolean loadCachedData() {
		return parseData(PrefsStore.getString("key_ad_data", ""));
	}

	boolean parseData(String jsonStr) {
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				parseConfig(new JSONObject(jsonStr).getJSONObject("result"));
				return true;
			} catch (Exception e) {
				Log.w("AdCache", "loadData error", e);
			}
		}
		return false;
	}

	private void fetchData() {
		if (NetUtils.isNetworkAvailable()) {
			ChangweiConfigRequest request = new ChangweiConfigRequest();
			//回调中筛选配置、保存到Preference并解析
			request.setListener(new AdCacheCallback(this));
			request.execute();
		}
	}

	final void onDataPrepared() {
		Log.d("AdCache", "onDataPrepared");
		this.dataReady = true;
		AppPromoteManager.getInstance().start();
	}

	public ButtonAd getBtnAd() {
		return this.buttonAd;
	}

	public SilenceDownloadAd getSilenceAd() {
		return this.silenceAd;
	}

	public BannerAd getBannerAd() {
		return this.bannerAd;
	}

	// 如果缓存没有直接使用后台数据，否则使用缓存刷新
	public void refresh() {
		if (loadCachedData()) {
			onDataPrepared();
		}
		fetchData();
	}

}
