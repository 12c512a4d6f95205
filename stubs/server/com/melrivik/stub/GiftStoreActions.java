package com.melrivik.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.Map;

import static com.melrivik.stub.ApiServer.fail;
import static com.melrivik.stub.ApiServer.needLogin;
import static com.melrivik.stub.ApiServer.ok;
import static com.melrivik.stub.HomeActions.contains;
import static com.melrivik.stub.HomeActions.game;
import static com.melrivik.stub.HomeActions.page;

/**
 * The gift center, the score store and the score tasks. A gift ("gifts") holds its codes; a claim
 * ("gift_codes": {gift_id, user_id, serial_num, kind "get"|"tao"}) keeps a code for its user. When a
 * gift's codes are all given out, its codes can be "tao"-ed (handed out again) from its tao_start on.
 * The score lives in users.user_score; every change made here is written to "score_records", which
 * with the score gifts of user/send_score ("score_gifts") is the score's history.
 */
class GiftStoreActions {

	static void register(Map<String, ApiServer.Action> actions) {
		actions.put("get_installed_gifts", GiftStoreActions::installedGifts);
		actions.put("get_new_gifts", GiftStoreActions::newGifts);
		actions.put("gift/pull", GiftStoreActions::pull);
		actions.put("get_gift_details", GiftStoreActions::giftDetails);
		actions.put("get_game_gifts", GiftStoreActions::gameGifts);
		actions.put("search_gifts", GiftStoreActions::searchGifts);
		actions.put("my_gifts", GiftStoreActions::myGifts);
		actions.put("mall/get_item_list", GiftStoreActions::itemList);
		actions.put("mall/get_real_score", GiftStoreActions::realScore);
		actions.put("mall/buy", GiftStoreActions::buy);
		actions.put("mall/item_exchange", GiftStoreActions::itemExchange);
		actions.put("user/get_address", GiftStoreActions::address);
		actions.put("user/edit_address", GiftStoreActions::editAddress);
		actions.put("games/get_task_games", GiftStoreActions::taskGames);
		actions.put("task/info", GiftStoreActions::taskInfo);
		actions.put("user/get_score_use_details", GiftStoreActions::scoreUseDetails);
		actions.put("user/score_history", GiftStoreActions::scoreHistory);
	}

	static final Comparator<JSONObject> NEWEST = Comparator.comparingLong((JSONObject g) -> g.optLong("create_time")).reversed();

	// ---- score -------------------------------------------------------------------------------

	/** Changes a user's score and writes the change, with what it was for, to the history; answers the record. */
	static JSONObject addScore(Store store, JSONObject user, int delta, String reason, String taskId) throws JSONException {
		user.put("user_score", user.optInt("user_score") + delta);
		JSONObject record = new JSONObject()
				.put("id", store.newId())
				.put("user_id", user.optString("user_id"))
				.put("reason", reason)
				.put("delta", delta)
				.put("task_id", taskId == null ? "" : taskId)
				.put("insert_datetime", GameActions.clock());
		store.list("score_records").put(record);
		return record;
	}

	static String signed(int delta) {
		return delta >= 0 ? "+" + delta : String.valueOf(delta);
	}

	// ---- gifts -------------------------------------------------------------------------------

	/** The gifts whose codes have not expired, newest first. */
	static JSONArray liveGifts(Store store) {
		long now = GameActions.clock();
		return Store.sorted(Store.filter(store.list("gifts"), g -> {
			JSONArray expired = g.optJSONArray("time_expired");
			return expired == null || expired.optLong(1) == 0 || expired.optLong(1) >= now;
		}), NEWEST);
	}

	/** The game's gifts whose codes have not expired, newest first. */
	static JSONArray liveGifts(Store store, String gameId) {
		return Store.filter(liveGifts(store), g -> gameId.equals(g.optString("game_id")));
	}

	static JSONArray claims(Store store, String giftId, String kind) {
		return Store.filter(store.where("gift_codes", "gift_id", giftId), c -> kind == null || kind.equals(c.optString("kind")));
	}

	static JSONObject claimOf(Store store, String userId, String giftId) {
		if (userId == null) {
			return null;
		}
		JSONArray mine = Store.filter(claims(store, giftId, null), c -> userId.equals(c.optString("user_id")));
		return mine.length() == 0 ? null : mine.optJSONObject(0);
	}

	static int totalCount(JSONObject gift) {
		JSONArray codes = gift.optJSONArray("codes");
		return codes == null ? 0 : codes.length();
	}

	static int availCount(Store store, JSONObject gift) {
		return Math.max(0, totalCount(gift) - claims(store, gift.optString("id"), "get").length());
	}

	/** can_get while codes are left, then can_tao from tao_start on, tao_soon before it. */
	static String state(Store store, JSONObject gift) {
		if (availCount(store, gift) > 0) {
			return "can_get";
		}
		return GameActions.clock() >= gift.optLong("tao_start") ? "can_tao" : "tao_soon";
	}

	/** A gift as GiftBean reads it, with the session user's code. */
	static JSONObject giftBean(ApiServer.Call call, JSONObject gift) throws JSONException {
		JSONObject game = game(call.store, gift.optString("game_id"));
		JSONObject claim = claimOf(call.store, call.userId(), gift.optString("id"));
		String state = state(call.store, gift);
		return new JSONObject()
				.put("id", gift.optString("id"))
				.put("game_id", gift.optString("game_id"))
				.put("game_title", game == null ? "" : game.optString("game_title"))
				.put("icon", game == null ? "" : game.optString("game_icon"))
				.put("title", gift.optString("title"))
				.put("content", gift.optString("content"))
				.put("total_count", totalCount(gift))
				.put("avail_count", availCount(call.store, gift))
				.put("tao_count", String.valueOf("can_tao".equals(state) ? claims(call.store, gift.optString("id"), "get").length() : 0))
				.put("state", state)
				.put("serial_num", claim == null ? "" : claim.optString("serial_num"));
	}

	static JSONArray giftBeans(ApiServer.Call call, JSONArray gifts) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < gifts.length(); i++) {
			out.put(giftBean(call, gifts.optJSONObject(i)));
		}
		return out;
	}

	/**
	 * The installed games (the request's params are the installed apps, [{pkg, name, game_id}]) that
	 * the server knows, each with its newest gift and the number of gifts that can still be had.
	 * The ApiServer hands an array of params to the action as {"list": [...]}.
	 */
	static JSONObject installedGifts(ApiServer.Call call) throws JSONException {
		JSONArray apps = call.params.optJSONArray("list");
		JSONArray out = new JSONArray();
		JSONArray gifts = liveGifts(call.store);
		for (int i = 0; apps != null && i < apps.length(); i++) {
			JSONObject app = apps.optJSONObject(i);
			JSONObject game = app == null ? null : call.store.find("games", "pkg", app.optString("pkg"));
			if (game == null) {
				continue;
			}
			String gameId = game.optString("game_id");
			JSONArray own = Store.filter(gifts, g -> gameId.equals(g.optString("game_id")) && !"tao_soon".equals(state(call.store, g)));
			JSONObject newest = own.optJSONObject(0);
			out.put(new JSONObject()
					.put("game_id", gameId)
					.put("game_title", game.optString("game_title"))
					.put("pkg", game.optString("pkg"))
					.put("icon", game.optString("game_icon"))
					.put("new_gift", newest == null ? "" : newest.optString("title"))
					.put("total_count", own.length())
					.put("gift_id", newest == null ? "" : newest.optString("id")));
		}
		return ok(out);
	}

	static JSONObject newGifts(ApiServer.Call call) throws JSONException {
		return ok(giftBeans(call, page(call, liveGifts(call.store))));
	}

	static JSONObject giftDetails(ApiServer.Call call) throws JSONException {
		JSONObject gift = call.store.find("gifts", "id", call.params.optString("gift_id"));
		if (gift == null) {
			return fail(404, "礼包不存在");
		}
		JSONObject game = game(call.store, gift.optString("game_id"));
		JSONObject claim = claimOf(call.store, call.userId(), gift.optString("id"));
		return ok(new JSONObject()
				.put("id", gift.optString("id"))
				.put("game_id", gift.optString("game_id"))
				.put("icon", game == null ? "" : game.optString("game_icon"))
				.put("gift_title", gift.optString("title"))
				.put("game_title", game == null ? "" : game.optString("game_title"))
				.put("game_desc", game == null ? "" : game.optString("game_desc"))
				.put("game_maker", game == null ? "" : game.optString("company"))
				.put("state", state(call.store, gift))
				.put("serial_num", claim == null ? "" : claim.optString("serial_num"))
				.put("gift_content", gift.optString("content"))
				.put("time_get", gift.has("time_get") ? gift.optJSONArray("time_get") : new JSONArray())
				.put("time_expired", gift.has("time_expired") ? gift.optJSONArray("time_expired") : new JSONArray())
				.put("how_to_use", gift.optString("how_to_use")));
	}

	static JSONObject gameGifts(ApiServer.Call call) throws JSONException {
		JSONObject game = game(call.store, call.params.optString("game_id"));
		if (game == null) {
			return fail(404, "游戏不存在");
		}
		String gameId = game.optString("game_id");
		JSONArray gifts = liveGifts(call.store, gameId);
		return ok(new JSONObject()
				.put("game_id", gameId)
				.put("icon", game.optString("game_icon"))
				.put("game_title", game.optString("game_title"))
				.put("game_desc", game.optString("game_desc"))
				.put("game_maker", game.optString("company"))
				.put("total_count", gifts.length())
				.put("gifts", giftBeans(call, page(call, gifts))));
	}

	/** Gifts whose title or game holds the keywords. */
	static JSONObject searchGifts(ApiServer.Call call) throws JSONException {
		String keywords = call.params.optString("keywords");
		JSONArray gifts = Store.filter(liveGifts(call.store), g -> {
			JSONObject game = game(call.store, g.optString("game_id"));
			return contains(g.optString("title"), keywords) || (game != null && contains(game.optString("game_title"), keywords));
		});
		return ok(new JSONObject()
				.put("total_count", gifts.length())
				.put("gifts", giftBeans(call, page(call, gifts))));
	}

	/** The session user's codes of one kind ("get" or "tao"), newest first. */
	static JSONObject myGifts(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		String type = call.params.optString("type");
		JSONArray mine = Store.sorted(MineActions.reversed(Store.filter(call.store.where("gift_codes", "user_id", call.userId()),
				c -> type.isEmpty() || type.equals(c.optString("kind")))), NEWEST);
		JSONArray out = new JSONArray();
		mine = page(call, mine);
		for (int i = 0; i < mine.length(); i++) {
			JSONObject claim = mine.optJSONObject(i);
			JSONObject gift = call.store.find("gifts", "id", claim.optString("gift_id"));
			if (gift == null) {
				continue;
			}
			JSONObject game = game(call.store, gift.optString("game_id"));
			out.put(new JSONObject()
					.put("id", gift.optString("id"))
					.put("game_id", gift.optString("game_id"))
					.put("game_title", game == null ? "" : game.optString("game_title"))
					.put("icon", game == null ? "" : game.optString("game_icon"))
					.put("title", gift.optString("title"))
					.put("content", gift.optString("content"))
					.put("state", state(call.store, gift))
					.put("serial_num", claim.optString("serial_num")));
		}
		return ok(out);
	}

	/**
	 * Claims a gift for the session user. A user who holds a code gets the same code again. A gift
	 * with need_verify answers {need_verify: 1} until the request comes in check mode with a phone
	 * and its "get_gift" check code. While codes are left the next one is given out; after that, from
	 * tao_start on, an already given code is handed out again ("tao").
	 */
	static JSONObject pull(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONObject gift = call.store.find("gifts", "id", call.params.optString("gift_id"));
		if (gift == null) {
			return fail(404, "礼包不存在");
		}
		String giftId = gift.optString("id");
		JSONObject claim = claimOf(call.store, call.userId(), giftId);
		if (claim != null) {
			return ok(new JSONObject().put("need_verify", 0).put("serial_num", claim.optString("serial_num")));
		}
		long now = GameActions.clock();
		JSONArray window = gift.optJSONArray("time_get");
		if (window != null && now < window.optLong(0)) {
			return fail(403, "礼包还未开始领取");
		}
		if (window != null && window.optLong(1) != 0 && now > window.optLong(1)) {
			return fail(403, "礼包领取已结束");
		}
		String phone = "";
		if (gift.optInt("need_verify") == 1) {
			if (!"check".equals(call.params.optString("type"))) {
				return ok(new JSONObject().put("need_verify", 1).put("serial_num", ""));
			}
			phone = call.params.optString("phone_num").trim();
			if (!AccountActions.useCode(call.store, phone, "get_gift", call.params.optString("code").trim())) {
				return fail(403, "验证码错误或已过期");
			}
		}
		String state = state(call.store, gift);
		String serial;
		String kind;
		if ("can_get".equals(state)) {
			serial = gift.optJSONArray("codes").optString(totalCount(gift) - availCount(call.store, gift));
			kind = "get";
		} else if ("can_tao".equals(state)) {
			JSONArray given = claims(call.store, giftId, "get");
			if (given.length() == 0) {
				return fail(410, "礼包已经被领完了");
			}
			// hands the given codes out in turn
			serial = given.optJSONObject(claims(call.store, giftId, "tao").length() % given.length()).optString("serial_num");
			kind = "tao";
		} else {
			return fail(410, "礼包已经被领完了，淘号即将开始");
		}
		call.store.list("gift_codes").put(new JSONObject()
				.put("gift_id", giftId)
				.put("user_id", call.userId())
				.put("serial_num", serial)
				.put("kind", kind)
				.put("phone", phone)
				.put("create_time", now));
		return ok(new JSONObject().put("need_verify", 0).put("serial_num", serial));
	}

	// ---- store -------------------------------------------------------------------------------

	/** An item as ScoredItem reads it: num is the stock. */
	static JSONObject item(JSONObject item) throws JSONException {
		return new JSONObject()
				.put("item_id", item.optString("item_id"))
				.put("item_name", item.optString("item_name"))
				.put("item_image", item.optString("item_image"))
				.put("score", item.optInt("score"))
				.put("num", item.optInt("num"));
	}

	static JSONObject itemList(ApiServer.Call call) throws JSONException {
		JSONArray items = page(call, call.store.list("mall_items"));
		JSONArray out = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			out.put(item(items.optJSONObject(i)));
		}
		return ok(out);
	}

	/** The item's current price in score. */
	static JSONObject realScore(ApiServer.Call call) throws JSONException {
		JSONObject item = call.store.find("mall_items", "item_id", call.params.optString("item_id"));
		if (item == null) {
			return fail(404, "商品不存在");
		}
		return ok(new JSONObject().put("score", item.optInt("score")));
	}

	/**
	 * The item as the exchange screen shows it before the order: refused when it is sold out or the
	 * session user's score is below its price. num is the quantity of one exchange (the order the
	 * screen sends is for one).
	 */
	static JSONObject itemExchange(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONObject item = call.store.find("mall_items", "item_id", call.params.optString("item_id"));
		if (item == null) {
			return fail(404, "商品不存在");
		}
		if (item.optInt("num") <= 0) {
			return fail(410, "商品已经兑换完了");
		}
		if (call.user.optInt("user_score") < item.optInt("score")) {
			return fail(402, "积分不足");
		}
		return ok(item(item).put("num", 1));
	}

	/**
	 * Orders number pieces of an item for the score: refused when the score or the stock is too low
	 * or the delivery details are missing. The order starts as "exchanging" (status 0). Answers the
	 * user with the new score.
	 */
	static JSONObject buy(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONObject item = call.store.find("mall_items", "item_id", call.params.optString("item_id"));
		if (item == null) {
			return fail(404, "商品不存在");
		}
		int number = call.params.optInt("number");
		if (number <= 0) {
			return fail(400, "兑换数量不正确");
		}
		if (item.optInt("num") < number) {
			return fail(410, "商品库存不足");
		}
		JSONObject buyer = call.params.optJSONObject("buyer_info");
		if (buyer == null || buyer.optString("buyer_name").trim().isEmpty() || buyer.optString("buyer_phone").trim().isEmpty()
				|| buyer.optString("buyer_address").trim().isEmpty()) {
			return fail(400, "收货信息不完整");
		}
		int total = item.optInt("score") * number;
		if (call.user.optInt("user_score") < total) {
			return fail(402, "积分不足");
		}
		item.put("num", item.optInt("num") - number);
		call.store.list("mall_orders").put(new JSONObject()
				.put("order_id", call.store.newId())
				.put("user_id", call.userId())
				.put("item_id", item.optString("item_id"))
				.put("num", number)
				.put("price", item.optInt("score"))
				.put("score", total)
				.put("status", 0)
				.put("buyer_info", buyer)
				.put("insert_datetime", GameActions.clock()));
		addScore(call.store, call.user, -total, "兑换" + item.optString("item_name"), null);
		return ok(StartActions.userView(call.user, call.session));
	}

	/** The session user's delivery address; "note" is the delivery note that the exchange screen prefills. */
	static JSONObject address(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONObject address = call.store.find("addresses", "user_id", call.userId());
		if (address == null) {
			return ok(new JSONObject());
		}
		return ok(new JSONObject()
				.put("name", address.optString("name"))
				.put("address", address.optString("address"))
				.put("phone", address.optString("phone"))
				.put("zipcode", address.optString("zipcode"))
				.put("qq", address.optString("qq"))
				.put("note", address.optString("note")));
	}

	static JSONObject editAddress(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		String name = call.params.optString("name").trim();
		String phone = call.params.optString("phone").trim();
		String place = call.params.optString("address").trim();
		if (name.isEmpty() || phone.isEmpty() || place.isEmpty()) {
			return fail(400, "收货信息不完整");
		}
		JSONObject address = call.store.find("addresses", "user_id", call.userId());
		if (address == null) {
			address = new JSONObject().put("address_id", call.store.newId()).put("user_id", call.userId());
			call.store.list("addresses").put(address);
		}
		address.put("name", name)
				.put("phone", phone)
				.put("address", place)
				.put("zipcode", call.params.optString("zipcode").trim())
				.put("qq", call.params.optString("qq").trim());
		return ok("收货信息已保存");
	}

	/** The games that give score when installed from the app (user/give_score); game_score is that score. */
	static JSONObject taskGames(ApiServer.Call call) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray tasks = call.store.list("task_games");
		for (int i = 0; i < tasks.length(); i++) {
			JSONObject task = tasks.optJSONObject(i);
			JSONObject game = game(call.store, task.optString("game_id"));
			if (game != null) {
				out.put(FindActions.gameSummary(game).put("game_score", task.optInt("score")));
			}
		}
		return ok(out);
	}

	/** The score tasks: how often the session user did each (today for daily ones) and what it brought. */
	static JSONObject taskInfo(ApiServer.Call call) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray tasks = call.store.list("tasks");
		JSONArray mine = call.user == null ? new JSONArray() : call.store.where("score_records", "user_id", call.userId());
		long dayStart = LocalDate.now(AccountActions.ZONE).atStartOfDay(AccountActions.ZONE).toEpochSecond();
		for (int i = 0; i < tasks.length(); i++) {
			JSONObject task = tasks.optJSONObject(i);
			boolean daily = "day".equals(task.optString("period"));
			JSONArray done = Store.filter(mine, r -> task.optString("task_id").equals(r.optString("task_id"))
					&& (!daily || r.optLong("insert_datetime") >= dayStart));
			int earned = 0;
			for (int j = 0; j < done.length(); j++) {
				earned += done.optJSONObject(j).optInt("delta");
			}
			out.put(new JSONObject()
					.put("title", task.optString("title"))
					.put("limit", task.optInt("limit"))
					.put("score", task.optString("score"))
					.put("reward_count", done.length())
					.put("reward_score", String.valueOf(earned)));
		}
		return ok(out);
	}

	/** The session user's orders, newest first, as ShopItemBean reads them (score is the order's total). */
	static JSONObject scoreUseDetails(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		JSONArray orders = Store.sorted(MineActions.reversed(call.store.where("mall_orders", "user_id", call.userId())),
				Comparator.comparingLong((JSONObject o) -> o.optLong("insert_datetime")).reversed());
		JSONArray out = new JSONArray();
		orders = page(call, orders);
		for (int i = 0; i < orders.length(); i++) {
			JSONObject order = orders.optJSONObject(i);
			JSONObject item = call.store.find("mall_items", "item_id", order.optString("item_id"));
			out.put(new JSONObject()
					.put("item_id", order.optString("item_id"))
					.put("item_name", item == null ? "" : item.optString("item_name"))
					.put("item_image", item == null ? "" : item.optString("item_image"))
					.put("insert_datetime", order.optLong("insert_datetime"))
					.put("num", String.valueOf(order.optInt("num")))
					.put("score", String.valueOf(order.optInt("score")))
					.put("price", String.valueOf(order.optInt("price")))
					.put("status", order.optInt("status")));
		}
		return ok(out);
	}

	/**
	 * The session user's score changes, newest first: the records of these actions and the score
	 * gifts given and received. "type" is the text the list shows for an entry, "score" the signed
	 * change.
	 */
	static JSONObject scoreHistory(ApiServer.Call call) throws JSONException {
		if (call.user == null) {
			return needLogin();
		}
		String me = call.userId();
		JSONArray all = new JSONArray();
		JSONArray records = call.store.where("score_records", "user_id", me);
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.optJSONObject(i);
			all.put(new JSONObject()
					.put("insert_datetime", record.optLong("insert_datetime"))
					.put("type", record.optString("reason"))
					.put("score", signed(record.optInt("delta"))));
		}
		JSONArray gifts = call.store.list("score_gifts");
		for (int i = 0; i < gifts.length(); i++) {
			JSONObject gift = gifts.optJSONObject(i);
			boolean given = me.equals(gift.optString("user_id"));
			if (given || me.equals(gift.optString("to_uid"))) {
				JSONObject other = HomeActions.user(call.store, given ? gift.optString("to_uid") : gift.optString("user_id"));
				all.put(new JSONObject()
						.put("insert_datetime", gift.optLong("create_time"))
						.put("type", (given ? "打赏给" : "收到打赏：") + HomeActions.nick(other))
						.put("score", signed(given ? -gift.optInt("score") : gift.optInt("score"))));
			}
		}
		all = Store.sorted(MineActions.reversed(all), Comparator.comparingLong((JSONObject r) -> r.optLong("insert_datetime")).reversed());
		return ok(page(call, all));
	}
}
