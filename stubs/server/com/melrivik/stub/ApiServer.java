package com.melrivik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had: a small server of this project's own that
 * answers the app's real requests on loopback. The app's URLs (api.videoapp.example, analysis.example,
 * static.videoapp.example, ...) stay as they are; the JVM setting -Djdk.net.hosts.file=stubs/hosts
 * points those names at 127.0.0.1, where this server listens on port 80.
 *
 * Protocol: POST /v2/api.php?sign=..&timestamp=..&code=.., body a JSON array of
 * {"action": .., "params": {..}}; the reply is a JSON array with one object per action,
 * {"state": 200, "data": ..} or {"state": code, "msg": ..}. The session's user comes from the
 * "SESSION" header that SessionManager adds; a login inside a batch serves the rest of that batch.
 * Data lives in one seed file (stubs/server/seed.json) plus what the app posts; files that the
 * data's URLs name are served from stubs/server/files.
 */
public class ApiServer {

	/** One action of a batch. */
	public interface Action {
		JSONObject run(Call call) throws JSONException;
	}

	/** What an action sees: its params, the store and the session's user (null when logged out). */
	public static class Call {
		public final JSONObject params;
		public final Store store;
		public JSONObject user;
		public String session;

		Call(JSONObject params, Store store, JSONObject user, String session) {
			this.params = params;
			this.store = store;
			this.user = user;
			this.session = session;
		}

		public String userId() {
			return user == null ? null : user.optString("user_id");
		}

		public int page(String name, int first) {
			return params.optInt(name, first);
		}
	}

	static final Map<String, Action> ACTIONS = new HashMap<>();

	static {
		StartActions.register(ACTIONS);
		HomeActions.register(ACTIONS);
		GameActions.register(ACTIONS);
		FindActions.register(ACTIONS);
		AccountActions.register(ACTIONS);
		GiftStoreActions.register(ACTIONS);
		MineActions.register(ACTIONS);
		VideoActions.register(ACTIONS);
		SettingsActions.register(ACTIONS);
		BackgroundActions.register(ACTIONS);
	}

	private static HttpServer server;
	private static Store store;

	public static JSONObject ok(Object data) throws JSONException {
		return new JSONObject().put("state", 200).put("data", data == null ? JSONObject.NULL : data);
	}

	public static JSONObject fail(int state, String msg) throws JSONException {
		return new JSONObject().put("state", state).put("msg", msg);
	}

	/** The answer to an action that needs a logged-in user when the session has none. */
	public static JSONObject needLogin() throws JSONException {
		return fail(401, "请先登录");
	}

	/** Starts the server once per JVM, on -Dstub.address (127.0.0.1) and -Dstub.port (80). */
	public static synchronized Store start() throws IOException {
		if (server != null) {
			return store;
		}
		store = new Store(new File(System.getProperty("stub.seed", "stubs/server/seed.json")));
		server = HttpServer.create(new InetSocketAddress(System.getProperty("stub.address", "127.0.0.1"), Integer.getInteger("stub.port", 80)), 50);
		server.createContext("/v2/api.php", ApiServer::handleApi);
		server.createContext("/api.php", ApiServer::handleAnalytics);
		server.createContext("/v2/upload.php", VideoActions::handleUpload);
		server.createContext("/so/", VideoActions::handleDubLibrary);
		server.createContext("/files/", ApiServer::handleFile);
		server.start();
		return store;
	}

	public static Store store() {
		return store;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stub API server on " + System.getProperty("stub.address", "127.0.0.1") + ":" + Integer.getInteger("stub.port", 80));
	}

	static String md5(String value) {
		try {
			StringBuilder out = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
				out.append(String.format("%02x", b));
			}
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<>();
		if (raw == null) {
			return map;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void handleApi(HttpExchange exchange) throws IOException {
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		JSONArray answers = new JSONArray();
		try {
			// The app signs the body: md5(md5(body) + (20141209 + timestamp)), last 16 hex chars.
			String timestamp = query.getOrDefault("timestamp", "0");
			String sign = md5(md5(body) + (20141209 + Long.parseLong(timestamp))).substring(16);
			if (!sign.equals(query.get("sign"))) {
				reply(exchange, 403, "text/plain", "bad sign".getBytes(StandardCharsets.UTF_8));
				return;
			}
			JSONArray batch = new JSONArray(body);
			String session = exchange.getRequestHeaders().getFirst("SESSION");
			synchronized (store) {
				Call call = new Call(null, store, store.userBySession(session), session);
				for (int i = 0; i < batch.length(); i++) {
					JSONObject one = batch.getJSONObject(i);
					Action action = ACTIONS.get(one.optString("action"));
					JSONObject params = one.optJSONObject("params");
					if (params == null && one.optJSONArray("params") != null) {
						// a few actions send a list as their params
						params = new JSONObject().put("list", one.optJSONArray("params"));
					}
					Call each = new Call(params == null ? new JSONObject() : params, store, call.user, call.session);
					answers.put(action == null ? fail(404, "unknown action " + one.optString("action")) : action.run(each));
					// a login earlier in the batch serves the actions after it
					call.user = each.user;
					call.session = each.session;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			return;
		}
		reply(exchange, 200, "application/json; charset=utf-8", answers.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void handleAnalytics(HttpExchange exchange) throws IOException {
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		Map<String, String> form = query(body);
		form.putAll(query(exchange.getRequestURI().getRawQuery()));
		synchronized (store) {
			store.reports.add(form);
		}
		reply(exchange, 200, "application/json; charset=utf-8", "{\"state\":200}".getBytes(StandardCharsets.UTF_8));
	}

	private static void handleFile(HttpExchange exchange) throws IOException {
		File root = new File(System.getProperty("stub.files", "stubs/server/files"));
		File file = new File(root, exchange.getRequestURI().getPath().substring("/files/".length()));
		if (!file.getCanonicalPath().startsWith(root.getCanonicalPath()) || !file.isFile()) {
			reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = Files.probeContentType(file.toPath());
		reply(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
	}
}
