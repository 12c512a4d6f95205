/*
 * Loads a page of a user's visitors with the action star/get_user_visitors and parses them into
 * UserBriefBean items. buildParams sends user_id, start and size. parseResponse accepts only a
 * one-element reply whose state is 200 and returns ApiResult(HTTP_OK, list), or the inherited
 * errorResult otherwise.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.UserBriefBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 获取用户访客列表 */
public class GetUserVisitorsProtocol extends ApiRequest {

	/**
	 * A null userId is dropped by JSONObject.put, leaving only start and size in params.
	 */
	private String userId;
	private int start;
	private int size;

	public GetUserVisitorsProtocol(Context context, String userId, int start, int size, ApiCallback requestListener) {
		super(context, requestListener);
		this.userId = userId;
		this.start = start;
		this.size = size;
	}

	@Override
	public Object parseResponse(JSONArray infoJson) {
		// A null reply, or any length other than one, fails without parsing.
		if (infoJson != null && infoJson.length() == 1) {
			JSONObject dataObject;
			try {
				dataObject = infoJson.getJSONObject(0);
				if (dataObject.getInt("state") == 200) {
					// A missing or non-array data value throws JSONException, which is logged and
					// ends in errorResult.
					JSONArray dataArray = dataObject.getJSONArray("data");
					// A new list is made on each call, so results from separate parses never mix.
					List list = new ArrayList();
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject object = dataArray.getJSONObject(i);
						if (object != null) {
							UserBriefBean userBriefBean = new UserBriefBean(object);
							list.add(userBriefBean);
						}
					}
					return new ApiResult(HttpURLConnection.HTTP_OK, list);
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
			object.put("action", "star/get_user_visitors");
			JSONObject content = new JSONObject();
			content.put("user_id", userId);
			content.put("start", start);
			content.put("size", size);
			object.put("params", content);
		} catch (JSONException e) {
		}
		array.put(object);

		return array;
	}

}
