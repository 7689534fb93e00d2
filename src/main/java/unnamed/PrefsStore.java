package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * <pre>
 * 键-值格式保存数据的文件。
 * 文件名为babyting_shared，以MODE_PRIVATE模式打开。
 * 未初始化时读取返回默认值，写入不生效。
 * </pre>
 */
public class PrefsStore {
	
	 /**对外提供int值   
	  *    getInt(String key,int defaultValue)
	  *   // 获取preferences文件中key键对应的值，如果key对应的值不存在则获取默认值为defaultValue
	 */
	public static int getInt(final String key, final int defaultValue) {
		if (prefs != null) {
			return prefs.getInt(key, defaultValue);
		}
		return defaultValue;
	}
	 /**对外提供String值
	  * getString(String key,String defaultValue)
	  * // 获取preferences文件中key键对应的值，如果key对应的值不存在则获取默认值为defaultValue
	 */
	public static String getString(final String key, final String defaultValue) {
		if (prefs != null) {
			return prefs.getString(key, defaultValue);
		}
		return defaultValue;
	}

	private static SharedPreferences prefs;

	/**打开名为babyting_shared的SharedPreferences文件*/
	public static void init(Application application) {
		if (prefs == null) {
			prefs = application.getSharedPreferences("babyting_shared", Context.MODE_PRIVATE);
			
		}
	}
	 
	 /**持久化数据，保存*/
	public static void putInt(final String key, final int value) {
		if (prefs != null) {
			prefs.edit().putInt(key, value).commit();
		}
	}
    //提供针对String值得持久化
	public static void putString(final String key, final String value) {
		if (prefs != null) {
			prefs.edit().putString(key, value).commit();
		}
	}

	public static boolean getBoolean(final String key, boolean defaultValue) {
		if (prefs != null) {
			return prefs.getBoolean(key, defaultValue);
		}
		return defaultValue;
	}
}
