/*
 * Stand-in for the story service (WUP servant "story", function getStory) at http://cdn.example/wup.
 * The request body is a UniPacket, gzipped then TEA-encrypted as HttpRequestTask sends it; "req" is
 * an SGetStoryReq. The reply, encoded the same way, has "ret" (0, or 4 for an id not in
 * data/story-resources.tsv) and "resp", an SStory with the low and the high resource file.
 */
package stubserver;

import KP.SGetStoryReq;
import KP.SRFile;
import KP.SStory;

import com.prilarex.utils.TeaCryptUtil;
import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StoryService implements HttpHandler {
	static final int ID_NOT_FOUND = 4;

	private final File stubsDir;

	public StoryService(File stubsDir) {
		this.stubsDir = stubsDir;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		if ("mttecr2".equalsIgnoreCase(ex.getRequestHeaders().getFirst("QQ-S-Encrypt"))) {
			body = TeaCryptUtil.doTeaDecrypt2(TeaCryptUtil.getKey(), body);
		}
		if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("QQ-S-ZIP"))) {
			body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
		}
		UniPacket request = new UniPacket();
		request.decode(body);
		if (!"getStory".equals(request.getFuncName())) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		UniPacket reply = new UniPacket();
		SStory story = find(((SGetStoryReq) request.get("req")).uID);
		reply.put("ret", story == null ? ID_NOT_FOUND : 0);
		if (story != null) {
			reply.put("resp", story);
		}
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
			gz.write(reply.encode());
		}
		byte[] out = TeaCryptUtil.doTeaEncrypt2(TeaCryptUtil.getKey(), zipped.toByteArray());
		ex.getResponseHeaders().set("QQ-S-ZIP", "gzip");
		ex.getResponseHeaders().set("QQ-S-Encrypt", "mttecr2");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** the story's low and high resource files from the catalogue, or null for an unknown id */
	private SStory find(long id) throws IOException {
		File catalogue = new File(stubsDir, "data/story-resources.tsv");
		for (String line : Files.readAllLines(catalogue.toPath(), StandardCharsets.UTF_8)) {
			String[] cols = line.split("\t");
			if (!line.startsWith("#") && cols.length == 3 && cols[0].equals(String.valueOf(id))) {
				ArrayList<SRFile> files = new ArrayList<SRFile>();
				for (int i = 1; i < 3; i++) {
					File media = new File(stubsDir, "www/media/" + cols[i]);
					files.add(new SRFile("http://cdn.example/media/" + cols[i], media.length(), 1));
				}
				return new SStory(files);
			}
		}
		return null;
	}
}
