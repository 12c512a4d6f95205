package com.melrivik.stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

import static com.melrivik.stub.ApiServer.fail;
import static com.melrivik.stub.ApiServer.needLogin;
import static com.melrivik.stub.ApiServer.ok;
import static com.melrivik.stub.HomeActions.game;
import static com.melrivik.stub.HomeActions.page;

/**
 * The user's own videos: the upload endpoint (/v2/upload.php on v.media-host.example for the
 * video's 1 MiB blocks, form part "video", and on api.example for the cover, form part "image"),
 * the check of blocks already uploaded, the post's commit and the checking and rejected lists. Each
 * upload is a file under target/stub-uploads (-Dstub.uploads) listed in "uploads" ({res_id, kind,
 * md5, size, file}); a GET of /v2/upload.php?res_id=.. serves it. A commit joins the blocks into
 * one video and keeps the post in "submissions" ({post_id, user_id, ..., status "checking" or
 * "rejected", reject_type, refuse_reason}) until it is reviewed.
 */
class VideoActions {
	static final String IMAGE_URL = "http://api.example/v2/upload.php?res_id=";
	static final String VIDEO_URL = "http://v.media-host.example/v2/upload.php?res_id=";

	static void register(Map<String, ApiServer.Action> actions) {
		actions.put("get_my_videos", VideoActions::myVideos);
		actions.put("systems/check_dub_file", VideoActions::checkDubFile);
		actions.put("commit_post", VideoActions::commitPost);
		actions.put("check_resources", VideoActions::checkResources);
		actions.put("articles/get_reject_post_list", VideoActions::rejectPosts);
		actions.put("articles/delete_reject_post", VideoActions::deleteRejectPost);
		actions.put("articles/update_reject_post", VideoActions::updateRejectPost);
	}

	static File uploadDir() {
		File dir = new File(System.getProperty("stub.uploads", "target/stub-uploads"));
		dir.mkdirs();
		return dir;
	}

	/** The MD5 of the bytes as 32 hex digits. */
	static String md5(byte[] bytes) {
		try {
			StringBuilder out = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				out.append(String.format("%02x", b));
			}
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static File fileOf(JSONObject upload) {
		return new File(uploadDir(), upload.optString("file"));
	}

	/** Stores uploaded bytes; the same bytes of the same kind keep the res_id they got before. */
	static JSONObject saveUpload(Store store, String kind, byte[] bytes) throws IOException, JSONException {
		String md5 = md5(bytes);
		JSONArray same = Store.filter(store.where("uploads", "md5", md5), u -> kind.equals(u.optString("kind")) && fileOf(u).isFile());
		if (same.length() > 0) {
			return same.optJSONObject(0);
		}
		String resId = store.newId();
		File file = new File(uploadDir(), resId + ("image".equals(kind) ? ".jpg" : ".mp4"));
		Files.write(file.toPath(), bytes);
		JSONObject upload = new JSONObject()
				.put("res_id", resId)
				.put("kind", kind)
				.put("md5", md5)
				.put("size", bytes.length)
				.put("file", file.getName())
				.put("create_time", GameActions.clock());
		store.list("uploads").put(upload);
		return upload;
	}

	static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** The bytes of the form part with the given name in a multipart/form-data body, or null. */
	static byte[] formPart(byte[] body, String contentType, String name) {
		int at = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (at < 0) {
			return null;
		}
		String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headers = start + delimiter.length;
			if (headers + 2 <= body.length && body[headers] == '-' && body[headers + 1] == '-') {
				return null;
			}
			int dataStart = indexOf(body, headersEnd, headers);
			if (dataStart < 0) {
				return null;
			}
			String head = new String(body, headers, dataStart - headers, StandardCharsets.UTF_8);
			dataStart += headersEnd.length;
			int end = indexOf(body, next, dataStart);
			if (end < 0) {
				return null;
			}
			if (head.contains("name=\"" + name + "\"")) {
				byte[] data = new byte[end - dataStart];
				System.arraycopy(body, dataStart, data, 0, data.length);
				return data;
			}
			start = end + 2;
		}
		return null;
	}

	/**
	 * POST: stores the "video" or "image" form part and answers {"state":200,"data":{"res_id":..}}.
	 * GET with res_id: serves a stored upload.
	 */
	static void handleUpload(HttpExchange exchange) throws IOException {
		Store store = ApiServer.store();
		try {
			if ("GET".equals(exchange.getRequestMethod())) {
				JSONObject upload;
				synchronized (store) {
					upload = store.find("uploads", "res_id", ApiServer.query(exchange.getRequestURI().getRawQuery()).get("res_id"));
				}
				if (upload == null || !fileOf(upload).isFile()) {
					ApiServer.reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
					return;
				}
				ApiServer.reply(exchange, 200, "image".equals(upload.optString("kind")) ? "image/jpeg" : "video/mp4",
						Files.readAllBytes(fileOf(upload).toPath()));
				return;
			}
			byte[] body = ApiServer.readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			String kind = "video";
			byte[] data = formPart(body, type, kind);
			if (data == null) {
				kind = "image";
				data = formPart(body, type, kind);
			}
			JSONObject answer;
			if (data == null || data.length == 0) {
				answer = fail(400, "没有收到文件");
			} else {
				synchronized (store) {
					answer = ok(new JSONObject().put("res_id", saveUpload(store, kind, data).optString("res_id")));
				}
			}
			ApiServer.reply(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			e.printStackTrace();
			ApiServer.reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The dubbing library that the local video list fetches first (/so/libsuplayer.so): the dub file's bytes. */
	static void handleDubLibrary(HttpExchange exchange) throws IOException {
		JSONObject dub;
		synchronized (ApiServer.store()) {
			dub = ApiServer.store().object("dub_file");
		}
		String url = dub == null ? "" : dub.optString("url");
		File file = new File(System.getProperty("stub.files", "stubs/server/files"), url.substring(url.lastIndexOf('/') + 1));
		if (!exchange.getRequestURI().getPath().equals("/so/libsuplayer.so") || !file.isFile()) {
			ApiServer.reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		ApiServer.reply(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
	}

	// ---- actions -----------------------------------------------------------------------------

	/**
	 * Which of the blocks (params: [{res_id, md5}], handed to the action as {"list": [...]}) the
	 * server holds with that content: state "ok", else "none".
	 */
	static JSONObject checkResources(ApiServer.Call call) throws JSONException {
		JSONArray asked = call.params.optJSONArray("list");
		JSONArray out = new JSONArray();
		for (int i = 0; asked != null && i < asked.length(); i++) {
			JSONObject one = asked.optJSONObject(i);
			if (one == null) {
				continue;
			}
			JSONObject upload = call.store.find("uploads", "res_id", one.optString("res_id"));
			boolean held = upload != null && upload.optString("md5").equalsIgnoreCase(one.optString("md5")) && fileOf(upload).isFile();
			out.put(new JSONObject()
					.put("res_id", one.optString("res_id"))
					.put("md5", one.optString("md5"))
					.put("state", held ? "ok" : "none"));
		}
		return ok(out);
	}

	/** A post as VideoInfoBean reads it. */
	static JSONObject videoInfo(Store store, JSONObject post) throws JSONException {
		JSONObject game = game(store, post.optString("game_id"));
		return new JSONObject()
				.put("post_id", post.optString("post_id"))
				.put("image_url", post.optString("image_url"))
				.put("title", post.optString("title"))
				.put("size", post.optLong("video_size"))
				.put("game_id", post.optString("game_id"))
				.put("game_title", game == null ? post.optString("game_name") : game.optString("game_title"))
				.put("create_time", post.optLong("create_time"))
				.put("play_count", post.optInt("play_count"))
				.put("video_addr", post.optString("video_url"));
	}

	static JSONArray submissions(ApiServer.Call call, String status) {
		return Store.sorted(MineActions.reversed(Store.filter(call.store.where("submissions", "user_id", call.userId()),
				s -> status.equals(s.optString("status")))), HomeActions.NEWEST);
	}

	/** The session user's videos: "checking" (committed, not reviewed yet), otherwise the published ones; newest first. */
	static JSONObject myVideos(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		String type = call.params.optString("type");
		JSONArray posts = "checking".equals(type) ? submissions(call, "checking") : HomeActions.videosOf(call.store, call.userId());
		posts = page(call, posts);
		JSONArray out = new JSONArray();
		for (int i = 0; i < posts.length(); i++) {
			out.put(videoInfo(call.store, posts.optJSONObject(i)));
		}
		return ok(out);
	}

	/**
	 * The dubbing file the local video list needs: its address and MD5. The MD5 is worked out from
	 * the served file when it is there, as 32 hex characters.
	 */
	static JSONObject checkDubFile(ApiServer.Call call) throws JSONException {
		JSONObject dub = call.store.object("dub_file");
		if (dub == null) {
			return fail(404, "没有配音文件");
		}
		String url = dub.optString("url");
		String md5 = dub.optString("md5");
		File file = new File(System.getProperty("stub.files", "stubs/server/files"), url.substring(url.lastIndexOf('/') + 1));
		if (file.isFile()) {
			try {
				md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return ok(new JSONObject().put("url", url).put("md5", md5));
	}

	/**
	 * Commits a video post: the blocks (video_id, in order) are joined into one video, which must
	 * come to video_size bytes, and the cover (image_id) must be uploaded. The post waits in the
	 * session user's checking list; its game is the one with the package game_pkg (or the name
	 * game_name).
	 */
	static JSONObject commitPost(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		String userId = call.params.optString("user_id");
		if (!userId.isEmpty() && !userId.equals(call.userId())) {
			return fail(403, "不能替别人投稿");
		}
		if (!"video".equals(call.params.optString("type"))) {
			return fail(400, "投稿类型不正确");
		}
		String title = call.params.optString("post_title").trim();
		if (title.isEmpty()) {
			return fail(400, "标题不能为空");
		}
		JSONArray blocks = call.params.optJSONArray("video_id");
		if (blocks == null || blocks.length() == 0) {
			return fail(400, "视频还没有上传");
		}
		JSONObject cover = call.store.find("uploads", "res_id", call.params.optString("image_id"));
		if (cover == null || !"image".equals(cover.optString("kind"))) {
			return fail(400, "封面还没有上传");
		}
		ByteArrayOutputStream video = new ByteArrayOutputStream();
		for (int i = 0; i < blocks.length(); i++) {
			JSONObject block = call.store.find("uploads", "res_id", blocks.optString(i));
			if (block == null || !"video".equals(block.optString("kind")) || !fileOf(block).isFile()) {
				return fail(400, "视频上传不完整");
			}
			try {
				video.write(Files.readAllBytes(fileOf(block).toPath()));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		long size = call.params.optLong("video_size");
		if (size > 0 && video.size() != size) {
			return fail(400, "视频上传不完整");
		}
		JSONObject joined;
		try {
			joined = saveUpload(call.store, "video", video.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		JSONObject game = call.store.find("games", "pkg", call.params.optString("game_pkg"));
		if (game == null) {
			game = call.store.find("games", "game_title", call.params.optString("game_name"));
		}
		long now = GameActions.clock();
		call.store.list("submissions").put(new JSONObject()
				.put("post_id", call.store.newId())
				.put("user_id", call.userId())
				.put("type", "video")
				.put("title", title)
				.put("content", call.params.optString("content"))
				.put("game_id", game == null ? "" : game.optString("game_id"))
				.put("game_name", call.params.optString("game_name"))
				.put("game_pkg", call.params.optString("game_pkg"))
				.put("image_url", IMAGE_URL + cover.optString("res_id"))
				.put("video_url", VIDEO_URL + joined.optString("res_id"))
				.put("video_size", video.size())
				.put("create_time", now)
				.put("status", "checking")
				.put("refuse_reason", ""));
		return ok("投稿成功，请等待审核");
	}

	/**
	 * The session user's rejected posts of one kind (type, as the post's reject_type: 1 to edit,
	 * 0 to record again), newest first, as PostAuditBean reads them.
	 */
	static JSONObject rejectPosts(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		int type = call.params.optInt("type");
		JSONArray posts = page(call, Store.filter(submissions(call, "rejected"), s -> s.optInt("reject_type") == type));
		JSONArray out = new JSONArray();
		for (int i = 0; i < posts.length(); i++) {
			JSONObject post = posts.optJSONObject(i);
			out.put(new JSONObject()
					.put("post_id", post.optString("post_id"))
					.put("post_title", post.optString("title"))
					.put("post_content", post.optString("content"))
					.put("post_icon", post.optString("image_url"))
					.put("post_refuse_reason", post.optString("refuse_reason"))
					.put("video_url", post.optString("video_url")));
		}
		return ok(out);
	}

	static JSONObject rejected(ApiServer.Call call) {
		JSONObject post = call.store.find("submissions", "post_id", call.params.optString("post_id"));
		return post != null && call.userId().equals(post.optString("user_id")) && "rejected".equals(post.optString("status")) ? post : null;
	}

	static JSONObject deleteRejectPost(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONObject post = rejected(call);
		if (post == null) {
			return fail(404, "稿件不存在");
		}
		call.store.remove("submissions", post);
		return ok("删除成功");
	}

	/** Sends a rejected post back to checking with the edited title and content. */
	static JSONObject updateRejectPost(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONObject post = rejected(call);
		if (post == null) {
			return fail(404, "稿件不存在");
		}
		if (call.params.has("post_title")) {
			String title = call.params.optString("post_title").trim();
			if (title.isEmpty()) {
				return fail(400, "标题不能为空");
			}
			post.put("title", title);
		}
		if (call.params.has("post_content")) {
			post.put("content", call.params.optString("post_content"));
		}
		post.put("status", "checking").put("refuse_reason", "").put("create_time", GameActions.clock());
		return ok("已重新提交审核");
	}
}
