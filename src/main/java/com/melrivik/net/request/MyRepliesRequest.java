package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.MessageBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRepliesRequest extends ApiRequest {

	private int start;

	private int size;
	
	public MyRepliesRequest(Context context, int start, int size,
			ApiCallback listener) {
		super(context, listener);
		this.start = start;
		this.size = size;
	}

	@Override
	public Object parseResponse(JSONArray data) {
		// Only a one-element response is parsed; every other shape ends in errorResult.
		if (data != null && data.length() == 1) {
			try {
				JSONObject obj = data.getJSONObject(0);
				if (obj.getInt("state") == 200) {
					JSONArray messageArrs = obj.getJSONArray("data");
					if (messageArrs != null) {
						List<MessageBean> messages = new ArrayList<MessageBean>();
						for (int i = 0; i < messageArrs.length(); i++) {
							JSONObject jsonObj = messageArrs.getJSONObject(i);
							MessageBean message = new MessageBean(jsonObj);
							messages.add(message);
						}
						return new ApiResult(200, messages);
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
			item.put("action", "user/reply_by_me");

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
