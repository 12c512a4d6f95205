/*
 * Loads a page of comments for one post with the action get_next_comments and parses them into
 * CommentBean items. buildParams sends post_id, order, start and size. parseResponse needs a
 * single-element reply with state HTTP_OK and a data array, and returns ApiResult(HTTP_OK, list)
 * or errorResult.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.CommentBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**获取评论列表
 */
public class GetNextCommentsProtocol extends ApiRequest {
	/**
	 * These strings go to JSONObject.put, which removes the key for a null value, so a null postId
	 * or order is left out of params.
	 */
	private String postId, order;

	private int start, size;

	public GetNextCommentsProtocol(Context context, String postId, String order, int start, int size, ApiCallback requestListener) {
		super(context, requestListener);
		this.postId = postId;
		this.order = order;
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
						// An empty data array still succeeds and gives an empty list.
						List questions = new ArrayList();
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject obj = dataArray.getJSONObject(i);
							CommentBean comment = new CommentBean(obj);
							questions.add(comment);
						}
						return new ApiResult(HttpURLConnection.HTTP_OK, questions);
					}
				}
			} catch (JSONException e) {
				// The parse error is only logged at verbose level; the caller sees errorResult.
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
			object.put("action", "get_next_comments");
			JSONObject content = new JSONObject();
			content.put("post_id", postId);
			content.put("order", order);
			content.put("start", start);
			content.put("size", size);
			object.put("params", content);
		} catch (JSONException e) {
		}
		array.put(object);

		return array;
	}

}
