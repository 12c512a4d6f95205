package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.GiftCodeBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGiftsRequest extends ApiRequest {
	private String type;
	private int start;
	private int size;

	public MyGiftsRequest(Context context, String type, int start, int size,
			ApiCallback listener) {
		super(context, listener);
		this.type = type;
		this.start = start;
		this.size = size;
	}

	@Override
	public Object parseResponse(JSONArray data) {
		if (data != null && data.length() == 1) {
			try {
				JSONObject obj = data.getJSONObject(0);
				if (obj.getInt("state") == 200) {
					JSONArray giftsArrs = obj.getJSONArray("data");
					if (giftsArrs != null) {
						List<GiftCodeBean> gifts = new ArrayList<GiftCodeBean>();
						for (int i = 0; i < giftsArrs.length(); i++) {
							JSONObject jsonObj = giftsArrs.getJSONObject(i);
							GiftCodeBean gift = new GiftCodeBean(jsonObj);
							gifts.add(gift);
						}
						return new ApiResult(200, gifts);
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
			item.put("action", "my_gifts");

			JSONObject newParams = new JSONObject();
			// A null type makes put remove the key, so "type" is then left out of the request.
			newParams.put("type", type);
			newParams.put("start", start);
			newParams.put("size", size);

			item.put("params", newParams);
		} catch (JSONException ignored) {
		}

		params.put(item);

		return params;
	}

}
