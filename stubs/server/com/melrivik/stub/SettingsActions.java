package com.melrivik.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.melrivik.stub.ApiServer.fail;
import static com.melrivik.stub.ApiServer.ok;

/**
 * The settings screens: feedback (kept in "feedbacks"), the business contact ("business_info"),
 * the common problems ("problems": {id, group, problem, url, video_url}, grouped in the seed's
 * order; ids "-1" and "-2" are the pages that the ranking's and my videos' title menus open) and the root tools ("root_tools": {type "phone"|"pc", name, addr, icon_url, ...}).
 */
class SettingsActions {

	static void register(Map<String, ApiServer.Action> actions) {
		actions.put("feedback", SettingsActions::feedback);
		actions.put("systems/get_business_info", SettingsActions::businessInfo);
		actions.put("systems/get_normal_problems", SettingsActions::problems);
		actions.put("systems/get_normal_problem_detail", SettingsActions::problemDetail);
		actions.put("get_root_tools", SettingsActions::rootTools);
	}

	/** Keeps a feedback with the device details the app sends; a session is not needed. */
	static JSONObject feedback(ApiServer.Call call) throws JSONException {
		String content = call.params.optString("content").trim();
		if (content.isEmpty()) {
			return fail(400, "反馈内容不能为空");
		}
		JSONObject feedback = new JSONObject()
				.put("id", call.store.newId())
				.put("user_id", call.user == null ? "" : call.userId())
				.put("content", content)
				.put("contact", call.params.optString("contact"))
				.put("create_time", GameActions.clock());
		for (String key : new String[] {"sdkint", "sdk_release", "dis_id", "device_type", "version_code", "board", "hardware"}) {
			feedback.put(key, call.params.optString(key));
		}
		call.store.list("feedbacks").put(feedback);
		return ok("感谢您的反馈");
	}

	static JSONObject businessInfo(ApiServer.Call call) throws JSONException {
		JSONObject info = call.store.object("business_info");
		if (info == null) {
			return fail(404, "暂无商务合作信息");
		}
		return ok(new JSONObject()
				.put("qq", info.optString("qq"))
				.put("email", info.optString("email"))
				.put("website", info.optString("website")));
	}

	/** The problems by group, as QuestionGroupBean reads them: [{title, problems: [{id, problem}]}]. */
	static JSONObject problems(ApiServer.Call call) throws JSONException {
		List<String> titles = new ArrayList<>();
		JSONArray out = new JSONArray();
		JSONArray problems = call.store.list("problems");
		for (int i = 0; i < problems.length(); i++) {
			JSONObject problem = problems.optJSONObject(i);
			String title = problem.optString("group");
			if (!titles.contains(title)) {
				titles.add(title);
				out.put(new JSONObject().put("title", title).put("problems", new JSONArray()));
			}
			out.optJSONObject(titles.indexOf(title)).optJSONArray("problems").put(new JSONObject()
					.put("id", problem.optString("id"))
					.put("problem", problem.optString("problem")));
		}
		return ok(out);
	}

	/** A problem's answer page and its video. */
	static JSONObject problemDetail(ApiServer.Call call) throws JSONException {
		JSONObject problem = call.store.find("problems", "id", call.params.optString("id"));
		if (problem == null) {
			return fail(404, "问题不存在");
		}
		return ok(new JSONObject().put("url", problem.optString("url")).put("video_url", problem.optString("video_url")));
	}

	/** The tools of a type: "phone" ones as ApkBean reads them, "pc" ones as GameStarBean reads them. */
	static JSONObject rootTools(ApiServer.Call call) throws JSONException {
		String type = call.params.optString("type");
		if (!"phone".equals(type) && !"pc".equals(type)) {
			return fail(400, "工具类型不正确");
		}
		JSONArray tools = call.store.where("root_tools", "type", type);
		JSONArray out = new JSONArray();
		for (int i = 0; i < tools.length(); i++) {
			JSONObject tool = tools.optJSONObject(i);
			JSONObject item = new JSONObject()
					.put("icon_url", tool.optString("icon_url"))
					.put("name", tool.optString("name"))
					.put("addr", tool.optString("addr"));
			if ("phone".equals(type)) {
				// the size of the served file when it is there
				String addr = tool.optString("addr");
				File file = new File(System.getProperty("stub.files", "stubs/server/files"), addr.substring(addr.lastIndexOf('/') + 1));
				item.put("size", file.isFile() ? file.length() : tool.optLong("size"))
						.put("desc", tool.optString("desc"))
						.put("pkg_name", tool.optString("pkg_name"));
			} else {
				item.put("stars", tool.optDouble("stars", 0));
			}
			out.put(item);
		}
		return ok(out);
	}
}
