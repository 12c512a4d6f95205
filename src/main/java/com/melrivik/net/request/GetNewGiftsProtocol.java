/*
 * Fetches a page of new gifts with the action get_new_gifts, sending start and size, and parses
 * the reply into GiftBean items. parseResponse needs a one-element reply whose object has state
 * HTTP_OK and a data array. Any other shape, or a JSONException while reading, yields errorResult.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.GiftBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**获取新礼物  */
public class GetNewGiftsProtocol extends ApiRequest {
	private int start, size;

	public GetNewGiftsProtocol(Context context, int start, int size, ApiCallback requestListener) {
		super(context, requestListener);
		this.start = start;
		this.size = size;
	}

	@Override
	public Object parseResponse(JSONArray infoJson) {
		if (infoJson != null && infoJson.length() == 1) {
			try {
				JSONObject object = infoJson.getJSONObject(0);
				if (object.getInt("state") == HttpURLConnection.HTTP_OK) {
					JSONArray dataArray = object.getJSONArray("data");
					if (dataArray != null) {
						// A fresh list is built on each call, so repeated parses on one instance
						// do not mix results.
						List questions = new ArrayList();
						for (int i = 0; i < dataArray.length(); i++) {
							// getJSONObject throws for any entry that is not an object, which
							// abandons the whole page and returns errorResult.
							JSONObject obj = dataArray.getJSONObject(i);
							GiftBean giftBean = new GiftBean(obj);
							questions.add(giftBean);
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
			object.put("action", "get_new_gifts");
			JSONObject content = new JSONObject();
			content.put("start", start);
			content.put("size", size);
			object.put("params", content);
		} catch (JSONException e) {
		}
		array.put(object);

		return array;
	}

}
