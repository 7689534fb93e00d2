/*
 * A call of a function of a WUP servant: the parameters go out as a UniPacket, POSTed through an
 * HttpRequestTask (gzip, then TEA) on the NetworkExecutor. The reply is a UniPacket whose int "ret"
 * is the service's return code: non-zero goes to onError, otherwise parseResponse reads the packet.
 */
package unnamed;

import KP.SComm;

import com.prilarex.net.http.base.HttpTask.RequestType;
import com.qq.jce.wup.UniPacket;

public abstract class WupRequest implements HttpCallback {

	public static final String URL = "http://cdn.example/wup";

	protected ResultDispatcher dispatcher;

	private final UniPacket packet = new UniPacket();

	private HttpRequestTask task;

	public WupRequest(int cmdId, String servant, String func) {
		packet.setRequestId(cmdId);
		packet.setServantName(servant);
		packet.setFuncName(func);
	}

	public void putParam(String name, Object value) {
		packet.put(name, value);
	}

	public SComm createComm() {
		return new SComm();
	}

	public void setCallback(ResultCallback callback) {
		dispatcher = new ResultDispatcher(callback);
	}

	public void load() {
		cancel();
		task = new HttpRequestTask(URL, RequestType.POST, this) {
			@Override
			public byte[] buildRequestBody() {
				return packet.encode();
			}
		};
		NetworkExecutor.getInstance().execute(task);
	}

	public void cancel() {
		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	@Override
	public Object[] onSuccess(byte[] data) {
		UniPacket reply = new UniPacket();
		reply.decode(data);
		Integer ret = (Integer) reply.get("ret");
		if (ret != null && ret.intValue() != 0) {
			return onError(ret.intValue(), null, null);
		}
		return parseResponse(reply);
	}

	public abstract Object[] parseResponse(UniPacket packet);
}
