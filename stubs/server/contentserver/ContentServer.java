/*
 * Stand-in for the content server and the statistics collector the app calls by host name
 * (cms.shop.example, sync.example, click.shop-cn.example, clicksit.shop-cn.example; stubs/hosts
 * points them at 127.0.0.1). Written from the app's callers: Appstart, CmsDataCallback, HttpUtil,
 * ConnectionTask.
 *
 * Data: <dataDir>/<table>.json, a JSON array with one row object per line. Every row carries
 * "updateTime" (ms), which the server reads to slice rows; the files are read on each request.
 *
 *   GET  /bpmservice/rest/dataSync/cmsDataSync?sign=S            version list of the 17 tables
 *   GET  /bpmservice/rest/dataSyncTable/<table>?lastTime=L&thisTime=T&sign=S   rows with L < time <= T
 *   GET  /files/<name>.png, /files/<name>.wav, /pages/<name>.html   generated image, tone, page
 *   POST /sa/phoneSDK.gif                                          statistics post, recorded
 *
 * Run alone: java stubs/server/contentserver/ContentServer.java [port] [dataDir]
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ContentServer {

	/** Table names in the order of the app's cms_data_version rows: table_id = index + 1. */
	public static final String[] TABLES = { "content_preg_exam", "content_preg_exam_item",
			"content_preg_notice", "content_baby_desc", "content_preg_desc", "content_notice_mum",
			"content_notice_dad", "content_recipe", "content_music", "content_list_cat",
			"content_list_product", "content_tips", "content_rec_app", "base_preg_week",
			"base_preg_exam_item", "admin_cc_dict", "content_lic" };

	private static final Pattern TIME = Pattern.compile("\"updateTime\"\\s*:\\s*\"?(\\d+)");
	private static final Pattern NAME = Pattern.compile("/(files|pages)/([A-Za-z0-9_-]+)\\.(png|wav|html)");

	/** One statistics post: the Host header and its form fields. */
	public static class Post {
		public final String host;
		public final Map<String, String> fields;

		Post(String host, Map<String, String> fields) {
			this.host = host;
			this.fields = fields;
		}

		@Override
		public String toString() {
			return host + " " + fields;
		}
	}

	private final HttpServer server;
	private final ExecutorService pool;
	private final File dataDir;
	private final List<Post> posts = Collections.synchronizedList(new ArrayList<Post>());

	private ContentServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		pool = Executors.newCachedThreadPool();
		server.setExecutor(pool);
		server.start();
	}

	public static ContentServer start(int port, File dataDir) throws IOException {
		return new ContentServer(port, dataDir);
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Statistics posts received so far, oldest first. */
	public List<Post> posts() {
		synchronized (posts) {
			return new ArrayList<Post>(posts);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			Map<String, String> query = parse(ex.getRequestURI().getRawQuery(), true);
			String method = ex.getRequestMethod();
			if ("POST".equals(method) && path.equals("/sa/phoneSDK.gif")) {
				stats(ex);
			} else if (!"GET".equals(method)) {
				send(ex, 405, "text/plain", "method not allowed");
			} else if (path.equals("/bpmservice/rest/dataSync/cmsDataSync")) {
				if (signed(ex, query)) {
					versions(ex);
				}
			} else if (path.startsWith("/bpmservice/rest/dataSyncTable/")) {
				if (signed(ex, query)) {
					table(ex, path.substring("/bpmservice/rest/dataSyncTable/".length()), query);
				}
			} else {
				file(ex, path);
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	private boolean signed(HttpExchange ex, Map<String, String> query) throws IOException {
		String sign = query.get("sign");
		if (sign == null || sign.isEmpty()) {
			send(ex, 403, "text/plain", "sign missing");
			return false;
		}
		return true;
	}

	private void versions(HttpExchange ex) throws IOException {
		StringBuilder sb = new StringBuilder("{\"status\":0,\"data\":[");
		for (int i = 0; i < TABLES.length; i++) {
			long newest = 0;
			for (String row : rows(TABLES[i])) {
				newest = Math.max(newest, time(row));
			}
			if (i > 0) {
				sb.append(',');
			}
			sb.append("{\"table_id\":").append(i + 1).append(",\"table_name\":\"").append(TABLES[i])
					.append("\",\"update_time\":").append(newest).append('}');
		}
		send(ex, 200, "application/json;charset=UTF-8", sb.append("]}").toString());
	}

	private void table(HttpExchange ex, String name, Map<String, String> query) throws IOException {
		if (!java.util.Arrays.asList(TABLES).contains(name)) {
			send(ex, 404, "text/plain", "no table " + name);
			return;
		}
		long last, now;
		try {
			last = Long.parseLong(query.getOrDefault("lastTime", "0"));
			now = query.containsKey("thisTime") ? Long.parseLong(query.get("thisTime")) : Long.MAX_VALUE;
		} catch (NumberFormatException e) {
			send(ex, 400, "text/plain", "bad lastTime/thisTime");
			return;
		}
		StringBuilder sb = new StringBuilder("{\"status\":0,\"data\":[");
		boolean first = true;
		for (String row : rows(name)) {
			long t = time(row);
			if (last < t && t <= now) {
				sb.append(first ? "\n" : ",\n").append(row);
				first = false;
			}
		}
		send(ex, 200, "application/json;charset=UTF-8", sb.append("]}").toString());
	}

	/** The row objects of a table file: every line that starts with '{', without its trailing comma. */
	private List<String> rows(String table) throws IOException {
		List<String> out = new ArrayList<String>();
		File f = new File(dataDir, table + ".json");
		if (!f.isFile()) {
			return out;
		}
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.endsWith(",")) {
				line = line.substring(0, line.length() - 1);
			}
			if (line.startsWith("{")) {
				out.add(line);
			}
		}
		return out;
	}

	private static long time(String row) {
		Matcher m = TIME.matcher(row);
		return m.find() ? Long.parseLong(m.group(1)) : 0;
	}

	private void stats(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> fields = parse(body, true);
		posts.add(new Post(ex.getRequestHeaders().getFirst("Host"), fields));
		boolean ok = fields.get("sysdata") != null && !fields.get("sysdata").isEmpty();
		send(ex, 200, "text/plain;charset=UTF-8", ok ? "true" : "false");
	}

	private void file(HttpExchange ex, String path) throws IOException {
		Matcher m = NAME.matcher(path);
		if (!m.matches() || m.group(1).equals("pages") != m.group(3).equals("html")) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		String name = m.group(2);
		if (m.group(3).equals("png")) {
			send(ex, 200, "image/png", png(name));
		} else if (m.group(3).equals("wav")) {
			send(ex, 200, "audio/wav", wav(name));
		} else {
			String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name
					+ "</title></head><body><h1>" + name + "</h1><p>页面 " + name + "</p></body></html>";
			send(ex, 200, "text/html;charset=UTF-8", html);
		}
	}

	/** A 64x64 picture of one colour taken from the name. */
	static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.4f, 0.95f);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** One second of a sine tone, 8 kHz mono 8-bit PCM; the pitch is taken from the name. */
	static byte[] wav(String name) {
		int rate = 8000;
		double hz = 220 + (name.hashCode() & 0xff) * 2;
		byte[] out = new byte[44 + rate];
		ByteArrayOutputStream h = new ByteArrayOutputStream();
		h.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
		le(h, 36 + rate, 4);
		h.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
		le(h, 16, 4);
		le(h, 1, 2); // PCM
		le(h, 1, 2); // mono
		le(h, rate, 4);
		le(h, rate, 4); // bytes per second
		le(h, 1, 2); // block align
		le(h, 8, 2); // bits per sample
		h.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
		le(h, rate, 4);
		System.arraycopy(h.toByteArray(), 0, out, 0, 44);
		for (int i = 0; i < rate; i++) {
			out[44 + i] = (byte) (128 + (int) (100 * Math.sin(2 * Math.PI * hz * i / rate)));
		}
		return out;
	}

	private static void le(ByteArrayOutputStream out, int v, int n) {
		for (int i = 0; i < n; i++) {
			out.write((v >> (8 * i)) & 0xff);
		}
	}

	/** Splits k=v&k=v, URL-decoding keys and values when decode is set. */
	private static Map<String, String> parse(String s, boolean decode) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (s == null || s.isEmpty()) {
			return map;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			if (decode) {
				k = URLDecoder.decode(k, StandardCharsets.UTF_8);
				v = URLDecoder.decode(v, StandardCharsets.UTF_8);
			}
			map.put(k, v);
		}
		return map;
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
		ContentServer s = start(port, data);
		Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
		System.out.println("content server on http://127.0.0.1:" + s.getPort() + "/ data " + data.getAbsolutePath());
	}
}
