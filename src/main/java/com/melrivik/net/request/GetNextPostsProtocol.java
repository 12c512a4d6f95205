/*
 * Loads the next group of feed posts for one game, type and tag with the action get_next_posts,
 * turning each data element into a FeedItemBean. buildParams sends game_id, type, start, size and
 * tag_id inside params. parseResponse accepts a single-element reply with state HTTP_OK and
 * returns the list in an ApiResult, or errorResult.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.FeedItemBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**获取同一栏目的下一组 */
public class GetNextPostsProtocol extends ApiRequest {
	/**
	 * These strings go to JSONObject.put, so a null gameId, type or tagId drops that key from
	 * params instead of sending a null.
	 */
	private String gameId;
	private String type;
	private String tagId;

	private int start, size;

	public GetNextPostsProtocol(Context context, String gameId, String type, String tagId, int start, int size, ApiCallback requestListener) {
		super(context, requestListener);
		this.gameId = gameId;
		this.start = start;
		this.size = size;
		this.type = type;
		this.tagId = tagId;
	}

	@Override
	public Object parseResponse(JSONArray infoJson) {
		// A reply of any length other than one skips parsing.
		if (infoJson != null && infoJson.length() == 1) {
			try {
				JSONObject object = infoJson.getJSONObject(0);
				if (object.getInt("state") == HttpURLConnection.HTTP_OK) {
					JSONArray dataArray = object.getJSONArray("data");
					if (dataArray != null) {
						List questions = new ArrayList();
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject obj = dataArray.getJSONObject(i);
							FeedItemBean item = new FeedItemBean(obj);
							questions.add(item);
						}
						return new ApiResult(HttpURLConnection.HTTP_OK, questions);
					}
				}
			} catch (JSONException e) {
			}
		}
		// Reached for every failure, including a JSONException, which is not logged in this class.
		return errorResult;
	}

	@Override
	public JSONArray buildParams() {
		JSONArray array = new JSONArray();

		JSONObject object = new JSONObject();
		try {
			object.put("action", "get_next_posts");
			JSONObject content = new JSONObject();
			content.put("game_id", gameId);
			content.put("type", type);
			content.put("start", start);
			content.put("size", size);
			content.put("tag_id", tagId);
			object.put("params", content);
		} catch (JSONException e) {
		}
		array.put(object);

		return array;
	}

}
