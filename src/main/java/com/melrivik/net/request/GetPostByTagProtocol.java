/*
 * Loads the next group of posts under one tag of one game with the action video/get_post_by_tag
 * and parses them into ViewedPostBean items. buildParams sends game_id, tag_id, start and size.
 * parseResponse needs a one-element reply with state HTTP_OK and a data array, and returns
 * ApiResult(HTTP_OK, list) or errorResult.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.ViewedPostBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**获取同一Tag下的下一组 */
public class GetPostByTagProtocol extends ApiRequest {

	/**
	 * JSONObject.put removes a key given null rather than sending it, so a null gameId or tagId
	 * leaves params with only the remaining keys.
	 */
	private String gameId;
	private String tagId;
	private int start, size;

	public GetPostByTagProtocol(Context context, String gameId, String tagId, int start, int size, ApiCallback requestListener) {
		super(context, requestListener);
		this.start = start;
		this.size = size;
		this.gameId = gameId;
		this.tagId = tagId;
	}

	@Override
	public Object parseResponse(JSONArray infoJson) {
		if (infoJson != null && infoJson.length() == 1) {
			try {
				JSONObject object = infoJson.getJSONObject(0);
				if (object.getInt("state") == HttpURLConnection.HTTP_OK) {
					JSONArray dataArray = object.getJSONArray("data");
					if (dataArray != null) {
						// Built on each call; an empty data array gives an empty list that still
						// counts as success.
						List questions = new ArrayList();
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject obj = dataArray.getJSONObject(i);
							ViewedPostBean item = new ViewedPostBean(obj);
							questions.add(item);
						}
						return new ApiResult(HttpURLConnection.HTTP_OK, questions);
					}
				}
			} catch (JSONException e) {
				// JSON errors are logged at verbose level and end in errorResult.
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
			object.put("action", "video/get_post_by_tag");
			JSONObject content = new JSONObject();
			content.put("game_id", gameId);
			content.put("tag_id", tagId);
			content.put("start", start);
			content.put("size", size);
			object.put("params", content);
		} catch (JSONException e) {
		}
		array.put(object);

		return array;
	}

}
