package com.melrivik.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static com.melrivik.stub.ApiServer.fail;
import static com.melrivik.stub.ApiServer.needLogin;
import static com.melrivik.stub.ApiServer.ok;
import static com.melrivik.stub.HomeActions.game;
import static com.melrivik.stub.HomeActions.livePosts;
import static com.melrivik.stub.HomeActions.page;

/**
 * What the app asks in the background (alarms, push and install receivers): new essence videos of
 * the installed games, the games behind installed packages, the followed users' new posts, the push
 * binding ("push_bindings") and the score for installing a task game.
 */
class BackgroundActions {
	/** The key that the app's AppUtils.buildCacheKey mixes into the install's auth_code. */
	static final String SIGN_KEY = "YOUR_SIGN_KEY";

	static void register(Map<String, ApiServer.Action> actions) {
		actions.put("get_push_video_essense", BackgroundActions::pushVideoEssence);
		actions.put("get_pkg_game", BackgroundActions::pkgGame);
		actions.put("articles/follow_timer", BackgroundActions::followTimer);
		actions.put("bind_yun_push", BackgroundActions::bindPush);
		actions.put("user/give_score", BackgroundActions::giveScore);
	}

	/** The essence videos of the games (all games without game_ids) posted after timestemp, newest first. */
	static JSONObject pushVideoEssence(ApiServer.Call call) throws JSONException {
		JSONArray ids = call.params.optJSONArray("game_ids");
		long since = call.params.optLong("timestemp");
		JSONArray videos = Store.filter(livePosts(call.store), p -> {
			if (!HomeActions.isVideo(p) || p.optInt("is_essence") != 1 || p.optLong("create_time") <= since) {
				return false;
			}
			for (int i = 0; ids != null && i < ids.length(); i++) {
				if (ids.optString(i).equals(p.optString("game_id"))) {
					return true;
				}
			}
			return ids == null;
		});
		JSONArray out = new JSONArray();
		for (int i = 0; i < videos.length(); i++) {
			JSONObject post = videos.optJSONObject(i);
			JSONObject game = game(call.store, post.optString("game_id"));
			out.put(new JSONObject()
					.put("game_id", post.optString("game_id"))
					.put("game_name", game == null ? "" : game.optString("game_title"))
					.put("post_id", post.optString("post_id"))
					.put("post_title", post.optString("title")));
		}
		return ok(out);
	}

	/**
	 * The games behind the installed packages (params: [{pkg, name, game_id}], handed to the action
	 * as {"list": [...]}), as [{pkg, game_id}].
	 */
	static JSONObject pkgGame(ApiServer.Call call) throws JSONException {
		JSONArray apps = call.params.optJSONArray("list");
		JSONArray out = new JSONArray();
		for (int i = 0; apps != null && i < apps.length(); i++) {
			JSONObject app = apps.optJSONObject(i);
			JSONObject game = app == null ? null : call.store.find("games", "pkg", app.optString("pkg"));
			if (game != null) {
				out.put(new JSONObject().put("pkg", game.optString("pkg")).put("game_id", game.optString("game_id")));
			}
		}
		return ok(out);
	}

	/** The posts of the users the session user follows, newest first. */
	static JSONObject followTimer(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		String me = call.userId();
		JSONArray posts = Store.filter(livePosts(call.store), p -> HomeActions.follows(call.store, me, p.optString("user_id")));
		return ok(HomeActions.feedItems(call.store, page(call, posts)));
	}

	/** Binds the device's push id to the session user (or to no user when logged out). */
	static JSONObject bindPush(ApiServer.Call call) throws JSONException {
		String uid = call.params.optString("baidu_uid").trim();
		if (uid.isEmpty()) {
			return fail(400, "缺少推送标识");
		}
		JSONObject binding = call.store.find("push_bindings", "baidu_uid", uid);
		if (binding == null) {
			binding = new JSONObject().put("baidu_uid", uid);
			call.store.list("push_bindings").put(binding);
		}
		binding.put("user_id", call.user == null ? "" : call.userId()).put("bind_time", GameActions.clock());
		return ok("绑定成功");
	}

	/**
	 * The score for installing a task game (params: user_id the user who downloaded it, as the app's
	 * download record keeps it, pkg the installed package, file_md5 the installed APK's MD5,
	 * auth_code = md5(user_id_pkg_file_md5_SIGN_KEY)), once per user and game. The APK must be the
	 * one the game's download address serves, when the server has that file.
	 */
	static JSONObject giveScore(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		String uid = call.params.optString("user_id");
		String pkg = call.params.optString("pkg");
		String fileMd5 = call.params.optString("file_md5");
		if (!ApiServer.md5(uid + "_" + pkg + "_" + fileMd5 + "_" + SIGN_KEY).equals(call.params.optString("auth_code"))) {
			return fail(403, "校验失败");
		}
		JSONObject game = call.store.find("games", "pkg", pkg);
		JSONObject task = game == null ? null : call.store.find("task_games", "game_id", game.optString("game_id"));
		if (task == null) {
			return fail(404, "不是任务游戏");
		}
		String gameId = game.optString("game_id");
		String url = game.optString("download_url");
		File apk = new File(System.getProperty("stub.files", "stubs/server/files"), url.substring(url.lastIndexOf('/') + 1));
		try {
			if (apk.isFile() && !VideoActions.md5(Files.readAllBytes(apk.toPath())).equals(fileMd5)) {
				return fail(403, "安装包校验失败");
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		String me = call.userId();
		if (Store.filter(call.store.where("score_records", "user_id", me), r -> "task_game".equals(r.optString("task_id"))
				&& gameId.equals(r.optString("game_id"))).length() > 0) {
			return fail(409, "已经领取过这个游戏的积分了");
		}
		int score = task.optInt("score");
		GiftStoreActions.addScore(call.store, call.user, score, "试玩" + game.optString("game_title"), "task_game").put("game_id", gameId);
		return ok("安装" + game.optString("game_title") + "，积分+" + score);
	}
}
