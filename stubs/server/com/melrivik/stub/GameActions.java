package com.melrivik.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Comparator;
import java.util.Map;

import static com.melrivik.stub.ApiServer.fail;
import static com.melrivik.stub.ApiServer.needLogin;
import static com.melrivik.stub.ApiServer.ok;
import static com.melrivik.stub.HomeActions.feedItems;
import static com.melrivik.stub.HomeActions.game;
import static com.melrivik.stub.HomeActions.isVideo;
import static com.melrivik.stub.HomeActions.livePosts;
import static com.melrivik.stub.HomeActions.nick;
import static com.melrivik.stub.HomeActions.page;
import static com.melrivik.stub.HomeActions.user;

/**
 * The actions of the game tab (the followed users' feed, the game list with its follow buttons) and
 * of the screens it opens: a game's video zone, a post with its comments, barrage, report and score
 * gifts, and following users. Follows live in "follows" ({user_id, to_uid}; the users' fans and
 * attention counts are kept in step) and "game_follows" ({user_id, game_id}).
 */
class GameActions {

	static void register(Map<String, ApiServer.Action> actions) {
		actions.put("articles/follow_developments", GameActions::followDevelopments);
		actions.put("articles/get_notice_post", GameActions::notices);
		actions.put("games/get", GameActions::games);
		actions.put("games/get_user_follow", GameActions::followedGames);
		actions.put("user/follow_game", GameActions::followGame);
		actions.put("user/follow_game_remove", GameActions::unfollowGame);
		actions.put("get_game_posts", GameActions::gamePosts);
		actions.put("get_next_posts", GameActions::nextPosts);
		actions.put("get_post_details", GameActions::postDetails);
		actions.put("get_next_comments", GameActions::nextComments);
		actions.put("post_comment", GameActions::postComment);
		actions.put("video/barrage", GameActions::barrage);
		actions.put("user/report", GameActions::report);
		actions.put("user/send_score", GameActions::sendScore);
		actions.put("user/follow", GameActions::followUser);
		actions.put("user/follow_remove", GameActions::unfollowUser);
		actions.put("games/post_down_game_time", GameActions::downloadGame);
	}

	static long clock() {
		return System.currentTimeMillis() / 1000;
	}

	/** Makes one user follow another; false when already following or the same user. */
	static boolean follow(Store store, JSONObject from, JSONObject to) throws JSONException {
		String fromId = from.optString("user_id");
		String toId = to.optString("user_id");
		if (fromId.equals(toId) || HomeActions.follows(store, fromId, toId)) {
			return false;
		}
		store.list("follows").put(new JSONObject().put("user_id", fromId).put("to_uid", toId));
		from.put("attention", from.optInt("attention") + 1);
		to.put("fans", to.optInt("fans") + 1);
		return true;
	}

	static boolean unfollow(Store store, JSONObject from, JSONObject to) throws JSONException {
		JSONArray follows = store.where("follows", "user_id", from.optString("user_id"));
		for (int i = 0; i < follows.length(); i++) {
			JSONObject follow = follows.optJSONObject(i);
			if (to.optString("user_id").equals(follow.optString("to_uid"))) {
				store.remove("follows", follow);
				from.put("attention", Math.max(0, from.optInt("attention") - 1));
				to.put("fans", Math.max(0, to.optInt("fans") - 1));
				return true;
			}
		}
		return false;
	}

	static JSONObject gameFollow(Store store, String userId, String gameId) {
		if (userId == null) {
			return null;
		}
		JSONArray follows = store.where("game_follows", "user_id", userId);
		for (int i = 0; i < follows.length(); i++) {
			if (gameId.equals(follows.optJSONObject(i).optString("game_id"))) {
				return follows.optJSONObject(i);
			}
		}
		return null;
	}

	/** A game's videos, newest first. */
	static JSONArray gameVideos(Store store, String gameId) {
		return Store.filter(livePosts(store), p -> isVideo(p) && gameId.equals(p.optString("game_id")));
	}

	/** A game as the game list shows one (GameBean): its videos, those of the last 24 hours, the follow state. */
	static JSONObject gameBean(ApiServer.Call call, JSONObject game) throws JSONException {
		String gameId = game.optString("game_id");
		JSONArray videos = gameVideos(call.store, gameId);
		long since = HomeActions.now(call.store) - 24 * HomeActions.HOUR;
		return new JSONObject()
				.put("game_id", gameId)
				.put("game_icon", game.optString("game_icon"))
				.put("game_name", game.optString("game_title"))
				.put("game_desc", game.optString("game_desc"))
				.put("video_count", String.valueOf(videos.length()))
				.put("hour_count", String.valueOf(Store.filter(videos, p -> p.optLong("create_time") >= since).length()))
				.put("is_follow", gameFollow(call.store, call.userId(), gameId) != null ? 1 : 0);
	}

	static JSONArray gameBeans(ApiServer.Call call, JSONArray games) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < games.length(); i++) {
			out.put(gameBean(call, games.optJSONObject(i)));
		}
		return out;
	}

	/**
	 * A game's posts for the video zone's lists: "essence" (the picked ones, newest first), "new"
	 * (newest first), anything else ("all": the most recently active first); only those with the tag
	 * when tag_id is given.
	 */
	static JSONArray zonePosts(Store store, String gameId, String type, String tagId) {
		JSONArray posts = Store.filter(livePosts(store), p -> gameId.equals(p.optString("game_id"))
				&& (tagId.isEmpty() || HomeActions.hasTag(p, tagId)));
		switch (type) {
			case "essence":
				return Store.filter(posts, p -> p.optInt("is_essence") == 1);
			case "new":
				return posts;
			default:
				return Store.sorted(posts, Comparator.comparingLong((JSONObject p) -> p.optLong("last_update")).reversed());
		}
	}

	/** A post's comments that are kept, oldest first, or newest first for "time_desc". */
	static JSONArray comments(Store store, String postId, String order) throws JSONException {
		Comparator<JSONObject> byTime = Comparator.comparingLong((JSONObject c) -> c.optLong("create_time"));
		JSONArray list = Store.sorted(store.where("comments", "post_id", postId), "time_desc".equals(order) ? byTime.reversed() : byTime);
		JSONArray out = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			out.put(comment(store, list.optJSONObject(i)));
		}
		return out;
	}

	/** A comment as CommentBean reads it, with the comment it answers as follow_info. */
	static JSONObject comment(Store store, JSONObject comment) throws JSONException {
		JSONObject author = user(store, comment.optString("user_id"));
		JSONObject out = new JSONObject()
				.put("id", comment.optString("id"))
				.put("user_id", comment.optString("user_id"))
				.put("au_name", nick(author))
				.put("au_icon", author == null ? "" : author.optString("user_icon"))
				.put("user_tip", author == null ? "" : author.optString("user_tip"))
				.put("user_ranking", HomeActions.medal(store, comment.optString("user_id")))
				.put("is_del", comment.optInt("is_del"))
				.put("create_time", comment.optLong("create_time"))
				.put("content", comment.optString("content"))
				.put("floor", comment.optString("floor"))
				.put("image_url", comment.has("image_url") ? comment.optJSONArray("image_url") : new JSONArray());
		JSONObject followed = comment.optString("follow_id").isEmpty() ? null
				: store.find("comments", "id", comment.optString("follow_id"));
		if (followed != null) {
			out.put("follow_info", new JSONObject()
					.put("follow_id", followed.optString("id"))
					.put("follow_del", followed.optInt("is_del"))
					.put("follow_name", nick(user(store, followed.optString("user_id"))))
					.put("follow_floor", followed.optString("floor"))
					.put("follow_content", followed.optString("content")));
		}
		return out;
	}

	// ---- actions -----------------------------------------------------------------------------

	/**
	 * The followed users' posts (attend_state 1). A user who follows nobody, or no session, gets the
	 * certified players' posts instead (attend_state 0). The app's FollowDevelopments bean reads
	 * {"attend_state": 0|1, "dynamic_list": [feed items]}.
	 */
	static JSONObject followDevelopments(ApiServer.Call call) throws JSONException {
		String me = call.userId();
		JSONArray follows = me == null ? new JSONArray() : call.store.where("follows", "user_id", me);
		JSONArray posts;
		if (follows.length() > 0) {
			posts = Store.filter(livePosts(call.store), p -> HomeActions.follows(call.store, me, p.optString("user_id")));
		} else {
			posts = Store.filter(livePosts(call.store), p -> !p.optString("user_id").equals(me)
					&& user(call.store, p.optString("user_id")) != null
					&& user(call.store, p.optString("user_id")).optInt("is_auth") == 1);
		}
		return ok(new JSONObject()
				.put("attend_state", follows.length() > 0 ? 1 : 0)
				.put("dynamic_list", feedItems(call.store, Store.slice(posts, 0, 20))));
	}

	/** The notices above the game list (ActionBanner). */
	static JSONObject notices(ApiServer.Call call) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray notices = call.store.list("notices");
		for (int i = 0; i < notices.length(); i++) {
			JSONObject notice = notices.optJSONObject(i);
			JSONObject activity = call.store.find("activities", "id", notice.optString("activity_id"));
			out.put(new JSONObject()
					.put("title", notice.optString("title"))
					.put("tag", notice.optString("tag"))
					.put("action_type", notice.optString("action_type"))
					.put("content", notice.optString("content"))
					.put("activity_id", notice.optString("activity_id", "0"))
					.put("activity_title", activity == null ? "" : activity.optString("activity_name")));
		}
		return ok(out);
	}

	static JSONObject games(ApiServer.Call call) throws JSONException {
		return ok(gameBeans(call, page(call, call.store.list("games"))));
	}

	/** The session user's followed games, in the order followed; none without a session. */
	static JSONObject followedGames(ApiServer.Call call) throws JSONException {
		JSONArray games = new JSONArray();
		if (call.user != null) {
			JSONArray follows = call.store.where("game_follows", "user_id", call.userId());
			for (int i = 0; i < follows.length(); i++) {
				JSONObject game = game(call.store, follows.optJSONObject(i).optString("game_id"));
				if (game != null) {
					games.put(game);
				}
			}
		}
		return ok(gameBeans(call, page(call, games)));
	}

	static JSONObject followGame(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONObject game = game(call.store, call.params.optString("game_id"));
		if (game == null) {
			return fail(404, "游戏不存在");
		}
		if (gameFollow(call.store, call.userId(), game.optString("game_id")) != null) {
			return fail(409, "已经关注过这个游戏了");
		}
		call.store.list("game_follows").put(new JSONObject().put("user_id", call.userId()).put("game_id", game.optString("game_id")));
		return ok("关注成功");
	}

	static JSONObject unfollowGame(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONObject follow = gameFollow(call.store, call.userId(), call.params.optString("game_id"));
		if (follow == null) {
			return fail(409, "还没有关注这个游戏");
		}
		call.store.remove("game_follows", follow);
		return ok("已取消关注");
	}

	/** A game's video zone header (GameDetailBean): the game with its follow state and its first posts. */
	static JSONObject gamePosts(ApiServer.Call call) throws JSONException {
		JSONObject game = game(call.store, call.params.optString("game_id"));
		if (game == null) {
			return fail(404, "游戏不存在");
		}
		String gameId = game.optString("game_id");
		JSONObject info = new JSONObject()
				.put("game_id", gameId)
				.put("title", game.optString("game_title"))
				.put("icon_url", game.optString("game_icon"))
				.put("descr", game.optString("game_desc"))
				.put("game_pkgs", new JSONArray().put(game.optString("pkg")))
				.put("pkg", game.optString("pkg"))
				.put("version_code", game.optInt("version_code"))
				.put("game_size", game.optInt("game_size"))
				.put("download_url", game.optString("download_url"))
				.put("company", game.optString("company"))
				.put("is_attended", gameFollow(call.store, call.userId(), gameId) != null ? 1 : 0);
		return ok(new JSONObject()
				.put("game_info", info)
				.put("posts", feedItems(call.store, Store.slice(zonePosts(call.store, gameId, "all", ""), 0, 20))));
	}

	static JSONObject nextPosts(ApiServer.Call call) throws JSONException {
		JSONArray posts = zonePosts(call.store, call.params.optString("game_id"), call.params.optString("type"),
				call.params.optString("tag_id"));
		return ok(feedItems(call.store, page(call, posts)));
	}

	/**
	 * A post with its first ten comments (oldest first); each look counts as a view and, for a video,
	 * a play. Its game's card has download_status 1 when the game can be downloaded.
	 */
	static JSONObject postDetails(ApiServer.Call call) throws JSONException {
		JSONObject post = call.store.find("posts", "post_id", call.params.optString("post_id"));
		if (post == null) {
			return fail(404, "帖子不存在");
		}
		String postId = post.optString("post_id");
		JSONObject author = user(call.store, post.optString("user_id"));
		JSONObject game = game(call.store, post.optString("game_id"));
		post.put("views", post.optInt("views") + 1);
		JSONObject info = new JSONObject()
				.put("post_id", postId)
				.put("type", post.optString("type"))
				.put("is_post_del", post.optInt("is_del"))
				.put("title", post.optString("title"))
				.put("content", post.optString("content"))
				.put("user_id", post.optString("user_id"))
				.put("au_name", nick(author))
				.put("au_icon", author == null ? "" : author.optString("user_icon"))
				.put("user_tip", author == null ? "" : author.optString("user_tip"))
				.put("user_ranking", HomeActions.medal(call.store, post.optString("user_id")))
				.put("is_follow", HomeActions.follows(call.store, call.userId(), post.optString("user_id")) ? 1 : 0)
				.put("game_title", game == null ? "" : game.optString("game_title"))
				.put("game_info", game == null ? new JSONObject() : FindActions.gameSummary(game)
						.put("download_status", game.optString("download_url").isEmpty() ? 0 : 1))
				.put("ups", post.optInt("ups"))
				.put("create_time", post.optLong("create_time"));
		if (isVideo(post)) {
			post.put("play_count", post.optInt("play_count") + 1);
			info.put("image_url", post.optString("image_url"))
					.put("video_url", post.optString("video_url"))
					.put("video_addr", post.optString("video_url"))
					.put("video_size", post.optInt("video_size"))
					.put("share_url", "http://static.videoapp.example/share/" + postId)
					.put("play_count", post.optInt("play_count"));
		} else {
			info.put("image_url", post.has("images") ? post.optJSONArray("images") : new JSONArray());
		}
		return ok(new JSONObject()
				.put("post_info", info)
				.put("comments", Store.slice(comments(call.store, postId, "time_asc"), 0, 10)));
	}

	static JSONObject nextComments(ApiServer.Call call) throws JSONException {
		return ok(page(call, comments(call.store, call.params.optString("post_id"), call.params.optString("order"))));
	}

	/**
	 * Stores a comment (the next floor; follow_id answers another comment) and makes the post the
	 * most recently active. The app takes any state here as done and toasts the text.
	 */
	static JSONObject postComment(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONObject post = call.store.find("posts", "post_id", call.params.optString("post_id"));
		if (post == null || post.optInt("is_del") == 1) {
			return fail(404, "帖子不存在");
		}
		String content = call.params.optString("content").trim();
		if (content.isEmpty()) {
			return fail(400, "评论内容不能为空");
		}
		String postId = post.optString("post_id");
		JSONObject followed = call.store.find("comments", "id", call.params.optString("follow_id"));
		long now = clock();
		call.store.list("comments").put(new JSONObject()
				.put("id", call.store.newId())
				.put("post_id", postId)
				.put("user_id", call.userId())
				.put("content", content)
				.put("floor", String.valueOf(call.store.where("comments", "post_id", postId).length() + 1))
				.put("create_time", now)
				.put("follow_id", followed != null && postId.equals(followed.optString("post_id")) ? followed.optString("id") : "")
				.put("user_at", call.params.opt("user_at") == null ? "" : call.params.opt("user_at"))
				.put("is_del", 0)
				.put("image_url", new JSONArray()));
		post.put("last_update", now);
		return ok("评论成功");
	}

	static JSONObject barrage(ApiServer.Call call) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray list = page(call, call.store.where("barrages", "post_id", call.params.optString("post_id")));
		for (int i = 0; i < list.length(); i++) {
			out.put(new JSONObject().put("content", list.optJSONObject(i).optString("content")));
		}
		return ok(out);
	}

	/** Stores a report, once per user and post (or board message); the app reads "msg" on success too. */
	static JSONObject report(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		// report_type 2 is a message of a zone's board, whose id comes as post_id
		boolean message = call.params.optInt("report_type") == 2;
		JSONObject post = message ? call.store.find("msg_boards", "id", call.params.optString("post_id"))
				: call.store.find("posts", "post_id", call.params.optString("post_id"));
		if (post == null || message && post.optInt("is_del") == 1) {
			return fail(404, message ? "留言不存在" : "帖子不存在");
		}
		String postId = post.optString(message ? "id" : "post_id");
		if (Store.filter(call.store.where("post_reports", "post_id", postId),
				r -> call.userId().equals(r.optString("user_id")) && (r.optInt("report_type") == 2) == message).length() > 0) {
			return fail(409, "已经举报过了");
		}
		call.store.list("post_reports").put(new JSONObject()
				.put("id", call.store.newId())
				.put("user_id", call.userId())
				.put("post_id", postId)
				.put("report_type", call.params.optInt("report_type"))
				.put("reason_id", call.params.optInt("reason_id"))
				.put("create_time", clock()));
		return ok("").put("msg", "举报成功");
	}

	/** Gives score to a post's author out of the session user's own; refused when that is too low. */
	static JSONObject sendScore(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONObject post = call.store.find("posts", "post_id", call.params.optString("post_id"));
		if (post == null || post.optInt("is_del") == 1) {
			return fail(404, "帖子不存在");
		}
		int score;
		try {
			score = Integer.parseInt(call.params.optString("score").trim());
		} catch (NumberFormatException e) {
			score = 0;
		}
		if (score <= 0) {
			return fail(400, "积分数目不正确");
		}
		JSONObject author = user(call.store, post.optString("user_id"));
		if (author == null || author.optString("user_id").equals(call.userId())) {
			return fail(403, "不能给自己打赏");
		}
		if (call.user.optInt("user_score") < score) {
			return fail(402, "积分不足");
		}
		call.user.put("user_score", call.user.optInt("user_score") - score);
		author.put("user_score", author.optInt("user_score") + score);
		call.store.list("score_gifts").put(new JSONObject()
				.put("user_id", call.userId())
				.put("to_uid", author.optString("user_id"))
				.put("post_id", post.optString("post_id"))
				.put("score", score)
				.put("create_time", clock()));
		return ok("打赏成功");
	}

	static JSONObject followUser(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONObject other = user(call.store, call.params.optString("to_uid"));
		if (other == null) {
			return fail(404, "用户不存在");
		}
		if (other.optString("user_id").equals(call.userId())) {
			return fail(403, "不能关注自己");
		}
		return follow(call.store, call.user, other) ? ok("关注成功") : fail(409, "已经关注过了");
	}

	static JSONObject unfollowUser(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONObject other = user(call.store, call.params.optString("to_uid"));
		if (other == null) {
			return fail(404, "用户不存在");
		}
		return unfollow(call.store, call.user, other) ? ok("已取消关注") : fail(409, "还没有关注");
	}

	/** Counts a game download (the app does not read the answer). */
	static JSONObject downloadGame(ApiServer.Call call) throws JSONException {
		JSONObject game = game(call.store, call.params.optString("game_id"));
		if (game == null) {
			return fail(404, "游戏不存在");
		}
		game.put("download_count", game.optInt("download_count") + 1);
		call.store.list("game_downloads").put(new JSONObject()
				.put("game_id", game.optString("game_id"))
				.put("user_id", call.userId() == null ? "" : call.userId())
				.put("create_time", clock()));
		return ok("");
	}
}
