/*
 * Fetches the list of problem groups with the action systems/get_normal_problems, sending an empty
 * params object, and parses each data element into a QuestionGroupBean. The results go into the
 * public problems list, created in the constructor, which is also what parseResponse passes to
 * ApiResult.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.QuestionGroupBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 获取常见问题列表 */
public class GetProblemsProtocol extends ApiRequest {
	private final String url = "systems/get_normal_problems";
	public String extra;

	public GetProblemsProtocol(Context context, ApiCallback requestListener) {
		super(context, requestListener);
		problems = new ArrayList();
	}

	/**
	 * Created once per instance; each parse appends to it, so parsing twice on one object leaves
	 * both sets of groups in it.
	 */
	public List problems;

	@Override
	public Object parseResponse(JSONArray infoJson) {
		if (infoJson.length() != 1) {
			return errorResult;
		}
		try {
			JSONObject object = infoJson.getJSONObject(0);
			// Only state HTTP_OK leads to parsing. A JSONException can leave problems partly
			// filled before errorResult is returned.
			if (object.getInt("state") == HttpURLConnection.HTTP_OK) {
				JSONArray dataArray = object.getJSONArray("data");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject obj = dataArray.getJSONObject(i);
					QuestionGroupBean tag = new QuestionGroupBean(obj);
					problems.add(tag);
				}

				return new ApiResult(HttpURLConnection.HTTP_OK, problems);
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
			JSONObject parames = new JSONObject();

			JSONObject object = new JSONObject();

			object.put("action", url);

			object.put("params", parames);

			array.put(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return array;
	}

}
