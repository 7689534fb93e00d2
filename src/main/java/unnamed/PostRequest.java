/*
 * Base for POST requests. startRequest builds an HttpTask for the stored URL and body, with this
 * object as its callback, turns off encryption, URL encoding or gzip as the flags ask, and queues
 * the task on the shared NetworkExecutor.
 */
package unnamed;

import com.prilarex.net.http.base.HttpTask;
import com.prilarex.net.http.base.HttpTask.RequestType;

public abstract class PostRequest implements HttpResponseCallback {
    private HttpTask               task;
    private String                 url;
    private byte[]                 body;
    protected final String         mainErrorMessage        = "拉取数据失败";
    protected final String         emptyDataMessage        = "返回数据为空";
    protected final String         parseErrorMessage       = "数据解析错误";
    protected final String         responseErrorMessage    = "返回数据异常";

    public PostRequest(String url) {
        this.url = url;
    }

    public void startRequest(boolean urlEncoding, boolean encrypt,
            boolean needGzip) {
        // Any task this instance started earlier is cancelled first, so each call replaces the
        // previous task.
        if (task != null) {
            task.cancel();
        }
        task = new HttpTask(url, RequestType.POST, body, this);
        if (!encrypt) {
            task.disableEncrypt();
        }
        if (!urlEncoding) {
            task.disableUrlEncoding();
        }
        if (!needGzip) {
            task.disableGzip();
        }
        NetworkExecutor.getInstance().execute(task);
    }
}
