/*
 * Fetches one post's details with the action get_post_details and returns them as a single
 * PostPageBean rather than a list. parseResponse needs a one-element reply with state HTTP_OK and
 * an object under data; anything else ends in errorResult.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.PostPageBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**获取文章详情
 */
public class GetPostDetailsProtocol extends ApiRequest {
	/**
	 * type is optional and may be null.
	 */
	private String postId, type;

	public GetPostDetailsProtocol(Context context, String postId, String type, ApiCallback requestListener) {
		super(context, requestListener);
		this.postId = postId;
		this.type = type;
	}

	@Override
	public Object parseResponse(JSONArray infoJson) {
		if (infoJson != null && infoJson.length() == 1) {
			try {
				JSONObject object = infoJson.getJSONObject(0);
				if (object.getInt("state") == HttpURLConnection.HTTP_OK) {
					// getJSONObject throws if data is missing or is an array; the exception is
					// swallowed and errorResult is returned.
					JSONObject data = object.getJSONObject("data");
					PostPageBean postPageBean = new PostPageBean(data);
					return new ApiResult(HttpURLConnection.HTTP_OK, postPageBean);
				}
			} catch (JSONException e) {
			}
		}
		return errorResult;
	}

	@Override
	public JSONArray buildParams() {
		JSONArray array = new JSONArray();

		JSONObject object = new JSONObject();
		try {
			object.put("action", "get_post_details");
			JSONObject content = new JSONObject();
			content.put("post_id", postId);
			// type is added only when set: with postId 42 and type null, params holds just
			// post_id.
			if (type != null) {
				content.put("type", type);
			}
			object.put("params", content);
		} catch (JSONException e) {
		}
		array.put(object);

		return array;
	}

}
