package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the app's servers, which can't be had here. It binds 127.0.0.1 and answers from its
 * own data folder. Run it alone with: java stubs/server/StubServer.java PORT [DATA_DIR]
 *
 * /android/siteConfig.htm  the site config; every domain in it points at this server.
 * /android/userFeedback.htm  the feedback form; each field is stored as a file in feedback/N/.
 * /files/NAME  the file files/NAME of the data folder, or the bytes a "Range: bytes=N-[M]" asks for.
 * /android/statUpload.htm  stats upload; the posted text is appended to stats.log.
 * /android/ads.htm?spot=S  the ad list {"result":[{pid,app,description,icon,download}]}, one item per
 *   line "pid|app|description" of ads.txt (made if missing); each app's APK is files/apps/PID.apk and
 *   its icon files/icons/PID.png, both made when missing.
 */
public final class StubServer {
	private final HttpServer server;
	final File dataDir;
	/** Paths asked for, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/** Range headers of the file requests, in order ("" for none). */
	public final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());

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
		} else if (path.equals("/android/userFeedback.htm")) {
			send(ex, 200, feedback(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		} else if (path.startsWith("/files/") && new File(dataDir, path).isFile()) {
			file(ex, new File(dataDir, path));
		} else if (path.equals("/android/ads.htm")) {
			send(ex, 200, ads());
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

	/** Stores each field of the posted form as a file in a new folder feedback/N/; answers code 100. */
	private synchronized String feedback(String form) throws IOException {
		File dir;
		int n = 1;
		while ((dir = new File(dataDir, "feedback/" + n)).exists()) {
			n++;
		}
		dir.mkdirs();
		for (String field : form.split("&")) {
			String[] kv = field.split("=", 2);
			if (kv[0].length() > 0) {
				String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
				Files.write(new File(dir, URLDecoder.decode(kv[0], StandardCharsets.UTF_8)).toPath(),
						value.getBytes(StandardCharsets.UTF_8));
			}
		}
		return "{\"data\":{\"code\":100}}";
	}

	/** The ad list from ads.txt; makes each app's APK (a zip) and icon (a solid PNG) when missing. */
	private synchronized String ads() throws IOException {
		File list = new File(dataDir, "ads.txt");
		if (!list.isFile()) {
			Files.write(list.toPath(), "app1|Photo Frames|Frames for your pictures\n".getBytes(StandardCharsets.UTF_8));
		}
		StringBuilder sb = new StringBuilder("{\"result\":[");
		int n = 0;
		for (String line : Files.readAllLines(list.toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|", 3);
			if (f.length < 3) {
				continue;
			}
			File apk = new File(dataDir, "files/apps/" + f[0] + ".apk");
			if (!apk.isFile()) {
				apk.getParentFile().mkdirs();
				try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new FileOutputStream(apk))) {
					zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
					zip.write(("<manifest package=\"" + f[0] + "\"/>").getBytes(StandardCharsets.UTF_8));
					zip.closeEntry();
				}
			}
			File icon = new File(dataDir, "files/icons/" + f[0] + ".png");
			if (!icon.isFile()) {
				icon.getParentFile().mkdirs();
				java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
				for (int x = 0; x < 48; x++) {
					for (int y = 0; y < 48; y++) {
						img.setRGB(x, y, 0x2E7D32);
					}
				}
				javax.imageio.ImageIO.write(img, "png", icon);
			}
			String base = "http://" + domain() + "/files/";
			sb.append(n++ > 0 ? "," : "").append("{\"pid\":\"").append(f[0]).append("\",\"app\":\"").append(f[1])
					.append("\",\"description\":\"").append(f[2]).append("\",\"icon\":\"").append(base).append("icons/")
					.append(f[0]).append(".png\",\"download\":\"").append(base).append("apps/").append(f[0]).append(".apk\"}");
		}
		return sb.append("]}").toString();
	}

	/** Sends the file, or with a Range header the part it names as 206 Partial Content. */
	private void file(HttpExchange ex, File file) throws IOException {
		String range = ex.getRequestHeaders().getFirst("Range");
		ranges.add(range == null ? "" : range);
		byte[] all = Files.readAllBytes(file.toPath());
		int from = 0, to = all.length - 1, status = 200;
		if (range != null && range.startsWith("bytes=")) {
			String[] fromTo = range.substring(6).split("-", 2);
			from = Integer.parseInt(fromTo[0]);
			if (fromTo[1].length() > 0) {
				to = Math.min(to, Integer.parseInt(fromTo[1]));
			}
			status = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
		}
		ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
		ex.sendResponseHeaders(status, to - from + 1);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(all, from, to - from + 1);
		}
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
