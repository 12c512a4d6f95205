package com.melrivik.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static com.melrivik.stub.ApiServer.fail;
import static com.melrivik.stub.ApiServer.needLogin;
import static com.melrivik.stub.ApiServer.ok;
import static com.melrivik.stub.HomeActions.contains;
import static com.melrivik.stub.HomeActions.game;
import static com.melrivik.stub.HomeActions.nick;
import static com.melrivik.stub.HomeActions.page;
import static com.melrivik.stub.HomeActions.user;

/**
 * The mine tab's screens: a user's zone (profile, visitors, videos, message board), fans and
 * followed users, the @-user search and the three message lists (replies to me, my replies, @ me).
 * A zone's message board lives in "msg_boards" ({id, board_id (the zone's user), user_id, content,
 * msg_id (the message answered), create_time, is_del}); a look at someone else's zone is kept in
 * "visitors" ({user_id, visitor_id, visit_time}). Mentions are the app's markup in the content,
 * "<!user_id=ID!>name<!user_id!>". A missing or empty user_id means the session user.
 */
class MineActions {
	static final Comparator<JSONObject> NEWEST = Comparator.comparingLong((JSONObject m) -> m.optLong("create_time")).reversed();

	static void register(Map<String, ApiServer.Action> actions) {
		actions.put("star/get_user_zone_info", MineActions::zoneInfo);
		actions.put("star/get_user_visitors", MineActions::visitors);
		actions.put("star/get_celebrity_videos", MineActions::celebrityVideos);
		actions.put("user/get_user_msg_boards", MineActions::msgBoards);
		actions.put("user/post_msg_boards", MineActions::postMsgBoard);
		actions.put("user/delete_msg_id", MineActions::deleteMsg);
		actions.put("star/fans_list", MineActions::fansList);
		actions.put("star/attention_list", MineActions::attentionList);
		actions.put("user/search_related_me", MineActions::searchRelatedMe);
		actions.put("user/reply_to_me", MineActions::repliesToMe);
		actions.put("user/reply_by_me", MineActions::repliesByMe);
		actions.put("user/at_to_me", MineActions::atMe);
		actions.put("user/invite_his", MineActions::invites);
	}

	/** The user that the request's user_id names, or the session user when it names none. */
	static JSONObject target(ApiServer.Call call) {
		String id = call.params.optString("user_id");
		return id.isEmpty() ? call.user : user(call.store, id);
	}

	/** The list entries in reverse order of insertion (the newest first). */
	static JSONArray reversed(JSONArray list) {
		JSONArray out = new JSONArray();
		for (int i = list.length() - 1; i >= 0; i--) {
			out.put(list.opt(i));
		}
		return out;
	}

	static boolean mentions(JSONObject message, String userId) {
		return message.optString("content").contains("<!user_id=" + userId + "!>");
	}

	/** A user as the fans, attention and @-user lists show one (FansBean, AttentionBean, AtUserSpanBean). */
	static JSONObject listUser(Store store, JSONObject user) throws JSONException {
		String id = user.optString("user_id");
		JSONArray videos = HomeActions.videosOf(store, id);
		return new JSONObject()
				.put("user_id", id)
				.put("user_name", nick(user))
				.put("user_icon", user.optString("user_icon"))
				.put("video_count", String.valueOf(videos.length()))
				.put("video_essence_count", String.valueOf(HomeActions.essenceCount(videos)))
				.put("video_games", HomeActions.videoGames(store, id));
	}

	/** The users that follow (fans) or that are followed by (attention) a user, the latest follow first. */
	static JSONArray related(Store store, String userId, boolean fans) {
		JSONArray follows = reversed(store.where("follows", fans ? "to_uid" : "user_id", userId));
		JSONArray users = new JSONArray();
		for (int i = 0; i < follows.length(); i++) {
			JSONObject other = user(store, follows.optJSONObject(i).optString(fans ? "user_id" : "to_uid"));
			if (other != null) {
				users.put(other);
			}
		}
		return users;
	}

	static JSONArray listUsers(Store store, JSONArray users) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < users.length(); i++) {
			out.put(listUser(store, users.optJSONObject(i)));
		}
		return out;
	}

	// ---- messages ----------------------------------------------------------------------------

	/** A board message as ReplyBean reads it (msg_type 1; msg_own names the board's user). */
	static JSONObject boardMessage(Store store, JSONObject message) throws JSONException {
		JSONObject author = user(store, message.optString("user_id"));
		JSONObject owner = user(store, message.optString("board_id"));
		JSONObject out = new JSONObject()
				.put("id", message.optString("id"))
				.put("post_id", "")
				.put("floor", "")
				.put("au_icon", author == null ? "" : author.optString("user_icon"))
				.put("au_name", nick(author))
				.put("create_time", message.optLong("create_time"))
				.put("is_del", message.optInt("is_del"))
				.put("content", message.optString("content"))
				.put("game_id", "")
				.put("game_name", "")
				.put("user_id", message.optString("user_id"))
				.put("msg_type", 1)
				.put("msg_own", nick(owner))
				.put("msg_own_user_id", message.optString("board_id"))
				.put("is_post_del", 0);
		JSONObject answered = message.optString("msg_id").isEmpty() ? null : store.find("msg_boards", "id", message.optString("msg_id"));
		if (answered != null) {
			out.put("follow_info", new JSONObject()
					.put("follow_id", answered.optString("id"))
					.put("follow_del", answered.optInt("is_del"))
					.put("follow_name", nick(user(store, answered.optString("user_id"))))
					.put("follow_floor", "")
					.put("follow_content", answered.optString("content")));
		}
		return out;
	}

	/**
	 * A comment as ReplyBean and MessageBean read it (msg_type 0). follow_info is the comment it
	 * answers, or else the post it is on (then with an empty follow_id).
	 */
	static JSONObject commentMessage(Store store, JSONObject comment) throws JSONException {
		JSONObject author = user(store, comment.optString("user_id"));
		JSONObject post = store.find("posts", "post_id", comment.optString("post_id"));
		JSONObject game = post == null ? null : game(store, post.optString("game_id"));
		JSONObject out = new JSONObject()
				.put("id", comment.optString("id"))
				.put("post_id", comment.optString("post_id"))
				.put("floor", comment.optString("floor"))
				.put("au_icon", author == null ? "" : author.optString("user_icon"))
				.put("au_name", nick(author))
				.put("create_time", comment.optLong("create_time"))
				.put("is_del", comment.optInt("is_del"))
				.put("content", comment.optString("content"))
				.put("game_id", post == null ? "" : post.optString("game_id"))
				.put("game_name", game == null ? "" : game.optString("game_title"))
				.put("user_id", comment.optString("user_id"))
				.put("msg_type", 0)
				.put("msg_own", post == null ? "" : nick(user(store, post.optString("user_id"))))
				.put("msg_own_user_id", post == null ? "" : post.optString("user_id"))
				.put("is_post_del", post == null ? 1 : post.optInt("is_del"));
		JSONObject answered = comment.optString("follow_id").isEmpty() ? null : store.find("comments", "id", comment.optString("follow_id"));
		if (answered != null) {
			out.put("follow_info", new JSONObject()
					.put("follow_id", answered.optString("id"))
					.put("follow_del", answered.optInt("is_del"))
					.put("follow_name", nick(user(store, answered.optString("user_id"))))
					.put("follow_floor", answered.optString("floor"))
					.put("follow_content", answered.optString("content")));
		} else if (post != null) {
			out.put("follow_info", new JSONObject()
					.put("follow_id", "")
					.put("follow_del", post.optInt("is_del"))
					.put("follow_name", nick(user(store, post.optString("user_id"))))
					.put("follow_floor", "")
					.put("follow_content", post.optString("title")));
		}
		return out;
	}

	interface MessageTest {
		boolean test(JSONObject message, boolean board);
	}

	/** The comments and board messages that pass the test, newest first, as the message lists show them. */
	static JSONArray messages(ApiServer.Call call, MessageTest test) throws JSONException {
		JSONArray found = new JSONArray();
		JSONArray comments = call.store.list("comments");
		for (int i = 0; i < comments.length(); i++) {
			JSONObject comment = comments.optJSONObject(i);
			if (test.test(comment, false)) {
				found.put(new JSONObject().put("create_time", comment.optLong("create_time")).put("view", commentMessage(call.store, comment)));
			}
		}
		JSONArray board = call.store.list("msg_boards");
		for (int i = 0; i < board.length(); i++) {
			JSONObject message = board.optJSONObject(i);
			if (test.test(message, true)) {
				found.put(new JSONObject().put("create_time", message.optLong("create_time")).put("view", boardMessage(call.store, message)));
			}
		}
		found = page(call, Store.sorted(reversed(found), NEWEST));
		JSONArray out = new JSONArray();
		for (int i = 0; i < found.length(); i++) {
			out.put(found.optJSONObject(i).optJSONObject("view"));
		}
		return out;
	}

	// ---- actions -----------------------------------------------------------------------------

	/**
	 * A user's zone header (UserInfoBean reads {"user_info": {...}}); a logged-in user's look at
	 * someone else's zone is kept as a visit. star_post_id is the user's most played video.
	 */
	static JSONObject zoneInfo(ApiServer.Call call) throws JSONException {
		JSONObject user = target(call);
		if (user == null) {
			return call.params.optString("user_id").isEmpty() ? needLogin() : fail(404, "用户不存在");
		}
		String id = user.optString("user_id");
		if (call.user != null && !call.userId().equals(id)) {
			JSONArray earlier = Store.filter(call.store.where("visitors", "user_id", id), v -> call.userId().equals(v.optString("visitor_id")));
			for (int i = 0; i < earlier.length(); i++) {
				call.store.remove("visitors", earlier.optJSONObject(i));
			}
			call.store.list("visitors").put(new JSONObject()
					.put("user_id", id)
					.put("visitor_id", call.userId())
					.put("visit_time", GameActions.clock()));
		}
		JSONArray videos = Store.sorted(HomeActions.videosOf(call.store, id),
				Comparator.comparingInt((JSONObject p) -> p.optInt("play_count")).reversed());
		return ok(new JSONObject().put("user_info", new JSONObject()
				.put("user_id", id)
				.put("user_name", nick(user))
				.put("user_tip", user.optString("user_tip"))
				.put("user_icon", user.optString("user_icon"))
				.put("user_level", String.valueOf(user.optInt("user_level")))
				.put("fans", String.valueOf(user.optInt("fans")))
				.put("star_post_id", videos.length() == 0 ? "" : videos.optJSONObject(0).optString("post_id"))
				.put("is_auth", user.optInt("is_auth"))
				.put("auth_reason", user.optString("auth_type"))
				.put("signature", user.optString("signature"))
				.put("user_ranking", HomeActions.rankOf(call.store, id, 0))
				.put("is_follow", HomeActions.follows(call.store, call.userId(), id) ? 1 : 0)
				.put("sex", user.optInt("sex"))));
	}

	/** The users who looked at a zone, the latest first. */
	static JSONObject visitors(ApiServer.Call call) throws JSONException {
		JSONObject user = target(call);
		if (user == null) {
			return call.params.optString("user_id").isEmpty() ? needLogin() : fail(404, "用户不存在");
		}
		JSONArray visits = page(call, Store.sorted(reversed(call.store.where("visitors", "user_id", user.optString("user_id"))),
				Comparator.comparingLong((JSONObject v) -> v.optLong("visit_time")).reversed()));
		JSONArray out = new JSONArray();
		for (int i = 0; i < visits.length(); i++) {
			JSONObject visitor = user(call.store, visits.optJSONObject(i).optString("visitor_id"));
			if (visitor != null) {
				out.put(new JSONObject().put("user_id", visitor.optString("user_id")).put("user_icon", visitor.optString("user_icon")));
			}
		}
		return ok(out);
	}

	/** A user's videos, newest first, as SearchPostBean reads them. */
	static JSONObject celebrityVideos(ApiServer.Call call) throws JSONException {
		JSONObject user = target(call);
		if (user == null) {
			return call.params.optString("user_id").isEmpty() ? needLogin() : fail(404, "用户不存在");
		}
		JSONArray videos = page(call, HomeActions.videosOf(call.store, user.optString("user_id")));
		JSONArray out = new JSONArray();
		for (int i = 0; i < videos.length(); i++) {
			JSONObject post = videos.optJSONObject(i);
			JSONObject game = game(call.store, post.optString("game_id"));
			out.put(new JSONObject()
					.put("post_id", post.optString("post_id"))
					.put("post_title", post.optString("title"))
					.put("game_id", post.optString("game_id"))
					.put("game_title", game == null ? "" : game.optString("game_title"))
					.put("view_count", String.valueOf(post.optInt("views")))
					.put("image_url", post.optString("image_url"))
					.put("is_essence", post.optInt("is_essence")));
		}
		return ok(out);
	}

	/** A zone's message board, newest first, without the deleted messages. */
	static JSONObject msgBoards(ApiServer.Call call) throws JSONException {
		JSONObject user = target(call);
		if (user == null) {
			return call.params.optString("user_id").isEmpty() ? needLogin() : fail(404, "用户不存在");
		}
		JSONArray messages = Store.filter(call.store.where("msg_boards", "board_id", user.optString("user_id")), m -> m.optInt("is_del") == 0);
		messages = page(call, Store.sorted(reversed(messages), NEWEST));
		JSONArray out = new JSONArray();
		for (int i = 0; i < messages.length(); i++) {
			out.put(boardMessage(call.store, messages.optJSONObject(i)));
		}
		return ok(out);
	}

	/** Leaves a message on a zone's board, answering msg_id of the same board when given; answers the message. */
	static JSONObject postMsgBoard(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONObject owner = user(call.store, call.params.optString("msg_boards_id"));
		if (owner == null) {
			return fail(404, "用户不存在");
		}
		String content = call.params.optString("content").trim();
		if (content.isEmpty()) {
			return fail(400, "留言内容不能为空");
		}
		String msgId = call.params.optString("msg_id");
		JSONObject answered = msgId.isEmpty() ? null : call.store.find("msg_boards", "id", msgId);
		if (!msgId.isEmpty() && (answered == null || !owner.optString("user_id").equals(answered.optString("board_id")))) {
			return fail(404, "留言不存在");
		}
		JSONObject message = new JSONObject()
				.put("id", call.store.newId())
				.put("board_id", owner.optString("user_id"))
				.put("user_id", call.userId())
				.put("content", content)
				.put("msg_id", msgId)
				.put("user_at", call.params.opt("user_at") == null ? "" : call.params.opt("user_at"))
				.put("create_time", GameActions.clock())
				.put("is_del", 0);
		call.store.list("msg_boards").put(message);
		return ok(boardMessage(call.store, message));
	}

	/** Deletes a board message: its author or the board's user may. */
	static JSONObject deleteMsg(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONObject message = call.store.find("msg_boards", "id", call.params.optString("msg_id"));
		if (message == null || message.optInt("is_del") == 1) {
			return fail(404, "留言不存在");
		}
		if (!call.userId().equals(message.optString("user_id")) && !call.userId().equals(message.optString("board_id"))) {
			return fail(403, "不能删除别人的留言");
		}
		message.put("is_del", 1);
		return ok("删除成功");
	}

	static JSONObject fansList(ApiServer.Call call) throws JSONException {
		JSONObject user = target(call);
		if (user == null) {
			return call.params.optString("user_id").isEmpty() ? needLogin() : fail(404, "用户不存在");
		}
		return ok(listUsers(call.store, page(call, related(call.store, user.optString("user_id"), true))));
	}

	static JSONObject attentionList(ApiServer.Call call) throws JSONException {
		JSONObject user = target(call);
		if (user == null) {
			return call.params.optString("user_id").isEmpty() ? needLogin() : fail(404, "用户不存在");
		}
		return ok(listUsers(call.store, page(call, related(call.store, user.optString("user_id"), false))));
	}

	/** The session user's fans ("fans") or followed users ("attention"; both when no type) whose name holds the keyword. */
	static JSONObject searchRelatedMe(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		String type = call.params.optString("type");
		String keyword = call.params.optString("keyword");
		JSONArray users = new JSONArray();
		Set<String> seen = new HashSet<>();
		for (boolean fans : new boolean[] {false, true}) {
			if (type.equals(fans ? "attention" : "fans")) {
				continue;
			}
			JSONArray list = related(call.store, call.userId(), fans);
			for (int i = 0; i < list.length(); i++) {
				JSONObject user = list.optJSONObject(i);
				if (seen.add(user.optString("user_id")) && contains(nick(user), keyword)) {
					users.put(user);
				}
			}
		}
		users = page(call, users);
		JSONArray out = new JSONArray();
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.optJSONObject(i);
			out.put(new JSONObject()
					.put("user_id", user.optString("user_id"))
					.put("user_name", nick(user))
					.put("user_icon", user.optString("user_icon")));
		}
		return ok(out);
	}

	/**
	 * What others wrote to the session user: comments on the user's posts or answering the user's
	 * comments, and messages on the user's board or answering the user's messages.
	 */
	static JSONObject repliesToMe(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		String me = call.userId();
		return ok(messages(call, (m, board) -> {
			if (me.equals(m.optString("user_id"))) {
				return false;
			}
			if (board) {
				JSONObject answered = m.optString("msg_id").isEmpty() ? null : call.store.find("msg_boards", "id", m.optString("msg_id"));
				return answered != null ? me.equals(answered.optString("user_id")) : me.equals(m.optString("board_id"));
			}
			JSONObject answered = m.optString("follow_id").isEmpty() ? null : call.store.find("comments", "id", m.optString("follow_id"));
			if (answered != null) {
				return me.equals(answered.optString("user_id"));
			}
			JSONObject post = call.store.find("posts", "post_id", m.optString("post_id"));
			return post != null && me.equals(post.optString("user_id"));
		}));
	}

	/** The session user's own comments and board messages. */
	static JSONObject repliesByMe(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		String me = call.userId();
		return ok(messages(call, (m, board) -> me.equals(m.optString("user_id"))));
	}

	/** Others' comments and board messages that mention the session user. */
	static JSONObject atMe(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		String me = call.userId();
		return ok(messages(call, (m, board) -> !me.equals(m.optString("user_id")) && mentions(m, me)));
	}

	/** The users who registered with the session user's invite code, the latest first. */
	static JSONObject invites(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONArray invites = page(call, Store.sorted(reversed(call.store.where("invites", "user_id", call.userId())),
				Comparator.comparingLong((JSONObject v) -> v.optLong("invite_time")).reversed()));
		JSONArray out = new JSONArray();
		for (int i = 0; i < invites.length(); i++) {
			JSONObject invite = invites.optJSONObject(i);
			out.put(new JSONObject()
					.put("invite_time", invite.optLong("invite_time"))
					.put("invite_info", "邀请" + nick(user(call.store, invite.optString("invitee_id"))) + "注册成功")
					.put("invite_score", String.valueOf(invite.optInt("invite_score"))));
		}
		return ok(out);
	}
}
