// Stand-in for the app's API server and for Qiniu's upload and media host, neither of which can be had here:
// an in-memory JDK HttpServer on 127.0.0.1 that computes each answer from what the app sent and what it stored.
// start() points the app at it through the settings that constant/Constants reads.
package com.beldaren.standin;

import com.beldaren.app.utils.Encrypt3DESUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
	/** One endpoint: returns the answer's Data, or throws Fail for a "0" answer. */
	public interface Api {
		Object call(Req r) throws Exception;
	}

	/** A refused request: the answer carries Result "0" and this message. */
	public static class Fail extends RuntimeException {
		public Fail(String message) {
			super(message);
		}
	}

	/** What the app sent: the path, the query and the JSON body (decrypted when the URL carries a random). */
	public static class Req {
		public String path;
		public final Map<String, String> query = new HashMap<>();
		public JsonObject body = new JsonObject();
		public byte[] raw;
		public String contentType;
		public Store.User user;
		/** The ResultMessage of a success answer: the text the app shows or acts on, where it reads one. */
		public String message = "";

		public String str(String key) {
			String q = query.get(key);
			if (q != null) return q;
			JsonElement e = body.get(key);
			return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}

		public int num(String key, int dflt) {
			String s = str(key);
			try {
				return s == null || s.isEmpty() ? dflt : (int) Double.parseDouble(s);
			} catch (NumberFormatException e) {
				return dflt;
			}
		}

		public Store.User login() {
			if (user == null) throw new Fail("请先登录");
			return user;
		}
	}

	public static final Gson GSON = new GsonBuilder().serializeNulls().create();
	private static ApiServer running;

	public final Store store = new Store();
	private final Map<String, Api> routes = new HashMap<>();
	private HttpServer http;

	/** Starts the server with what the seed files hold, in place of one started before, and points the app's settings at it. */
	public static synchronized ApiServer start() throws Exception {
		if (running != null) running.http.stop(0);
		ApiServer s = new ApiServer();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.http.createContext("/", s::handle);
		s.http.start();
		String host = "127.0.0.1:" + s.http.getAddress().getPort();
		System.setProperty("beldaren.api.base", "http://" + host + "/api");
		System.setProperty("beldaren.web.base", "http://" + host + "/");
		System.setProperty("beldaren.speedtest.url", "http://" + host + "/speedtest.png"); // any picture path answers an image
		System.setProperty("beldaren.qiniu.upload", host);
		System.setProperty("beldaren.qiniu.host", "http://" + host + "/media/");
		com.beldaren.app.constant.Constants.QiniuHost = "http://" + host + "/media/";
		Endpoints.install(s);
		running = s;
		return running;
	}

	/** Registers data served under a path of the web base, e.g. "/VideoAndMedicalCase/GetBasicData". */
	public void onWeb(String path, Api api) {
		routes.put("web:" + path.toLowerCase(), api);
	}

	/** Registers an endpoint under its path after /api, e.g. "/User/Login" (matched without case); "/Path/*" takes any last segment. */
	public void on(String path, Api api) {
		routes.put(path.toLowerCase(), api);
	}

	/** The endpoint registered under a path, or null: lets a later group wrap or complete an earlier one. */
	public Api route(String path) {
		return routes.get(path.toLowerCase());
	}

	private void handle(HttpExchange ex) {
		try {
			Req r = new Req();
			r.path = ex.getRequestURI().getPath();
			String q = ex.getRequestURI().getRawQuery();
			if (q != null) {
				for (String kv : q.split("&")) {
					int i = kv.indexOf('=');
					if (i > 0) r.query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
				}
			}
			r.raw = readAll(ex.getRequestBody());
			r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
			if (r.path.startsWith("/media/")) {
				byte[] file = store.files.get(r.path.substring(7));
				send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
				return;
			}
			if (!r.path.startsWith("/api/")) {
				if ("POST".equals(ex.getRequestMethod())) { // Qiniu form upload: the file is kept under its key
					String key = Multipart.field(r.raw, ex.getRequestHeaders().getFirst("Content-Type"), "key");
					byte[] data = Multipart.file(r.raw, ex.getRequestHeaders().getFirst("Content-Type"));
					if (key == null) key = "up" + store.nextId();
					store.files.put(key, data);
					Map<String, Object> answer = new LinkedHashMap<>();
					answer.put("key", key);
					answer.put("hash", Integer.toHexString(java.util.Arrays.hashCode(data)));
					send(ex, 200, GSON.toJson(answer).getBytes("UTF-8"), "application/json");
				} else if (routes.containsKey("web:" + r.path.toLowerCase())) { // data the app reads from the web base
					Object data;
					synchronized (store) {
						data = routes.get("web:" + r.path.toLowerCase()).call(r);
					}
					send(ex, 200, GSON.toJson(data).getBytes("UTF-8"), "application/json; charset=utf-8");
				} else {
					byte[] page; // a page the app opens from the web base, or the placeholder image for a picture
					synchronized (store) {
						page = WebPages.page(store, r);
					}
					send(ex, page == null ? 404 : 200, page == null ? new byte[0] : page, WebPages.type(r.path));
				}
				return;
			}
			String text = new String(r.raw, "UTF-8").trim();
			String random = r.query.get("random");
			if (random != null && !text.startsWith("{") && !text.isEmpty()) {
				text = Encrypt3DESUtils.decryptParams(Integer.parseInt(random), text);
			}
			if (text != null && text.startsWith("{")) {
				r.body = JsonParser.parseString(text).getAsJsonObject();
			} else if (text != null && text.contains("=") && !text.startsWith("-")) { // form fields
				for (String kv : text.split("&")) {
					int i = kv.indexOf('=');
					if (i > 0) r.body.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
				}
			}
			r.user = store.userOf(r);
			String key = r.path.substring(4).toLowerCase();
			Api api = routes.get(key);
			if (api == null && key.lastIndexOf('/') > 0) { // a path that ends with a value: registered as "/Path/*"
				api = routes.get(key.substring(0, key.lastIndexOf('/')) + "/*");
			}
			Map<String, Object> answer = new LinkedHashMap<>();
			if (api == null) {
				answer.put("Result", "0");
				answer.put("ResultCode", "0");
				answer.put("ResultMessage", "无此接口: " + r.path);
			} else {
				try {
					Object data;
					synchronized (store) {
						data = api.call(r);
					}
					answer.put("Result", "1");
					answer.put("ResultCode", "1");
					answer.put("ResultMessage", r.message);
					answer.put("Data", data);
				} catch (Fail f) {
					answer.put("Result", "0");
					answer.put("ResultCode", "0");
					answer.put("ResultMessage", f.getMessage());
				}
			}
			send(ex, 200, GSON.toJson(answer).getBytes("UTF-8"), "application/json; charset=utf-8");
		} catch (Exception e) {
			try {
				send(ex, 500, String.valueOf(e).getBytes("UTF-8"), "text/plain");
			} catch (Exception ignored) {
			}
		}
	}

	/** The paged list shape that the app's Result*ListInfoBean classes parse. */
	public static Map<String, Object> page(List<?> all, Req r) {
		int index = Math.max(1, r.num("PageIndex", 1)), size = Math.max(1, r.num("PageSize", 10));
		int from = Math.min(all.size(), (index - 1) * size), to = Math.min(all.size(), from + size);
		Map<String, Object> p = new LinkedHashMap<>();
		p.put("TotalCount", all.size());
		p.put("PageSize", size);
		p.put("PageIndex", index);
		p.put("TotalPages", (all.size() + size - 1) / size);
		p.put("HasPreviousPage", String.valueOf(index > 1));
		p.put("HasNextPage", to < all.size());
		p.put("Data", all.subList(from, to));
		return p;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, byte[] body, String type) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
