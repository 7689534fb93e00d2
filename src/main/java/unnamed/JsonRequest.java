/*
 * Parses a text response into a JSONObject for subclasses. Empty text, invalid JSON and transport
 * errors all go to onFailure. setListener wraps a callback in a ResultDispatcher, which subclasses
 * use to deliver their results.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequest extends PostRequest {

	protected ResultDispatcher wrapper;

	public JsonRequest(String url) {
		super(url);
		
		// There is no dispatcher until setListener is called, so subclasses must check wrapper for
		// null.
		this.wrapper = null;
	}
	
	public void execute() {
		this.startRequest(true, false, false);
	}
	
	@Override
	public void onError(int errCode, String msg, Object context) {
		this.onFailure(errCode, msg, context);
	}
	
	public abstract void handleJson(JSONObject obj);
	
	public abstract void onFailure(int errCode, String msg, Object context);

  public void setListener(ResultCallback resultCallback) {
    wrapper = new ResultDispatcher(resultCallback);
  }

  @Override
  public void onSuccess(String data) {

    if (data != null && data.length() > 0) {

      try {
        JSONObject obj = new JSONObject(data);
        handleJson(obj);
      } catch (JSONException e) {
        this.onFailure(-1, "返回JSON数据异常", null);
      }
    } else {
      this.onFailure(-1, "没有数据返回", null);
    }
  }
}
