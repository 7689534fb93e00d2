package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonOptReader {
    /**
     * 获取json中的int值
     *
     * @param json
     *            json对象
     * @param key
     *            json的键
     * @param defaultValue
     *            默认值
     * @return int值
     */
    public int optInt(final JSONObject json, final String key, final int defaultValue) {
        int result = defaultValue;
        try {
            if (json != null && json.has(key)) {
                result = json.getInt(key);
            }
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * 获取json中的String值
     *
     * @param json
     *            json对象
     * @param key
     *            json的键
     * @param defaultValue
     *            默认值
     * @return String值
     */
    public String optString(final JSONObject json, final String key, final String defaultValue) {
        String result = defaultValue;
        try {
            if (json != null && json.has(key)) {
                result = json.getString(key);
                if (result != null) {
                    result = result.trim();
                }
            }
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * 获取json中的JSONArray值
     *
     * @param json
     *            json对象
     * @param key
     *            json的键
     * @param defaultValue
     *            默认值
     * @return JSONArray值
     */
    public JSONArray optJsonArray(final JSONObject json, final String key, final JSONArray defaultValue) {
        JSONArray result = defaultValue;
        try {
            if (json != null && json.has(key)) {
                result = json.getJSONArray(key);
            }
        } catch (JSONException e) {
        }
        return result;
    }
}
