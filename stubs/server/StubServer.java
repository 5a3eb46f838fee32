package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the app's servers, which can't be had here. It binds 127.0.0.1 and answers from its
 * own data folder. Run it alone with: java stubs/server/StubServer.java PORT [DATA_DIR]
 *
 * /android/siteConfig.htm  the site config; every domain in it points at this server.
 * /android/statUpload.htm  stats upload; the posted text is appended to stats.log.
 */
public final class StubServer {
	private final HttpServer server;
	final File dataDir;
	/** Paths asked for, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public StubServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		dataDir.mkdirs();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** host:port of this server, as the app stores its domains. */
	public String domain() {
		return "127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		requests.add(path);
		if (path.equals("/android/siteConfig.htm")) {
			send(ex, 200, siteConfig());
		} else if (path.equals("/android/statUpload.htm")) {
			// Each stats upload is appended to stats.log, one line per upload.
			try (OutputStream os = new FileOutputStream(new File(dataDir, "stats.log"), true)) {
				os.write(ex.getRequestBody().readAllBytes());
				os.write('\n');
			}
			send(ex, 200, "{}");
		} else {
			send(ex, 404, "{}");
		}
	}

	private String siteConfig() {
		String d = domain();
		StringBuilder sb = new StringBuilder("{\"data\":{\"code\":100,\"title\":\"Local\",\"resourceLanguage\":\"GL\"");
		for (String key : new String[] { "www.voga360", "server.voga360", "upload.voga360", "public.voga360",
				"search.voga360", "market.voga360", "recommend.voga360", "imgPath", "social.lorvotra",
				"server.lorvotra", "push.lorvotra", "logv2.lorvotra" }) {
			sb.append(",\"").append(key).append("\":\"").append(d).append('"');
		}
		return sb.append("}}").toString();
	}

	static void send(HttpExchange ex, int status, String text) throws IOException {
		byte[] out = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		File data = new File(args.length > 1 ? args[1] : "target/stub-data");
		StubServer s = new StubServer(port, data);
		System.out.println("stub server on " + s.domain() + ", data in " + data.getAbsolutePath());
	}
}
