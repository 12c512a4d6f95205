package com.melrivik.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static com.melrivik.stub.ApiServer.fail;
import static com.melrivik.stub.ApiServer.ok;
import static com.melrivik.stub.HomeActions.game;
import static com.melrivik.stub.HomeActions.isVideo;
import static com.melrivik.stub.HomeActions.livePosts;
import static com.melrivik.stub.HomeActions.page;
import static com.melrivik.stub.HomeActions.profiles;

/**
 * The actions of the find tab: the recommended and "exquisite" online and console games (game_type
 * 0 and 1), a game's detail, the events with their rules, winners and videos, and the three
 * rankings of the players' list. An event's state follows the real clock against its start and end.
 */
class FindActions {

	static void register(Map<String, ApiServer.Action> actions) {
		actions.put("games/get_recommand_online_games", call -> ok(summaries(gamesOf(call.store, 0, "is_recommend"))));
		actions.put("games/get_recommand_console_games", call -> ok(summaries(gamesOf(call.store, 1, "is_recommend"))));
		actions.put("games/get_exquisite_online_game", call -> ok(posters(gamesOf(call.store, 0, "is_exquisite"))));
		actions.put("games/get_exquisite_console_game", call -> ok(posters(gamesOf(call.store, 1, "is_exquisite"))));
		actions.put("games/get_games_more", FindActions::moreGames);
		actions.put("games/get_game_detail", FindActions::gameDetail);
		actions.put("activity/get_activities", FindActions::activities);
		actions.put("activity/get_activity_detail", FindActions::activityDetail);
		actions.put("activity/get_activity_video", FindActions::activityVideos);
		actions.put("star/found_list", FindActions::totalRanking);
		actions.put("star/found_week_list", FindActions::weekRanking);
		actions.put("star/found_fans_list", FindActions::fansRanking);
	}

	/** The games of a type (0 online, 1 console) that carry a flag, in the seed's order. */
	static JSONArray gamesOf(Store store, int type, String flag) {
		return Store.filter(store.list("games"), g -> g.optInt("game_type") == type && (flag == null || g.optInt(flag) == 1));
	}

	/** A game as GameSummary reads it: what the download button needs. */
	static JSONObject gameSummary(JSONObject game) throws JSONException {
		return new JSONObject()
				.put("game_id", game.optString("game_id"))
				.put("game_title", game.optString("game_title"))
				.put("game_icon", game.optString("game_icon"))
				.put("game_desc", game.optString("game_desc"))
				.put("download_url", game.optString("download_url"))
				.put("game_size", game.optInt("game_size"))
				.put("pkg", game.optString("pkg"))
				.put("version_code", game.optInt("version_code"))
				.put("game_score", game.optInt("game_score"))
				.put("download_status", 0);
	}

	/** A game as PosterGame reads it: the summary with its type, poster and downloads. */
	static JSONObject poster(JSONObject game) throws JSONException {
		return gameSummary(game)
				.put("game_type", game.optInt("game_type"))
				.put("poster_addr", game.optString("poster_addr"))
				.put("download_count", String.valueOf(game.optInt("download_count")));
	}

	static JSONArray summaries(JSONArray games) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < games.length(); i++) {
			out.put(gameSummary(games.optJSONObject(i)));
		}
		return out;
	}

	static JSONArray posters(JSONArray games) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < games.length(); i++) {
			out.put(poster(games.optJSONObject(i)));
		}
		return out;
	}

	/** All games of a type: "online_game" or "console_game" (anything else: every game). */
	static JSONObject moreGames(ApiServer.Call call) throws JSONException {
		String type = call.params.optString("type");
		JSONArray games = "online_game".equals(type) ? gamesOf(call.store, 0, null)
				: "console_game".equals(type) ? gamesOf(call.store, 1, null) : call.store.list("games");
		return ok(posters(page(call, games)));
	}

	static JSONObject gameDetail(ApiServer.Call call) throws JSONException {
		JSONObject game = game(call.store, call.params.optString("game_id"));
		if (game == null) {
			return fail(404, "游戏不存在");
		}
		return ok(poster(game)
				.put("summary", game.optString("summary"))
				.put("version_name", game.optString("version_name"))
				.put("company", game.optString("company"))
				.put("pics", game.has("pics") ? game.optJSONArray("pics") : new JSONArray())
				.put("pic_orientation", game.optInt("pic_orientation"))
				.put("video_count", GameActions.gameVideos(call.store, game.optString("game_id")).length())
				.put("gift_count", GiftStoreActions.liveGifts(call.store, game.optString("game_id")).length()));
	}

	// ---- events ------------------------------------------------------------------------------

	/** Seconds since 1970 of an event time ("yyyy-MM-dd HH:mm", Beijing time). */
	static long seconds(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			return format.parse(time).getTime() / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}

	/** 0 before the start, 1 while running, 2 after the end. */
	static int state(JSONObject activity) {
		long now = GameActions.clock();
		return now < seconds(activity.optString("start_time")) ? 0 : now <= seconds(activity.optString("end_time")) ? 1 : 2;
	}

	/** The events: running ones first, then those to come, then the finished; later starts first within each. */
	static JSONObject activities(ApiServer.Call call) throws JSONException {
		int[] order = {1, 0, 2};
		JSONArray list = Store.sorted(call.store.list("activities"),
				Comparator.comparingInt((JSONObject a) -> order[state(a)])
						.thenComparing(Comparator.comparingLong((JSONObject a) -> seconds(a.optString("start_time"))).reversed()));
		JSONArray out = new JSONArray();
		list = page(call, list);
		for (int i = 0; i < list.length(); i++) {
			JSONObject activity = list.optJSONObject(i);
			// a coming event counts down to its start, the others to their end
			long to = seconds(activity.optString(state(activity) == 0 ? "start_time" : "end_time"));
			out.put(new JSONObject()
					.put("id", activity.optString("id"))
					.put("activity_name", activity.optString("activity_name"))
					.put("activity_post", activity.optString("activity_post"))
					.put("activity_des", activity.optString("activity_des"))
					.put("end_time", activity.optString("end_time"))
					.put("time_left", Math.max(0, to - GameActions.clock()))
					.put("activity_state", state(activity)));
		}
		return ok(out);
	}

	/** An event with its rules and its winners' videos (none before the winners are named). */
	static JSONObject activityDetail(ApiServer.Call call) throws JSONException {
		JSONObject activity = call.store.find("activities", "id", call.params.optString("activity_id"));
		if (activity == null) {
			return fail(404, "活动不存在");
		}
		JSONArray videos = new JSONArray();
		JSONArray winners = activity.optJSONArray("winners");
		for (int i = 0; winners != null && i < winners.length(); i++) {
			JSONObject post = call.store.find("posts", "post_id", winners.optString(i));
			if (post != null && post.optInt("is_del") == 0) {
				videos.put(new JSONObject()
						.put("post_id", post.optString("post_id"))
						.put("video_title", post.optString("title"))
						.put("video_post", HomeActions.cover(post)));
			}
		}
		return ok(new JSONObject()
				.put("activity_name", activity.optString("activity_name"))
				.put("activity_post", activity.optString("activity_post"))
				.put("activity_des", activity.optString("activity_des"))
				.put("victor_post", activity.optString("victor_post"))
				.put("video_info", videos)
				.put("rule_info", activity.has("rules") ? activity.optJSONArray("rules") : new JSONArray()));
	}

	/** The videos entered for an event, most liked first. */
	static JSONObject activityVideos(ApiServer.Call call) throws JSONException {
		String activityId = call.params.optString("activity_id");
		JSONArray videos = Store.filter(livePosts(call.store), p -> isVideo(p) && activityId.equals(p.optString("activity_id")));
		videos = Store.sorted(videos, Comparator.comparingInt((JSONObject p) -> p.optInt("ups")).reversed());
		return ok(HomeActions.summaries(call.store, page(call, videos)));
	}

	// ---- rankings ----------------------------------------------------------------------------

	static JSONArray users(Store store, List<String> ids) {
		JSONArray users = new JSONArray();
		for (String id : ids) {
			JSONObject user = HomeActions.user(store, id);
			if (user != null) {
				users.put(user);
			}
		}
		return users;
	}

	/** All-time ranking: essence videos, then videos, then likes. */
	static JSONObject totalRanking(ApiServer.Call call) throws JSONException {
		return ok(profiles(call, page(call, users(call.store, HomeActions.ranking(call.store, 0)))));
	}

	/** This week's ranking, the same way over the last seven days' videos. */
	static JSONObject weekRanking(ApiServer.Call call) throws JSONException {
		long week = HomeActions.now(call.store) - 7 * 24 * HomeActions.HOUR;
		return ok(profiles(call, page(call, users(call.store, HomeActions.ranking(call.store, week)))));
	}

	/** The players with fans, most first, each with its place in this list. */
	static JSONObject fansRanking(ApiServer.Call call) throws JSONException {
		JSONArray users = Store.filter(call.store.list("users"), u -> u.optInt("fans") > 0);
		users = Store.sorted(users, Comparator.comparingInt((JSONObject u) -> u.optInt("fans")).reversed());
		JSONArray out = profiles(call, page(call, users));
		for (int i = 0; i < out.length(); i++) {
			out.optJSONObject(i).put("user_ranking", call.params.optInt("start", 0) + i + 1);
		}
		return ok(out);
	}
}
