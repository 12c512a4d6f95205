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

public class AtMeRequest extends ApiRequest {

	private int start;

	private int size;
	
	public AtMeRequest(Context context, int start, int size,
			ApiCallback listener) {
		super(context, listener);
		this.start = start;
		this.size = size;
	}

	@Override
	public Object parseResponse(JSONArray data) {
		// The same single-element rule applies here: any other length, or null, gives errorResult.
		if (data != null && data.length() == 1) {
			try {
				JSONObject obj = data.getJSONObject(0);
				if (obj.getInt("state") == 200) {
					JSONArray messageArrs = obj.getJSONArray("data");
					if (messageArrs != null) {
						List<ReplyBean> messages = new ArrayList<ReplyBean>();
						for (int i = 0; i < messageArrs.length(); i++) {
							JSONObject jsonObj = messageArrs.getJSONObject(i);
							ReplyBean message = new ReplyBean(jsonObj);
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
			item.put("action", "user/at_to_me");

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
