/*
 * Stand-in for the app's servers at cdn.example (story service, ad configuration, pictures, media
 * and downloads), run on this machine. The app reaches it through the JVM's http.proxyHost and
 * http.proxyPort settings, which start() points at the server, so no code names this machine.
 * Files are served from stubs/www by their URL path, with Range requests honoured.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer implements HttpHandler {
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

	private final File root;
	private HttpServer server;

	public StubServer(File stubsDir) {
		this.root = new File(stubsDir, "www");
	}

	/** Finds stubs/ from the working directory (the project's root under Maven). */
	public static File stubsDir() {
		return new File(System.getProperty("user.dir"), "stubs");
	}

	public int start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.createContext("/wup", new StoryService(root.getParentFile()));
		server.start();
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		ex.getRequestBody().readAllBytes();
		File file = new File(root, ex.getRequestURI().getPath());
		if (!file.getCanonicalPath().startsWith(root.getCanonicalPath()) || !file.isFile()) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		long length = file.length();
		long start = 0;
		long end = length - 1;
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = range == null ? null : RANGE.matcher(range);
		int status = 200;
		if (m != null && m.matches()) {
			start = Long.parseLong(m.group(1));
			if (!m.group(2).isEmpty()) {
				end = Math.min(end, Long.parseLong(m.group(2)));
			}
			if (start > end) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
				ex.sendResponseHeaders(416, -1);
				ex.close();
				return;
			}
			status = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
		}
		byte[] body = new byte[(int) (end - start + 1)];
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
			in.seek(start);
			in.readFully(body);
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
