/*
 * Requests a story's resource files by story id, copying the first entry into the story's
 * storyLowRes fields and the second into its storyHighRes fields. The value both dispatched and
 * returned is story.getResUrl("H"), or null when the packet has no resp object.
 */
package unnamed;

import KP.SComm;
import KP.SGetStoryReq;
import KP.SRFile;
import KP.SStory;

import com.prilarex.entity.Story;
import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;

public class StoryResourceLoader extends KidStoryRequest {

  private Story story;

  private SComm comm;

  public StoryResourceLoader(Story story) {

    super(214, "getStory");

    this.story = story;
    this.comm = createComm();
    putParam("req", new SGetStoryReq(story.storyId, comm));
  }

  /**
   * Unlike the parent, passes the given message through unchanged.
   */
  @Override
  public Object[] onError(int errCode, String msg, Object context) {
    if (dispatcher != null) {
      dispatcher.dispatchResult(errCode, msg, context);
    }
    return null;
  }

  @Override
  public Object[] parseResponse(UniPacket packet) {

    SStory storyResp = (SStory) packet.get("resp");

    String ret = null;
    if (storyResp != null) {

      ArrayList<SRFile> vecRes = storyResp.vecRes;
      // Entries past the second are ignored, and an empty list leaves the story's fields as they
      // were.
      if (vecRes.size() > 0) {
        SRFile sResFile = vecRes.get(0);
        story.storyLowRes = sResFile.strUrl;
        story.storyLowResVersion = sResFile.uVer;
        story.storyLowResSize = sResFile.uSize;
      }

      if (vecRes.size() > 1) {
        SRFile sResFile = vecRes.get(1);
        story.storyHighRes = sResFile.strUrl;
        story.storyHighResVersion = sResFile.uVer;
        story.storyHighResSize = sResFile.uSize;
      }

      ret = story.getResUrl("H");
    }

    if (dispatcher != null) {
      dispatcher.dispatchArray(ret);
    }

    return new Object[] { ret };
  }
}
