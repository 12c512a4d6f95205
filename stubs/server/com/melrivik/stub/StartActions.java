package com.melrivik.stub;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import static com.melrivik.stub.ApiServer.fail;
import static com.melrivik.stub.ApiServer.ok;

/** The actions that the start sends: the update check and the session's login. */
class StartActions {

	static void register(Map<String, ApiServer.Action> actions) {
		actions.put("check_update", StartActions::checkUpdate);
		actions.put("login", StartActions::login);
	}

	/** A newer version is offered when the seed's version code is above the installed one. */
	static JSONObject checkUpdate(ApiServer.Call call) throws JSONException {
		JSONObject latest = call.store.object("app_version");
		int installed = Integer.parseInt(call.params.optString("version_code", "0"));
		if (latest == null || Integer.parseInt(latest.optString("new_version_code", "0")) <= installed) {
			return fail(201, "已是最新版本");
		}
		return ok(latest);
	}

	/** The user as the app sees it: the stored entry without its password, plus the session. */
	static JSONObject userView(JSONObject user, String session) throws JSONException {
		JSONObject view = new JSONObject(user.toString());
		view.remove("pwd");
		view.put("is_sign", AccountActions.today().equals(user.optString("sign_day")) ? 1 : 0);
		if (session != null) {
			view.put("user_session", session);
		}
		return view;
	}

	static JSONObject login(ApiServer.Call call) throws JSONException {
		JSONObject user;
		if ("normal".equals(call.params.optString("type"))) {
			// the login screen sends the account's phone number; a user name is taken as well
			user = AccountActions.account(call.store, call.params.optString("user_name"));
			if (user == null) {
				return fail(401, "用户不存在");
			}
			if (!user.optString("pwd").equals(call.params.optString("pwd"))) {
				return fail(402, "密码错误");
			}
		} else {
			// QQ and Weibo accounts are made by their own services, which can't be had here.
			return fail(403, "不支持的登录方式");
		}
		call.user = user;
		call.session = call.store.openSession(user);
		return ok(userView(user, call.session));
	}
}
