/*
 * Fetches the config file at a fixed URL as JSON, then forwards the parsed object or the failure
 * to the dispatcher, if a listener was set.
 */
package unnamed;

import org.json.JSONObject;

public class ChangweiConfigRequest extends JsonRequest {
	
	public ChangweiConfigRequest() {
		super("http://cdn.example/BabyTingPicAudio/changwei/changwei_config.txt");
	}

	@Override
	public void handleJson(JSONObject obj) {
		
		if (wrapper != null) {
			wrapper.dispatchArray(obj);
		}
	}
	
	@Override
	public void onFailure(int errCode, String msg, Object context) {
		if (wrapper != null) {
			wrapper.dispatchResult(errCode, msg, context);
		}
	}
}
