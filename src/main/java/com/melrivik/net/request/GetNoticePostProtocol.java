/*
 * Fetches notice posts with the action articles/get_notice_post, sending an empty params object,
 * and turns each element of the reply's data array into an ActionBanner.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.ActionBanner;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNoticePostProtocol extends ApiRequest {

	public GetNoticePostProtocol(Context context, ApiCallback requestListener) {
		super(context, requestListener);
	}

	private final String url = "articles/get_notice_post";

	@Override
	public Object parseResponse(JSONArray infoJson) {
		if (infoJson == null) {
			return errorResult;
		}
		if (infoJson.length() != 1) {
			return errorResult;
		}

		List data = new ArrayList();

		try {
			// State is not read here: any single-element reply whose object has a data array
			// succeeds.
			JSONObject object = infoJson.getJSONObject(0);
			JSONArray content = object.getJSONArray("data");
			for (int i = 0; i < content.length(); i++) {
				// One entry that is not an object throws; the stack trace is printed and
				// errorResult is returned instead of a partial list.
				data.add(new ActionBanner(content.getJSONObject(i)));
			}

			return new ApiResult(HttpURLConnection.HTTP_OK, data);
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
			JSONObject content = new JSONObject();
			object.put("params", content);
			array.put(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return array;
	}

}
