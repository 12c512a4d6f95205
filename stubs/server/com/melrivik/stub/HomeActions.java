package com.melrivik.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.melrivik.stub.ApiServer.fail;
import static com.melrivik.stub.ApiServer.needLogin;
import static com.melrivik.stub.ApiServer.ok;

/**
 * The actions of the home tab (HomeLoader, FeatureLoader, the game-area lists, search, likes and the
 * recommended celebrities), plus the views of users and posts that the game and find tabs share.
 * Lists page by the request's start (an offset) and size; a page past the end is empty.
 */
class HomeActions {
	static final long HOUR = 3600;
	static final Comparator<JSONObject> NEWEST = Comparator.comparingLong((JSONObject p) -> p.optLong("create_time")).reversed();

	static void register(Map<String, ApiServer.Action> actions) {
		actions.put("star/get_home_game_celebrity", HomeActions::homeCelebrities);
		actions.put("get_newpapers", HomeActions::newspapers);
		actions.put("get_videos", HomeActions::videos);
		actions.put("games/get_index_recommend", HomeActions::indexGames);
		actions.put("games/get_top_user", HomeActions::topUsers);
		actions.put("video/get_game_area_video_list", HomeActions::gameAreaVideos);
		actions.put("games/get_game_banner", HomeActions::gameBanner);
		actions.put("games/get_post_tags", HomeActions::postTags);
		actions.put("games/get_game_hot_video", HomeActions::gameHotVideos);
		actions.put("video/get_post_by_tag", HomeActions::postsByTag);
		actions.put("get_detail_videos", HomeActions::detailVideos);
		actions.put("user/get_diaobao_recommend", HomeActions::recommendUsers);
		actions.put("user/attend_all", HomeActions::attendAll);
		actions.put("search_posts", HomeActions::searchPosts);
		actions.put("search/games", HomeActions::searchGames);
		actions.put("star/search_user", HomeActions::searchUsers);
		actions.put("click_up", HomeActions::clickUp);
		actions.put("user/info", HomeActions::sessionUser);
	}

	// ---- shared data -------------------------------------------------------------------------

	/** The page of a list that the request's start and size ask for. */
	static JSONArray page(ApiServer.Call call, JSONArray list) {
		int size = call.params.optInt("size", 10);
		return Store.slice(list, call.params.optInt("start", 0), size > 0 ? size : 10);
	}

	static boolean contains(String text, String keyword) {
		return text != null && keyword != null && text.toLowerCase().contains(keyword.trim().toLowerCase());
	}

	/** The posts that are not deleted, newest first. */
	static JSONArray livePosts(Store store) {
		return Store.sorted(Store.filter(store.list("posts"), p -> p.optInt("is_del") == 0), NEWEST);
	}

	static boolean isVideo(JSONObject post) {
		return "video".equals(post.optString("type"));
	}

	/**
	 * The server's clock for "the last 24 hours" and "this week": the newest post's time, so that the
	 * seed's fixed times keep their meaning whenever the server runs.
	 */
	static long now(Store store) {
		long now = 0;
		JSONArray posts = store.list("posts");
		for (int i = 0; i < posts.length(); i++) {
			now = Math.max(now, posts.optJSONObject(i).optLong("create_time"));
		}
		return now;
	}

	static JSONObject user(Store store, String userId) {
		return store.find("users", "user_id", userId);
	}

	static JSONObject game(Store store, String gameId) {
		return store.find("games", "game_id", gameId);
	}

	static String nick(JSONObject user) {
		return user == null ? "" : user.optString("nick_name", user.optString("user_name"));
	}

	static boolean follows(Store store, String fromId, String toId) {
		if (fromId == null) {
			return false;
		}
		JSONArray follows = store.where("follows", "user_id", fromId);
		for (int i = 0; i < follows.length(); i++) {
			if (toId.equals(follows.optJSONObject(i).optString("to_uid"))) {
				return true;
			}
		}
		return false;
	}

	/** A user's live video posts, newest first. */
	static JSONArray videosOf(Store store, String userId) {
		return Store.filter(livePosts(store), p -> isVideo(p) && userId.equals(p.optString("user_id")));
	}

	static int essenceCount(JSONArray posts) {
		return Store.filter(posts, p -> p.optInt("is_essence") == 1).length();
	}

	/**
	 * The users with videos since the given time (0: ever), best first: by essence videos, then
	 * videos, then likes received.
	 */
	static List<String> ranking(Store store, long since) {
		Map<String, int[]> score = new HashMap<>();
		List<String> ids = new ArrayList<>();
		JSONArray posts = Store.filter(livePosts(store), p -> isVideo(p) && p.optLong("create_time") >= since);
		for (int i = posts.length() - 1; i >= 0; i--) {
			JSONObject post = posts.optJSONObject(i);
			String id = post.optString("user_id");
			int[] s = score.get(id);
			if (s == null) {
				score.put(id, s = new int[3]);
				ids.add(id);
			}
			s[0] += post.optInt("is_essence");
			s[1]++;
			s[2] += post.optInt("ups");
		}
		ids.sort((a, b) -> {
			int[] x = score.get(a), y = score.get(b);
			return x[0] != y[0] ? y[0] - x[0] : x[1] != y[1] ? y[1] - x[1] : y[2] - x[2];
		});
		return ids;
	}

	/** The user's place in the ranking (1 is first), 0 without one. */
	static int rankOf(Store store, String userId, long since) {
		return ranking(store, since).indexOf(userId) + 1;
	}

	/** The medal that posts and comments show: 1, 2 or 3 for the top three, otherwise 0. */
	static int medal(Store store, String userId) {
		int rank = rankOf(store, userId, 0);
		return rank <= 3 ? rank : 0;
	}

	/** The games that a user has posted videos of, as [{game_id, game_title}]. */
	static JSONArray videoGames(Store store, String userId) throws JSONException {
		JSONArray games = new JSONArray();
		List<String> seen = new ArrayList<>();
		JSONArray videos = videosOf(store, userId);
		for (int i = 0; i < videos.length(); i++) {
			JSONObject game = game(store, videos.optJSONObject(i).optString("game_id"));
			if (game != null && !seen.contains(game.optString("game_id"))) {
				seen.add(game.optString("game_id"));
				games.put(new JSONObject().put("game_id", game.optString("game_id")).put("game_title", game.optString("game_title")));
			}
		}
		return games;
	}

	/** The nested "user_info" of lists: the shown name is the nick name. */
	static JSONObject userInfo(JSONObject user) throws JSONException {
		return new JSONObject()
				.put("user_id", user.optString("user_id"))
				.put("user_name", nick(user))
				.put("user_icon", user.optString("user_icon"))
				.put("sex", user.optInt("sex"));
	}

	/**
	 * A user as the lists show one (celebrities, rankings, search, recommendations): the keys of
	 * SimpleCelebrityBean, RecommendCelebrityBean, UserCardBean, UserProfileBean, UserProfile and
	 * WeeklyUserRank; is_follow is the session user's follow state.
	 */
	static JSONObject profile(ApiServer.Call call, JSONObject user) throws JSONException {
		Store store = call.store;
		String id = user.optString("user_id");
		long week = now(store) - 7 * 24 * HOUR;
		JSONArray videos = videosOf(store, id);
		JSONArray weekVideos = Store.filter(videos, p -> p.optLong("create_time") >= week);
		return new JSONObject()
				.put("user_info", userInfo(user))
				.put("auth_type", user.optString("auth_type"))
				.put("is_auth", user.optInt("is_auth"))
				.put("is_follow", follows(store, call.userId(), id) ? 1 : 0)
				.put("fans", user.optInt("fans"))
				.put("video_count", String.valueOf(videos.length()))
				.put("video_essence_count", String.valueOf(essenceCount(videos)))
				.put("user_ranking", rankOf(store, id, 0))
				.put("video_week_count", String.valueOf(weekVideos.length()))
				.put("video_week_essence_count", String.valueOf(essenceCount(weekVideos)))
				.put("week_ranking", rankOf(store, id, week))
				.put("video_games", videoGames(store, id));
	}

	static JSONArray profiles(ApiServer.Call call, JSONArray users) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < users.length(); i++) {
			out.put(profile(call, users.optJSONObject(i)));
		}
		return out;
	}

	/** A post's picture: a video's cover, an article's first image. */
	static String cover(JSONObject post) {
		if (isVideo(post)) {
			return post.optString("image_url");
		}
		JSONArray images = post.optJSONArray("images");
		return images == null || images.length() == 0 ? "" : images.optString(0);
	}

	static JSONArray tagsOf(Store store, JSONObject post) throws JSONException {
		JSONArray tags = new JSONArray();
		JSONArray ids = post.optJSONArray("tags");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			JSONObject tag = store.find("tags", "tag_id", ids.optString(i));
			if (tag != null) {
				tags.put(new JSONObject().put("tag_id", tag.optString("tag_id")).put("tag_name", tag.optString("tag_name")));
			}
		}
		return tags;
	}

	static boolean hasTag(JSONObject post, String tagId) {
		JSONArray ids = post.optJSONArray("tags");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			if (tagId.equals(ids.optString(i))) {
				return true;
			}
		}
		return false;
	}

	static int commentCount(Store store, String postId) {
		return Store.filter(store.where("comments", "post_id", postId), c -> c.optInt("is_del") == 0).length();
	}

	/**
	 * A post as the short lists show one: the keys of VideoSummaryBean, VideoSummaryBean2,
	 * HotPostBean and ViewedPostBean.
	 */
	static JSONObject summary(Store store, JSONObject post) throws JSONException {
		JSONObject game = game(store, post.optString("game_id"));
		JSONObject author = user(store, post.optString("user_id"));
		int plays = post.optInt("play_count");
		String type = plays >= 1000 ? "hot" : post.optLong("create_time") >= now(store) - 24 * HOUR ? "new" : "";
		return new JSONObject()
				.put("post_id", post.optString("post_id"))
				.put("video_title", post.optString("title"))
				.put("post_title", post.optString("title"))
				.put("image_url", cover(post))
				.put("post_icon", cover(post))
				.put("play_count", plays)
				.put("views_count", String.valueOf(post.optInt("views")))
				.put("view_counts", String.valueOf(post.optInt("views")))
				.put("game_id", post.optString("game_id"))
				.put("game_title", game == null ? "" : game.optString("game_title"))
				.put("user_name", nick(author))
				.put("au_name", nick(author))
				.put("video_type", type);
	}

	static JSONArray summaries(Store store, JSONArray posts) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < posts.length(); i++) {
			out.put(summary(store, posts.optJSONObject(i)));
		}
		return out;
	}

	/** A post as the feeds show one: the keys of FeedItemBean, PostBean and VideoPostBean or ImagePostBean. */
	static JSONObject feedItem(Store store, JSONObject post) throws JSONException {
		JSONObject game = game(store, post.optString("game_id"));
		JSONObject author = user(store, post.optString("user_id"));
		JSONObject item = new JSONObject()
				.put("id", post.optString("post_id"))
				.put("type", post.optString("type"))
				.put("user_id", post.optString("user_id"))
				.put("au_name", nick(author))
				.put("au_icon", author == null ? "" : author.optString("user_icon"))
				.put("title", post.optString("title"))
				.put("content", post.optString("content"))
				.put("create_time", post.optLong("create_time"))
				.put("last_update", post.optLong("last_update"))
				.put("ups", post.optInt("ups"))
				.put("comment_count", commentCount(store, post.optString("post_id")))
				.put("is_essence", post.optInt("is_essence") == 1)
				.put("game_id", post.optString("game_id"))
				.put("game_name", game == null ? "" : game.optString("game_title"))
				.put("play_count", post.optInt("play_count"))
				.put("tags", tagsOf(store, post));
		if (isVideo(post)) {
			item.put("image_url", post.optString("image_url"));
		} else {
			JSONArray images = post.optJSONArray("images");
			item.put("image_url", images == null ? new JSONArray() : images);
		}
		return item;
	}

	static JSONArray feedItems(Store store, JSONArray posts) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < posts.length(); i++) {
			out.put(feedItem(store, posts.optJSONObject(i)));
		}
		return out;
	}

	/**
	 * The videos of a home list type: "top" (picked by the editors), "newgame" (games marked new),
	 * "hour_hot" (the last 24 hours, most played first), "essence"; anything else: all, newest first.
	 */
	static JSONArray videosOfType(Store store, String type) {
		JSONArray videos = Store.filter(livePosts(store), HomeActions::isVideo);
		switch (type) {
			case "top":
				return Store.filter(videos, p -> p.optInt("is_top") == 1);
			case "newgame":
				return Store.filter(videos, p -> {
					JSONObject game = game(store, p.optString("game_id"));
					return game != null && game.optInt("is_new") == 1;
				});
			case "hour_hot":
				long since = now(store) - 24 * HOUR;
				return Store.sorted(Store.filter(videos, p -> p.optLong("create_time") >= since),
						Comparator.comparingInt((JSONObject p) -> p.optInt("play_count")).reversed());
			case "essence":
				return Store.filter(videos, p -> p.optInt("is_essence") == 1);
			default:
				return videos;
		}
	}

	// ---- actions -----------------------------------------------------------------------------

	/** The certified players, most fans first. */
	static JSONObject homeCelebrities(ApiServer.Call call) throws JSONException {
		JSONArray stars = Store.filter(call.store.list("users"), u -> u.optInt("is_auth") == 1);
		stars = Store.sorted(stars, Comparator.comparingInt((JSONObject u) -> u.optInt("fans")).reversed());
		return ok(profiles(call, stars));
	}

	/** The news strip: each paper names a post, whose game, author and title it shows. */
	static JSONObject newspapers(ApiServer.Call call) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray papers = call.store.list("newspapers");
		for (int i = 0; i < papers.length(); i++) {
			JSONObject paper = papers.optJSONObject(i);
			JSONObject post = call.store.find("posts", "post_id", paper.optString("post_id"));
			if (post == null || post.optInt("is_del") == 1) {
				continue;
			}
			JSONObject game = game(call.store, post.optString("game_id"));
			JSONObject activity = call.store.find("activities", "id", paper.optString("activity_id"));
			out.put(new JSONObject()
					.put("image_url", paper.optString("image_url"))
					.put("game_id", post.optString("game_id"))
					.put("game_title", game == null ? "" : game.optString("game_title"))
					.put("icon_url", game == null ? "" : game.optString("game_icon"))
					.put("user_name", nick(user(call.store, post.optString("user_id"))))
					.put("post_id", post.optString("post_id"))
					.put("video_title", post.optString("title"))
					.put("activity_id", paper.optString("activity_id"))
					.put("activity_title", activity == null ? "" : activity.optString("activity_name")));
		}
		return ok(out);
	}

	static JSONObject videos(ApiServer.Call call) throws JSONException {
		return ok(summaries(call.store, page(call, videosOfType(call.store, call.params.optString("type")))));
	}

	/** The games that get a home page each, with the names matched against the installed apps. */
	static JSONObject indexGames(ApiServer.Call call) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray games = call.store.list("games");
		for (int i = 0; i < games.length(); i++) {
			JSONObject game = games.optJSONObject(i);
			out.put(new JSONObject()
					.put("game_id", game.optString("game_id"))
					.put("game_title", game.optString("game_title"))
					.put("game_alias", game.has("game_alias") ? game.optJSONArray("game_alias") : new JSONArray()));
		}
		return ok(out);
	}

	/** A game's top players (most likes on their videos of the game, then most videos), each with "num", their video count there. */
	static JSONObject topUsers(ApiServer.Call call) throws JSONException {
		String gameId = call.params.optString("game_id");
		Map<String, int[]> score = new HashMap<>();
		List<String> ids = new ArrayList<>();
		JSONArray videos = Store.filter(livePosts(call.store), p -> isVideo(p) && gameId.equals(p.optString("game_id")));
		for (int i = 0; i < videos.length(); i++) {
			JSONObject post = videos.optJSONObject(i);
			int[] s = score.get(post.optString("user_id"));
			if (s == null) {
				score.put(post.optString("user_id"), s = new int[2]);
				ids.add(post.optString("user_id"));
			}
			s[0] += post.optInt("ups");
			s[1]++;
		}
		ids.sort((a, b) -> score.get(a)[0] != score.get(b)[0] ? score.get(b)[0] - score.get(a)[0] : score.get(b)[1] - score.get(a)[1]);
		JSONArray out = new JSONArray();
		for (int i = 0; i < ids.size() && i < 10; i++) {
			JSONObject user = user(call.store, ids.get(i));
			if (user != null) {
				out.put(new JSONObject().put("num", String.valueOf(score.get(ids.get(i))[1])).put("user_info", userInfo(user)));
			}
		}
		return ok(out);
	}

	/** A game area's videos: one player's when user_id is given, only the essence ones when is_essence is 1. */
	static JSONObject gameAreaVideos(ApiServer.Call call) throws JSONException {
		String gameId = call.params.optString("game_id");
		String userId = call.params.optString("user_id");
		boolean essence = call.params.optInt("is_essence") == 1;
		JSONArray videos = Store.filter(livePosts(call.store), p -> isVideo(p)
				&& gameId.equals(p.optString("game_id"))
				&& (userId.isEmpty() || userId.equals(p.optString("user_id")))
				&& (!essence || p.optInt("is_essence") == 1));
		return ok(summaries(call.store, page(call, videos)));
	}

	static JSONObject gameBanner(ApiServer.Call call) throws JSONException {
		JSONObject game = game(call.store, call.params.optString("game_id"));
		if (game == null) {
			return fail(404, "游戏不存在");
		}
		JSONObject activity = call.store.find("activities", "id", game.optString("banner_activity_id"));
		return ok(new JSONObject()
				.put("game_banner", game.optString("game_banner"))
				.put("activity_id", activity == null ? "" : activity.optString("id"))
				.put("activity_title", activity == null ? "" : activity.optString("activity_name")));
	}

	static JSONObject postTags(ApiServer.Call call) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray tags = call.store.where("tags", "game_id", call.params.optString("game_id"));
		for (int i = 0; i < tags.length(); i++) {
			JSONObject tag = tags.optJSONObject(i);
			out.put(new JSONObject().put("tag_id", tag.optString("tag_id")).put("tag_name", tag.optString("tag_name")));
		}
		return ok(out);
	}

	/** A game's most played videos. */
	static JSONObject gameHotVideos(ApiServer.Call call) throws JSONException {
		String gameId = call.params.optString("game_id");
		JSONArray videos = Store.filter(livePosts(call.store), p -> isVideo(p) && gameId.equals(p.optString("game_id")));
		videos = Store.sorted(videos, Comparator.comparingInt((JSONObject p) -> p.optInt("play_count")).reversed());
		return ok(summaries(call.store, page(call, videos)));
	}

	/** The posts of a game that carry a tag, newest first. */
	static JSONObject postsByTag(ApiServer.Call call) throws JSONException {
		String gameId = call.params.optString("game_id");
		String tagId = call.params.optString("tag_id");
		JSONArray posts = Store.filter(livePosts(call.store), p -> (gameId.isEmpty() || gameId.equals(p.optString("game_id")))
				&& (tagId.isEmpty() || hasTag(p, tagId)));
		return ok(summaries(call.store, page(call, posts)));
	}

	static JSONObject detailVideos(ApiServer.Call call) throws JSONException {
		return ok(feedItems(call.store, page(call, videosOfType(call.store, call.params.optString("type")))));
	}

	/** Players the session user does not follow yet: certified ones first, then by fans. */
	static JSONObject recommendUsers(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		String me = call.userId();
		JSONArray users = Store.filter(call.store.list("users"), u -> !me.equals(u.optString("user_id"))
				&& !follows(call.store, me, u.optString("user_id")));
		users = Store.sorted(users, Comparator.comparingInt((JSONObject u) -> u.optInt("is_auth"))
				.thenComparingInt(u -> u.optInt("fans")).reversed());
		return ok(profiles(call, page(call, users)));
	}

	/** Follows every user of user_ids at once; the app reads "msg" on success too. */
	static JSONObject attendAll(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONArray ids = call.params.optJSONArray("user_ids");
		if (ids == null) {
			ids = new JSONArray();
		}
		int added = 0;
		for (int i = 0; i < ids.length(); i++) {
			JSONObject other = user(call.store, ids.optString(i));
			if (other != null && GameActions.follow(call.store, call.user, other)) {
				added++;
			}
		}
		return ok(String.valueOf(added)).put("msg", added > 0 ? "关注成功" : "已经全部关注了");
	}

	/** Posts whose title holds the keywords, in one game when game_id is given, of one type when type is given. */
	static JSONObject searchPosts(ApiServer.Call call) throws JSONException {
		String gameId = call.params.optString("game_id");
		String type = call.params.optString("type");
		String keywords = call.params.optString("keywords");
		JSONArray posts = Store.filter(livePosts(call.store), p -> (gameId.isEmpty() || gameId.equals(p.optString("game_id")))
				&& (type.isEmpty() || type.equals(p.optString("type")))
				&& contains(p.optString("title"), keywords));
		return ok(feedItems(call.store, page(call, posts)));
	}

	/** Games whose name or another name holds the keywords. */
	static JSONObject searchGames(ApiServer.Call call) throws JSONException {
		String keywords = call.params.optString("keywords");
		JSONArray games = Store.filter(call.store.list("games"), g -> contains(g.optString("game_title"), keywords)
				|| contains(String.valueOf(g.optJSONArray("game_alias")), keywords));
		JSONArray out = new JSONArray();
		games = page(call, games);
		for (int i = 0; i < games.length(); i++) {
			out.put(GameActions.gameBean(call, games.optJSONObject(i)));
		}
		return ok(out);
	}

	/** Users whose nick name or login name holds the keywords. */
	static JSONObject searchUsers(ApiServer.Call call) throws JSONException {
		String keywords = call.params.optString("keywords");
		JSONArray users = Store.filter(call.store.list("users"), u -> contains(u.optString("nick_name"), keywords)
				|| contains(u.optString("user_name"), keywords));
		return ok(profiles(call, page(call, users)));
	}

	/** A like: once per user and post; the post's count goes up. The data is the new count. */
	static JSONObject clickUp(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONObject post = call.store.find("posts", "post_id", call.params.optString("post_id"));
		if (post == null || post.optInt("is_del") == 1) {
			return fail(404, "帖子不存在");
		}
		String postId = post.optString("post_id");
		if (Store.filter(call.store.where("post_ups", "post_id", postId), u -> call.userId().equals(u.optString("user_id"))).length() > 0) {
			return fail(409, "已经赞过了");
		}
		call.store.list("post_ups").put(new JSONObject().put("user_id", call.userId()).put("post_id", postId));
		post.put("ups", post.optInt("ups") + 1);
		return ok(String.valueOf(post.optInt("ups")));
	}

	/** The session user with the counts worked out from the posts. */
	static JSONObject sessionUser(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONArray videos = videosOf(call.store, call.userId());
		return ok(StartActions.userView(call.user, call.session)
				.put("video_count", String.valueOf(videos.length()))
				.put("video_essence_count", String.valueOf(essenceCount(videos)))
				.put("user_ranking", rankOf(call.store, call.userId(), 0)));
	}
}
