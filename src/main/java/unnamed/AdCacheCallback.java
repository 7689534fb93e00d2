package unnamed;

import org.json.JSONObject;

//处理广告配置请求的返回数据
class AdCacheCallback implements ResultCallback {
	final AdCache cache;

	AdCacheCallback(AdCache cache) {
		this.cache = cache;
	}

	public void onSuccess(Object[] responseObjects) {
		if ((responseObjects != null) && (responseObjects.length > 0)) {
			JSONObject jsonObj = (JSONObject) responseObjects[0];
			if (jsonObj != null) {
				JSONObject objResult = AdCacheCallback.this.cache
						.queryData(jsonObj);
				if (objResult == null) {
					return;
				}
				String dataStr = AdCacheCallback.this.cache.saveCacheFile(objResult);
				if ((!AdCacheCallback.this.cache.dataReady)
						&& (AdCacheCallback.this.cache.parseData(dataStr))) {
					AdCacheCallback.this.cache.onDataPrepared();
				}
			}
		}
	}

	public void onResult(int result, String msg, Object obj) {
	}
}
