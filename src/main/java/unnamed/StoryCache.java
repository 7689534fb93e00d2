/*
 * Loads a bundled JSON asset into a singleton that holds a category list and, for each category
 * id, a list of stories. load() reads the asset named data and parses its result array. It stores
 * each category's stories as it goes, then replaces the category list in one step. Parse or I/O
 * errors are logged and leave the category list as it was.
 */
package unnamed;

import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.util.Log;

import com.prilarex.app.BaseApplication;
import com.prilarex.entity.Story;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryCache {

  private static StoryCache instance = null;

  private ArrayList categories;

  /**
   * Maps category id to its ArrayList of Story; getStories returns null for an id that was never
   * parsed.
   */
  private LongSparseArray storiesByCategory;
  
  private JsonOptReader jsonHelper;

  private StoryCache() {
    this.categories = new ArrayList<>();
    this.storiesByCategory = new LongSparseArray<>();
    this.jsonHelper = new JsonOptReader();
  }

  /**
   * A missing storyId, modeType, storyName or storyType throws JSONException and aborts the whole
   * load; the URLs and storySlen fall back to "" and 0.
   */
  private int parseStories(final long categoryId, JSONArray jsonArr) throws JSONException {

    final ArrayList<Story> stories = new ArrayList<>();

    int len = jsonArr.length();
    for (int i = 0; i < len; i++) {

      JSONObject obj = jsonArr.getJSONObject(i);

      Story story = new Story();
      story.storyId = obj.getLong("storyId");
      story.modeType = obj.getInt("modeType");
      story.storyName = obj.getString("storyName");
      story.storyType = obj.getInt("storyType");
      story.storyLogoUrl = jsonHelper.optString(obj, "storyLogoUrl", "");
      story.storyPicUrl = jsonHelper.optString(obj, "storyPicUrl", "");
      story.storySlen = jsonHelper.optInt(obj, "storySlen", 0);

      stories.add(story);
    }

    // A duplicate category id replaces the earlier list.
    synchronized (storiesByCategory) {
      storiesByCategory.put(categoryId, stories);
    }

    return stories.size();
  }

  /**
   * Double-checked locking creates the instance at most once under the class lock.
   */
  public static StoryCache getInstance() {

    if (instance == null) {
      synchronized (StoryCache.class) {
        if (instance == null) {
          instance = new StoryCache();
        }
      }
    }
    return instance;
  }

  /**
   * Returns null if reading fails and closes the stream on every path; toString() decodes with the
   * platform default charset.
   */
  private String readStream(InputStream ins) {

    String ret = null;

    ByteArrayOutputStream outs = null;

    try {

      outs = new ByteArrayOutputStream();

      byte[] buff = new byte[1024];

      int len;
      while ((len = ins.read(buff)) > 0) {
        outs.write(buff, 0, len);
      }

      ret = outs.toString();

    } catch (Exception e) {
      Log.w("AppCache", "readStringFromFile error", e);
    } finally {

      if (ins != null) {
        try {
          ins.close();
        } catch (IOException e) {
        }
      }

      if (outs != null) {
        try {
          outs.close();
        } catch (IOException e) {
        }
      }
    }

    return ret;
  }

  /**
   * A failure partway leaves the stories of earlier categories in the map, but the category list
   * stays unchanged.
   */
  private void parseCategories(JSONArray jsonArr) throws JSONException {
    ArrayList<DisplayItem> categories = new ArrayList<>();

    int len = jsonArr.length();
    for (int i = 0; i < len; i++) {

      JSONObject obj = jsonArr.getJSONObject(i);

      DisplayItem category = new DisplayItem();

      category.categoryId = obj.getLong("categoryId");
      category.title = obj.getString("categoryName");

      parseStories(category.categoryId, obj.getJSONArray("storyList"));

      categories.add(category);
    }

    // getCategories returns this same list without locking, so callers share the instance that is
    // cleared and refilled here.
    synchronized (this.categories) {
      this.categories.clear();
      this.categories.addAll(categories);
    }
  }

  /**
   * Returns true only for non-empty text whose result array parsed fully; executeSync ignores the
   * value.
   */
  private boolean parseData(String dataText) {

    boolean ret = false;

    if (!TextUtils.isEmpty(dataText)) {

      try {
        JSONObject obj = new JSONObject(dataText);
        parseCategories(obj.getJSONArray("result"));
        ret = true;
      } catch (JSONException e) {
        Log.w("AppCache", "loadData error", e);
      }
    }

    return ret;
  }

  private void executeSync() {

    try {
      // Reads and parses on the calling thread, so load() blocks until it finishes.
      InputStream ins = BaseApplication.instance.getAssets().open("data");
      String dataText = readStream(ins);
      parseData(dataText);
    } catch (IOException e) {
      Log.w("AppCache", "loadCacheFile error", e);
    }
  }

  public ArrayList getCategories() {
    return categories;
  }

  public ArrayList getStories(long categoryId) {

    synchronized (storiesByCategory) {
      return (ArrayList) storiesByCategory.get(categoryId);
    }

  }

  public void load() {
    executeSync();
  }
}
