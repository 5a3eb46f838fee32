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
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's servers, which can't be had here. It binds 127.0.0.1 and answers from its
 * own data folder. Run it alone with: java stubs/server/StubServer.java PORT [DATA_DIR]
 *
 * /android/siteConfig.htm  the site config of the current site, the first of sites.txt (as in
 *   switchSite.htm); every domain in it points at this server.
 * /android/userFeedback.htm  the feedback form; each field is stored as a file in feedback/N/.
 * /files/NAME  the file files/NAME of the data folder, or the bytes a "Range: bytes=N-[M]" asks for.
 * /android/statUpload.htm  stats upload; the posted text is appended to stats.log.
 * /android/ads.htm?spot=S  the ad list {"result":[{pid,app,description,icon,download}]}, one item per
 *   line "pid|app|description" of ads.txt (made if missing); each app's APK is files/apps/PID.apk and
 *   its icon files/icons/PID.png, both made when missing. A line "pid|app|description|T" also gives
 *   the item "url_type":T and "url", its page /pages/PID.html.
 * /android/wallpaperList.htm?page=P&size=S[&category=C]  a page (P from 1, S per page, default 10) of
 *   the catalogue, optionally only category C: {"data":{"code":100,"totalNum":N,"page":P,
 *   "wallpaperList":[{"id","title","iconpath","path","format":"png","size","wptype","wpname"}]}}
 *   where iconpath is the thumbnail URL, path the image URL, size its bytes, wptype/wpname the
 *   category id/name. Parameters come as the query or as a posted form.
 * /android/wallpaperDetailList.htm  the same pages for the detail pager: {"data":[wallpapers]}.
 * /android/hotWords.htm  the hot words, each word with a letter of the catalogue's titles:
 *   {"hotWordList":[{"id","hotWord"}]}
 * /android/searchSuggest.htm?keyword=K  up to 10 titles with a word starting with K (any case):
 *   {"data":{"code":100,"totalNum":N,"searchList":["title",...]}}
 * /android/search.htm?keyword=K&page=P&size=S  a page (as wallpaperList.htm) of the wallpapers whose
 *   title holds K (any case): {"data":{"code":100,"totalNum":N,"page":P,"searchList":[wallpaper]}}
 * /images/ID_thumb.png, /images/ID.png  the wallpaper's thumbnail (180x135) and image (its width x
 *   height), plain PNGs of its colour; the image honours Range like /files/.
 * /android/shareAppId.htm  the share platform's app id, the plain text of share_app_id.txt (made
 *   if missing).
 * /pages/NAME.html  a plain HTML page titled NAME.
 * /android/categoryList.htm  the catalogue's categories: {"data":[{"type","name","picture_path"}]}, the
 *   picture being the thumbnail of the category's first wallpaper. A category's wallpapers are
 *   /android/wallpaperList.htm with category=type.
 * /android/subjectList.htm?sort=HOT|NEW  the subjects, most wallpapers first (HOT) or newest first:
 *   {"data":[{"id","title","picturePath","description","count"}]}; picturePath is the image of its
 *   first wallpaper.
 * /android/subject.htm?id=N  one subject as an item of that list.
 * /android/subjectWallpapers.htm?id=N  its wallpapers: {"data":[wallpaper as in wallpaperList]}.
 * /android/funnyPicList.htm  the funny pictures: {"data":[{"id","name","iconpath","format":"png",
 *   "path","wptype","wpname"}]}; iconpath + "180_135.jpg" is its thumbnail, iconpath +
 *   "funnypics.jpg" and path its picture (/funny/ID_..., PNGs of its colour and size; with a
 *   second colour, format "gif" and its picture an animated GIF of a frame of each colour).
 *
 * subjects.txt (defaults if missing): id, title, description, wallpaper ids (comma-separated).
 * funny.txt (defaults if missing): id, name, width, height, colour[, second colour].
 * /android/switchSite.htm  the sites to switch to, from sites.txt (written with 3 defaults if
 *   missing; a line: title, resource language, colour RRGGBB, tab-separated): {"data":{"code":100,
 *   "switchSiteList":[{"title","resourceLanguage","imgPath", every domain: this server}]}}
 * /sites/N.png  the icon of site N (from 1), a 48x48 PNG of its colour.
 * /android/communicate.htm  the version check: the newest version is version.txt (written as
 *   "2.0<TAB>2<TAB>New wallpapers" if missing: name, code, log), its APK files/Pictures-NAME.apk
 *   (made if missing). A posted versionName equal to it gets {"data":{"code":101}}, any other
 *   {"data":{"code":100,"versioname","versioncode","updatelogs","md5code","size","downloadUrl",..}}.
 *
 * The wallpaper catalogue is wallpapers.txt in the data folder (written with 40 defaults if
 * missing), one wallpaper a line, tab-separated: id, title, category id, category name, width,
 * height, colour (RRGGBB). Lines starting with # are comments.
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
			send(ex, 200, siteConfig(0));
		} else if (path.equals("/android/userFeedback.htm")) {
			send(ex, 200, feedback(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		} else if (path.startsWith("/files/") && new File(dataDir, path).isFile()) {
			file(ex, new File(dataDir, path));
		} else if (path.equals("/android/wallpaperDetailList.htm")) {
			send(ex, 200, detailPage(params(ex)));
		} else if (path.equals("/android/ads.htm")) {
			send(ex, 200, ads());
		} else if (path.equals("/android/statUpload.htm")) {
			// Each stats upload is appended to stats.log, one line per upload.
			try (OutputStream os = new FileOutputStream(new File(dataDir, "stats.log"), true)) {
				os.write(ex.getRequestBody().readAllBytes());
				os.write('\n');
			}
			send(ex, 200, "{}");
		} else if (path.equals("/android/wallpaperList.htm")) {
			send(ex, 200, wallpaperList(params(ex)));
		} else if (path.equals("/android/hotWords.htm")) {
			send(ex, 200, hotWords());
		} else if (path.equals("/android/searchSuggest.htm") || path.equals("/android/search.htm")) {
			send(ex, 200, search(params(ex), path.endsWith("Suggest.htm")));
		} else if (path.startsWith("/images/") && wallpaper(path.substring(8).replaceAll("(_thumb)?\\.png$", "")) != null) {
			String[] w = wallpaper(path.substring(8).replaceAll("(_thumb)?\\.png$", ""));
			send(ex, path.endsWith("_thumb.png") ? png(180, 135, w[6]) : image(w));
		} else if (path.equals("/android/shareAppId.htm")) {
			File file = new File(dataDir, "share_app_id.txt");
			if (!file.exists()) {
				Files.write(file.toPath(), "100200300".getBytes(StandardCharsets.UTF_8));
			}
			send(ex, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
		} else if (path.matches("/pages/[\\w-]+\\.html")) {
			String name = path.substring(7, path.length() - 5);
			byte[] page = ("<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>")
					.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			ex.sendResponseHeaders(200, page.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(page);
			}
		} else if (path.equals("/android/categoryList.htm")) {
			send(ex, 200, categoryList());
		} else if (path.startsWith("/android/subject")) {
			subjects(ex, path, params(ex));
		} else if (path.equals("/android/funnyPicList.htm")) {
			send(ex, 200, funnyList());
		} else if (path.matches("/funny/\\d+_(180_135|funnypics)\\.jpg") && funny(path.replaceAll("\\D*(\\d+)_.*", "$1")) != null) {
			String[] f = funny(path.replaceAll("\\D*(\\d+)_.*", "$1"));
			// Paths ending in .jpg get PNG or GIF bytes, sent as application/octet-stream, so a
			// client must detect the format from the bytes, not from the name or the content type.
			send(ex, path.endsWith("180_135.jpg") ? png(180, 135, f[4]) : f.length > 5 ? gif(Integer.parseInt(f[2]),
					Integer.parseInt(f[3]), f[4], f[5]) : png(Integer.parseInt(f[2]), Integer.parseInt(f[3]), f[4]));
		} else if (path.equals("/android/switchSite.htm")) {
			send(ex, 200, siteList());
		} else if (path.matches("/sites/\\d+\\.png") && Integer.parseInt(path.replaceAll("\\D", "")) <= sites().size()) {
			send(ex, png(48, 48, sites().get(Integer.parseInt(path.replaceAll("\\D", "")) - 1)[2]));
		} else if (path.equals("/android/communicate.htm")) {
			send(ex, 200, version(params(ex).get("versionName")));
		} else {
			send(ex, 404, "{}");
		}
	}

	/** The lines of a tab-separated data file, written from defaults when missing. */
	private synchronized List<String[]> table(String name, String defaults) throws IOException {
		File file = new File(dataDir, name);
		if (!file.exists()) {
			Files.write(file.toPath(), defaults.getBytes(StandardCharsets.UTF_8));
		}
		List<String[]> list = new ArrayList<>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && line.trim().length() > 0) {
				list.add(line.split("\t"));
			}
		}
		return list;
	}

	private String categoryList() throws IOException {
		StringBuilder sb = new StringBuilder();
		List<String> seen = new ArrayList<>();
		for (String[] w : wallpapers()) {
			if (!seen.contains(w[2])) {
				seen.add(w[2]);
				sb.append(sb.length() > 0 ? "," : "").append("{\"type\":").append(w[2]).append(",\"name\":\"")
						.append(w[3]).append("\",\"picture_path\":\"http://").append(domain()).append("/images/")
						.append(w[0]).append("_thumb.png\"}");
			}
		}
		return "{\"data\":[" + sb + "]}";
	}

	private List<String[]> subjects() throws IOException {
		return table("subjects.txt", "# id\ttitle\tdescription\twallpaper ids\n"
				+ "1\tGreen days\tForests, fields and parks\t1,5,9,13\n"
				+ "2\tBlue hours\tCities at dusk\t2,6,10\n"
				+ "3\tWild friends\tAnimals near and far\t3,7,11,15,19\n");
	}

	/** subjectList.htm, subject.htm and subjectWallpapers.htm. */
	private void subjects(HttpExchange ex, String path, Map<String, String> params) throws IOException {
		String[] subject = subject(params.get("id"));
		if (path.equals("/android/subjectList.htm")) {
			send(ex, 200, subjectList(params.getOrDefault("sort", "HOT")));
		} else if (path.equals("/android/subject.htm") && subject != null) {
			send(ex, 200, subjectJson(subject));
		} else if (path.equals("/android/subjectWallpapers.htm") && subject != null) {
			StringBuilder sb = new StringBuilder();
			for (String id : subject[3].split(",")) {
				sb.append(sb.length() > 0 ? "," : "").append(wallpaperJson(wallpaper(id)));
			}
			send(ex, 200, "{\"data\":[" + sb + "]}");
		} else {
			send(ex, 404, "{}");
		}
	}

	private String[] subject(String id) throws IOException {
		for (String[] s : subjects()) {
			if (s[0].equals(id)) {
				return s;
			}
		}
		return null;
	}

	private String subjectJson(String[] s) {
		String[] ids = s[3].split(",");
		return "{\"id\":" + s[0] + ",\"title\":\"" + s[1] + "\",\"description\":\"" + s[2] + "\",\"count\":"
				+ ids.length + ",\"picturePath\":\"http://" + domain() + "/images/" + ids[0] + ".png\"}";
	}

	private String subjectList(String sort) throws IOException {
		List<String[]> list = new ArrayList<>(subjects());
		list.sort((a, b) -> sort.equals("NEW") ? Integer.parseInt(b[0]) - Integer.parseInt(a[0])
				: b[3].split(",").length - a[3].split(",").length);
		StringBuilder sb = new StringBuilder();
		for (String[] s : list) {
			sb.append(sb.length() > 0 ? "," : "").append(subjectJson(s));
		}
		return "{\"data\":[" + sb + "]}";
	}

	private List<String[]> funnies() throws IOException {
		return table("funny.txt", "# id\tname\twidth\theight\tcolour\n1\tSurprised cat\t400\t300\tf9a825\n"
				+ "2\tDancing dog\t300\t400\t00838f\tff6f00\n3\tSleepy owl\t400\t200\t6a1b9a\n");
	}

	private String[] funny(String id) throws IOException {
		for (String[] f : funnies()) {
			if (f[0].equals(id)) {
				return f;
			}
		}
		return null;
	}

	private String funnyList() throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String[] f : funnies()) {
			String base = "http://" + domain() + "/funny/" + f[0] + "_";
			sb.append(sb.length() > 0 ? "," : "").append("{\"id\":").append(f[0]).append(",\"name\":\"").append(f[1])
					.append("\",\"iconpath\":\"").append(base).append("\",\"format\":\"").append(f.length > 5 ? "gif" : "png").append("\",\"path\":\"")
					.append(base).append("funnypics.jpg\",\"wptype\":0,\"wpname\":\"\"}");
		}
		return "{\"data\":[" + sb + "]}";
	}

	/** The query's and the posted form's parameters. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> params = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String field : ((query == null ? "" : query) + "&" + body).split("&")) {
			String[] kv = field.split("=", 2);
			if (kv[0].length() > 0) {
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	/** The catalogue's lines, split at tabs; written with defaults when missing. */
	synchronized List<String[]> wallpapers() throws IOException {
		String[] categories = { "Nature", "City", "Animals", "Abstract" };
		String[] colours = { "2e7d32", "1565c0", "ef6c00", "6a1b9a", "c62828", "00838f", "f9a825", "4e342e" };
		StringBuilder sb = new StringBuilder("# id\ttitle\tcategory id\tcategory name\twidth\theight\tcolour\n");
		for (int i = 1; i <= 40; i++) {
			int c = (i - 1) % categories.length;
			sb.append(i).append('\t').append(categories[c]).append(' ').append((i + 3) / 4).append('\t')
					.append(c + 1).append('\t').append(categories[c]).append("\t480\t800\t")
					.append(colours[(i - 1) % colours.length]).append('\n');
		}
		return table("wallpapers.txt", sb.toString());
	}

	String[] wallpaper(String id) throws IOException {
		for (String[] w : wallpapers()) {
			if (w[0].equals(id)) {
				return w;
			}
		}
		return null;
	}

	/** One wallpaper as the list JSON gives it. */
	String wallpaperJson(String[] w) {
		String base = "http://" + domain() + "/images/" + w[0];
		return "{\"id\":" + w[0] + ",\"title\":\"" + w[1] + "\",\"iconpath\":\"" + base + "_thumb.png\",\"path\":\""
				+ base + ".png\",\"format\":\"png\",\"size\":" + image(w).length + ",\"wptype\":" + w[2]
				+ ",\"wpname\":\"" + w[3] + "\"}";
	}

	private String wallpaperList(Map<String, String> params) throws IOException {
		List<String[]> all = new ArrayList<>();
		for (String[] w : wallpapers()) {
			if (!params.containsKey("category") || w[2].equals(params.get("category"))) {
				all.add(w);
			}
		}
		int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
		int size = Math.max(1, Integer.parseInt(params.getOrDefault("size", "10")));
		StringBuilder sb = new StringBuilder("{\"data\":{\"code\":100,\"totalNum\":" + all.size() + ",\"page\":" + page
				+ ",\"wallpaperList\":[");
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			sb.append(i > (page - 1) * size ? "," : "").append(wallpaperJson(all.get(i)));
		}
		return sb.append("]}}").toString();
	}

	private String hotWords() throws IOException {
		List<String> words = new ArrayList<>();
		for (String[] w : wallpapers()) {
			for (String word : w[1].split(" ")) {
				if (word.matches(".*\\p{L}.*") && !words.contains(word)) {
					words.add(word);
				}
			}
		}
		StringBuilder sb = new StringBuilder("{\"hotWordList\":[");
		for (int i = 0; i < words.size(); i++) {
			sb.append(i > 0 ? "," : "").append("{\"id\":\"").append(i + 1).append("\",\"hotWord\":\"")
					.append(words.get(i)).append("\"}");
		}
		return sb.append("]}").toString();
	}

	/** Suggestions (titles) or a page of result wallpapers for the keyword. */
	private String search(Map<String, String> params, boolean suggest) throws IOException {
		String keyword = params.getOrDefault("keyword", "").toLowerCase();
		List<String[]> found = new ArrayList<>();
		for (String[] w : wallpapers()) {
			String title = w[1].toLowerCase();
			if (suggest ? (" " + title).contains(" " + keyword) : title.contains(keyword)) {
				found.add(w);
			}
		}
		int page = suggest ? 1 : Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
		int size = suggest ? 10 : Math.max(1, Integer.parseInt(params.getOrDefault("size", "10")));
		StringBuilder sb = new StringBuilder("{\"data\":{\"code\":100,\"totalNum\":" + found.size() + ",\"page\":"
				+ page + ",\"searchList\":[");
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
			sb.append(i > (page - 1) * size ? "," : "")
					.append(suggest ? "\"" + found.get(i)[1] + "\"" : wallpaperJson(found.get(i)));
		}
		return sb.append("]}}").toString();
	}

	private final Map<String, byte[]> images = new ConcurrentHashMap<>();

	byte[] image(String[] w) {
		return images.computeIfAbsent(w[4] + "x" + w[5] + w[6],
				k -> png(Integer.parseInt(w[4]), Integer.parseInt(w[5]), w[6]));
	}

	/** A width x height PNG of one RGB colour (RRGGBB), made by hand: signature, IHDR, IDAT, IEND. */
	static byte[] png(int width, int height, String colour) {
		try {
			int rgb = Integer.parseInt(colour, 16);
			byte[] row = new byte[1 + 3 * width];
			for (int x = 0; x < width; x++) {
				row[1 + 3 * x] = (byte) (rgb >> 16);
				row[2 + 3 * x] = (byte) (rgb >> 8);
				row[3 + 3 * x] = (byte) rgb;
			}
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
				for (int y = 0; y < height; y++) {
					z.write(row);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(out);
			data.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			new DataOutputStream(ihdr).writeInt(width);
			new DataOutputStream(ihdr).writeInt(height);
			ihdr.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(data, "IHDR", ihdr.toByteArray());
			chunk(data, "IDAT", pixels.toByteArray());
			chunk(data, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A width x height animated GIF with one solid frame of each RGB colour (RRGGBB, up to 4), 100 ms
	 * each, made by hand: header, colour table, loop, and per frame its delay, descriptor and LZW
	 * codes (3 bits wide: a clear code before every 2 pixels keeps them so).
	 */
	static byte[] gif(int width, int height, String... colours) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes("GIF89a".getBytes(StandardCharsets.US_ASCII));
		u16(out, width);
		u16(out, height);
		out.writeBytes(new byte[] { (byte) 0x81, 0, 0 });
		for (int i = 0; i < 4; i++) {
			int rgb = Integer.parseInt(colours[Math.min(i, colours.length - 1)], 16);
			out.write(rgb >> 16);
			out.write(rgb >> 8);
			out.write(rgb);
		}
		out.write(new byte[] { 0x21, (byte) 0xFF, 11, 'N', 'E', 'T', 'S', 'C', 'A', 'P', 'E', '2', '.', '0', 3, 1, 0, 0, 0 }, 0, 19);
		for (int i = 0; i < colours.length; i++) {
			out.write(new byte[] { 0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0, 0x2C, 0, 0, 0, 0 }, 0, 13);
			u16(out, width);
			u16(out, height);
			out.write(0);
			out.write(2);
			ByteArrayOutputStream codes = new ByteArrayOutputStream();
			int bits = 0, count = 0;
			for (int pixel = 0; pixel <= width * height; pixel++) {
				int code = pixel == width * height ? 5 : pixel % 2 == 0 ? 4 | i << 3 : i;
				int length = pixel == width * height || pixel % 2 != 0 ? 3 : 6;
				bits |= code << count;
				for (count += length; count >= 8; count -= 8, bits >>>= 8) {
					codes.write(bits);
				}
			}
			codes.write(bits);
			byte[] data = codes.toByteArray();
			for (int at = 0; at < data.length; at += 255) {
				out.write(Math.min(255, data.length - at));
				out.write(data, at, Math.min(255, data.length - at));
			}
			out.write(0);
		}
		out.write(0x3B);
		return out.toByteArray();
	}

	private static void u16(ByteArrayOutputStream out, int value) {
		out.write(value);
		out.write(value >> 8);
	}

	private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		out.writeInt(body.length);
		out.write(t);
		out.write(body);
		out.writeInt((int) crc.getValue());
	}

	/** The config of site i of sites.txt: its title, language and icon /sites/(i+1).png. */
	private String siteConfig(int i) throws IOException {
		String d = domain();
		String[] site = sites().get(i);
		StringBuilder sb = new StringBuilder("{\"data\":{\"code\":100,\"title\":\"" + site[0]
				+ "\",\"resourceLanguage\":\"" + site[1] + "\"");
		for (String key : new String[] { "www.voga360", "server.voga360", "upload.voga360", "public.voga360",
				"search.voga360", "market.voga360", "recommend.voga360", "imgPath", "social.lorvotra",
				"server.lorvotra", "push.lorvotra", "logv2.lorvotra" }) {
			sb.append(",\"").append(key).append("\":\"")
					.append(key.equals("imgPath") ? "http://" + d + "/sites/" + (i + 1) + ".png" : d).append('"');
		}
		return sb.append("}}").toString();
	}

	/** The sites' lines, split at tabs; written with defaults when missing. */
	synchronized List<String[]> sites() throws IOException {
		return table("sites.txt", "Global\tGL\t1565c0\nEspa\u00f1a\tES\tc62828\nBrasil\tPT\t2e7d32\n");
	}

	private String siteList() throws IOException {
		StringBuilder sb = new StringBuilder("{\"data\":{\"code\":100,\"switchSiteList\":[");
		List<String[]> sites = sites();
		for (int i = 0; i < sites.size(); i++) {
			sb.append(i > 0 ? "," : "").append(siteConfig(i).replaceFirst("^\\{\"data\":\\{\"code\":100,", "{")
					.replaceFirst("\\}\\}$", "}"));
		}
		return sb.append("]}}").toString();
	}

	/** The answer to a version check from an app of versionName; makes the newest APK if missing. */
	private synchronized String version(String versionName) throws IOException {
		File file = new File(dataDir, "version.txt");
		if (!file.exists()) {
			Files.write(file.toPath(), "2.0\t2\tNew wallpapers\n".getBytes(StandardCharsets.UTF_8));
		}
		String[] v = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).get(0).split("\t");
		if (v[0].equals(versionName)) {
			return "{\"data\":{\"code\":101}}";
		}
		File apk = new File(dataDir, "files/Pictures-" + v[0] + ".apk");
		if (!apk.exists()) {
			apk.getParentFile().mkdirs();
			byte[] bytes = new byte[64 * 1024];
			for (int i = 0; i < bytes.length; i++) {
				// These are filler bytes, not a valid APK. The app can download the file and match
				// md5code and size, which are computed from this same file, but installing it
				// fails.
				bytes[i] = (byte) (i * 31 + v[0].hashCode());
			}
			Files.write(apk.toPath(), bytes);
		}
		byte[] md5;
		try {
			md5 = java.security.MessageDigest.getInstance("MD5").digest(Files.readAllBytes(apk.toPath()));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		return "{\"data\":{\"code\":100,\"version\":\"" + v[0] + "\",\"versioname\":\"" + v[0]
				+ "\",\"versioncode\":" + v[1] + ",\"updatelogs\":\"" + v[2] + "\",\"publishdate\":\"2026-12-01\","
				+ "\"md5code\":\"" + new java.math.BigInteger(1, md5).toString(16) + "\",\"size\":\"" + apk.length()
				+ "\",\"downloadUrl\":\"http://" + domain() + "/files/" + apk.getName() + "\"}}";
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

	/** A page of the catalogue (of one category, if given) in the detail pager's form: {"data":[wallpapers]}. */
	private String detailPage(Map<String, String> params) throws IOException {
		String list = wallpaperList(params);
		return "{\"data\":" + list.substring(list.indexOf('['), list.length() - 2) + "}";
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
			String[] f = line.split("\\|", 4);
			if (f.length < 3) {
				continue;
			}
			File apk = new File(dataDir, "files/apps/" + f[0] + ".apk");
			if (!apk.isFile()) {
				apk.getParentFile().mkdirs();
				try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new FileOutputStream(apk))) {
					// The result is a zip holding only a text manifest, not a signed APK with a
					// binary manifest, so the package installer cannot install it.
					zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
					zip.write(("<manifest package=\"" + f[0] + "\"/>").getBytes(StandardCharsets.UTF_8));
					zip.closeEntry();
				}
			}
			File icon = new File(dataDir, "files/icons/" + f[0] + ".png");
			if (!icon.isFile()) {
				icon.getParentFile().mkdirs();
				Files.write(icon.toPath(), png(48, 48, "2e7d32"));
			}
			String base = "http://" + domain() + "/files/";
			sb.append(n++ > 0 ? "," : "").append("{\"pid\":\"").append(f[0]).append("\",\"app\":\"").append(f[1])
					.append("\",\"description\":\"").append(f[2]).append("\",\"icon\":\"").append(base).append("icons/")
					.append(f[0]).append(".png\",\"download\":\"").append(base).append("apps/").append(f[0]).append(".apk\"");
			if (f.length > 3) {
				sb.append(",\"url_type\":").append(f[3]).append(",\"url\":\"http://").append(domain()).append("/pages/")
						.append(f[0]).append(".html\"");
			}
			sb.append('}');
		}
		return sb.append("]}").toString();
	}

	/** Sends the file, or with a Range header the part it names as 206 Partial Content. */
	private void file(HttpExchange ex, File file) throws IOException {
		send(ex, Files.readAllBytes(file.toPath()));
	}

	private void send(HttpExchange ex, byte[] all) throws IOException {
		String range = ex.getRequestHeaders().getFirst("Range");
		ranges.add(range == null ? "" : range);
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
