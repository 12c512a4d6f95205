/*
 * Fetches the latest items with the action get_newpapers and turns each element of the reply's
 * data array into an ActivityBannerBean. No paging fields are sent. parseResponse accepts only a
 * one-element reply with state HTTP_OK and returns an ApiResult holding the list, or errorResult.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.ActivityBannerBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**获取最新动态 */
public class GetNewPapersProtocol extends ApiRequest {

	public GetNewPapersProtocol(Context context, ApiCallback requestListener) {
		super(context, requestListener);
	}

	@Override
	public Object parseResponse(JSONArray infoJson) {
		// Any other reply length, including an empty array, skips parsing and falls through to
		// errorResult.
		if (infoJson != null && infoJson.length() == 1) {
			try {
				JSONObject object = infoJson.getJSONObject(0);
				if (object.getInt("state") == HttpURLConnection.HTTP_OK) {
					JSONArray dataArray = object.getJSONArray("data");
					if (dataArray != null) {
						List questions = new ArrayList();
						for (int i = 0; i < dataArray.length(); i++) {
							// One element that is not a JSON object throws, so the whole list is
							// dropped rather than returned partly filled.
							JSONObject obj = dataArray.getJSONObject(i);
							ActivityBannerBean tag = new ActivityBannerBean(obj);
							questions.add(tag);
						}
						return new ApiResult(HttpURLConnection.HTTP_OK, questions);
					}
				}
			} catch (JSONException e) {
				LogUtils.verbose(e.getMessage());
			}
		}
		return errorResult;
	}

	@Override
	public JSONArray buildParams() {
		JSONArray array = new JSONArray();

		JSONObject object = new JSONObject();
		try {
			object.put("action", "get_newpapers");
			object.put("params", "");
		} catch (JSONException e) {
		}
		array.put(object);

		return array;
	}

}
