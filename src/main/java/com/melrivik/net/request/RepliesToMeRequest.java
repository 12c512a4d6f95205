package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.ReplyBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepliesToMeRequest extends ApiRequest {

	private int start;

	private int size;
	
	public RepliesToMeRequest(Context context, int start, int size,
			ApiCallback listener) {
		super(context, listener);
		this.start = start;
		this.size = size;
	}

	@Override
	public Object parseResponse(JSONArray data) {
		// A response that is null or not exactly one element goes straight to errorResult.
		if (data != null && data.length() == 1) {
			try {
				JSONObject obj = data.getJSONObject(0);
				if (obj.getInt("state") == 200) {
					JSONArray replyArrs = obj.getJSONArray("data");
					if (replyArrs != null) {
						List<ReplyBean> replies = new ArrayList<ReplyBean>();
						for (int i = 0; i < replyArrs.length(); i++) {
							JSONObject jsonObj = replyArrs.getJSONObject(i);
							ReplyBean reply = new ReplyBean(jsonObj);
							replies.add(reply);
						}
						return new ApiResult(200, replies);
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
		JSONArray params = new JSONArray();
		JSONObject item = new JSONObject();

		try {
			item.put("action", "user/reply_to_me");

			JSONObject newParams = new JSONObject();
			newParams.put("start", start);
			newParams.put("size", size);

			item.put("params", newParams);
		} catch (JSONException ignored) {
		}

		params.put(item);

		return params;
	}

}
