// Stand-in for the app's shop server (the real one can't be had), used by the tests and the start
// command. It serves the API of shared/API.md on http://127.0.0.1:18437/ from the seed data file
// /shopstub/seed.json, keeps its state (users, codes, addresses, orders) in memory from each start,
// and answers every path under img/ with a small solid-colour PNG.
package shopstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ShopServer {
	public static final int PORT = 18437;
	public static final String BASE = "http://127.0.0.1:" + PORT + "/";

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static HttpServer server;
	private static ExecutorService pool;
	private static Store store;

	/** Starts with fresh state from the seed; a server already running here is stopped first. */
	public static synchronized void start() {
		stop();
		try (InputStream in = ShopServer.class.getResourceAsStream("/shopstub/seed.json")) {
			if (in == null) {
				throw new IllegalStateException("seed /shopstub/seed.json is not on the class path");
			}
			store = new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 32);
			pool = Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "shopstub");
				t.setDaemon(true);
				return t;
			});
			server.setExecutor(pool);
			server.createContext("/", ShopServer::handle);
			server.start();
		} catch (IOException e) {
			throw new IllegalStateException("shop stand-in cannot start on port " + PORT, e);
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		if (pool != null) {
			pool.shutdownNow();
			pool = null;
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("shop stand-in on " + BASE);
		Thread.currentThread().join();
	}

	private static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
			if (path.startsWith("img/")) {
				send(ex, "image/png", png(40, 30, colourOf(path)));
				return;
			}
			Map<String, String> params = new HashMap<>();
			parse(ex.getRequestURI().getRawQuery(), params);
			parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			Store current = store;
			if (path.startsWith("page/")) {
				String title = current.pageTitle(path.substring(5));
				String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
						+ "<body><h3>" + title + "</h3><p>详情介绍</p></body></html>";
				send(ex, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
				return;
			}
			Map<String, String> headers = new LinkedHashMap<>();
			JsonObject reply;
			synchronized (current) {
				reply = current.answer(route(path, params), params, headers);
			}
			if (reply == null) {
				reply = Store.fail("接口不存在：" + path);
			}
			headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
			send(ex, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, "application/json; charset=utf-8", GSON.toJson(Store.fail("服务器错误")).getBytes(StandardCharsets.UTF_8));
			} catch (IOException ignored) {
				// the client has gone
			}
		} finally {
			ex.close();
		}
	}

	/** index.php routes by c and a; api/C/A by its path; both give "C/A". The bare base path gives "". */
	static String route(String path, Map<String, String> params) {
		if (path.equals("index.php")) {
			return params.getOrDefault("c", "") + "/" + params.getOrDefault("a", "");
		}
		if (path.startsWith("api/")) {
			return path.substring(4);
		}
		return path.isEmpty() ? "" : "?" + path;
	}

	/** Form or query fields, UTF-8 percent-encoded; a name without "=" has the value "". */
	static void parse(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(name), decode(value));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
	}

	/** A light colour taken from the image's name, so each image looks different but stays the same. */
	private static int colourOf(String name) {
		int h = name.hashCode() * 0x9E3779B1;
		return (h & 0x7F7F7F) + 0x606060;
	}

	/** A w x h PNG of one RGB colour: signature, IHDR, zlib-compressed rows, IEND. */
	static byte[] png(int w, int h, int rgb) {
		byte[] rows = new byte[h * (1 + w * 3)];
		for (int y = 0, i = 0; y < h; y++) {
			rows[i++] = 0;
			for (int x = 0; x < w; x++) {
				rows[i++] = (byte) (rgb >> 16);
				rows[i++] = (byte) (rgb >> 8);
				rows[i++] = (byte) rgb;
			}
		}
		try {
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
				d.write(rows);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(name);
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
