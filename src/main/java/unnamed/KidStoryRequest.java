/*
 * Base for calls to the story service that replace the incoming error message with the one
 * KidStoryRetException gives for the code, then dispatch it.
 */
package unnamed;

import com.prilarex.net.http.jce.story.KidStoryRetException;

public abstract class KidStoryRequest extends WupRequest {

  public KidStoryRequest(int cmdId,
      String fName) {
    super(cmdId, "story", fName);
  }

  @Override
  public Object[] onError(int errCode, String msg, Object context) {
    KidStoryRetException e = new KidStoryRetException(errCode);

    if (dispatcher != null) {
      dispatcher.dispatchResult(errCode, e.getErrorMessage(), context);
    }

    return null;
  }
}
