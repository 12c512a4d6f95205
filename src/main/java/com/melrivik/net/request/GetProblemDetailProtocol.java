/*
 * Fetches one problem entry by id with the action systems/get_normal_problem_detail and builds a
 * VideoUrlBean from its data object. Besides returning an ApiResult, parseResponse leaves the
 * outcome in public fields: problem on success, and errorMessage when state is not HTTP_OK.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.VideoUrlBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 获取常见问题列表详情 */
public class GetProblemDetailProtocol extends ApiRequest {

	/**
	 * Set from the reply's msg when state differs from HTTP_OK; it keeps its previous value on
	 * other failures.
	 */
	public String errorMessage;
	private final String url = "systems/get_normal_problem_detail";
	private String id;

	public GetProblemDetailProtocol(Context context, String id, ApiCallback requestListener) {
		super(context, requestListener);
		this.id = id;
	}

	public VideoUrlBean problem;

	@Override
	public Object parseResponse(JSONArray infoJson) {
		if (infoJson.length() != 1) {
			return errorResult;
		}
		try {
			JSONObject object = infoJson.getJSONObject(0);
			// optInt yields 0 when state is missing, so such a reply takes the else branch instead
			// of throwing.
			if (object.optInt("state") == HttpURLConnection.HTTP_OK) {
				JSONObject data = object.optJSONObject("data");
				problem = new VideoUrlBean(data);
				return new ApiResult(HttpURLConnection.HTTP_OK, problem);
			} else {
				errorMessage = object.optString("msg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errorResult;
	}

	@Override
	public JSONArray buildParams() {
		JSONArray array = new JSONArray();

		try {
			JSONObject object = new JSONObject();

			object.put("action", url);

			JSONObject para = new JSONObject();
			para.put("id", id);
			object.put("params", para);

			array.put(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return array;
	}

}
