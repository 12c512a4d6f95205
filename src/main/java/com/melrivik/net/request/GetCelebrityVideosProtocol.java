/*
 * Requests one page of a user's videos with the action star/get_celebrity_videos and turns the
 * reply into SearchPostBean items. buildParams writes user_id, start and size into params and
 * wraps the request object in a one-element JSONArray. parseResponse expects a one-element reply
 * whose object has state 200 and a data array, and returns ApiResult(HTTP_OK, list) or the
 * inherited errorResult.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.SearchPostBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 获取达人视频列表 */
public class GetCelebrityVideosProtocol extends ApiRequest {

	private int start;
	private int size;
	/**
	 * Held on the instance, so items from every successful parse on the same object collect in
	 * this one list.
	 */
	private List videos = new ArrayList();
	private String userId;

	public GetCelebrityVideosProtocol(Context context, String userId, int start, int size, ApiCallback requestListener) {
		super(context, requestListener);
		this.userId = userId;
		this.start = start;
		this.size = size;
	}

	@Override
	public Object parseResponse(JSONArray infoJson) {
		// A null reply, or one with other than exactly one element, fails at once without parsing.
		if (infoJson == null || infoJson.length() != 1) {
			return errorResult;
		}
		try {
			JSONObject dataObject = infoJson.getJSONObject(0);
			// A missing or non-numeric state throws JSONException, which is caught below and ends
			// in errorResult.
			if (dataObject.getInt("state") == 200) {
				JSONArray videoArray = dataObject.getJSONArray("data");
				if (videoArray != null) {
					for (int i = 0; i < videoArray.length(); i++) {
						JSONObject object = videoArray.optJSONObject(i);
						SearchPostBean searchPostBean = new SearchPostBean(object);
						videos.add(searchPostBean);
					}
					return new ApiResult(HttpURLConnection.HTTP_OK, videos);
				}
			}
		} catch (JSONException e) {
			LogUtils.verbose(e.getMessage());
		}
		return errorResult;
	}

	@Override
	public JSONArray buildParams() {
		JSONArray array = new JSONArray();

		JSONObject object = new JSONObject();
		try {
			object.put("action", "star/get_celebrity_videos");
			JSONObject content = new JSONObject();
			// JSONObject.put removes the key when given null, so a null userId leaves only start
			// and size in params.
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
