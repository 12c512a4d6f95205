package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.UserInfoBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserZoneInfoRequest extends ApiRequest {

	private String userId;

	public UserZoneInfoRequest(Context context, String userId,
			ApiCallback listener) {
		super(context, listener);
		this.userId = userId;
	}

	@Override
	public Object parseResponse(JSONArray data) {
		if (data != null && data.length() == 1) {
			try {
				JSONObject obj = data.getJSONObject(0);
				if (obj.getInt("state") == 200) {
					// "data" must be an object here, not an array; if it is anything else
					// getJSONObject throws and the call returns errorResult.
					JSONObject userObj = obj.getJSONObject("data");
					if (userObj != null) {

						UserInfoBean userInfoBean = new UserInfoBean(userObj);
						return new ApiResult(200, userInfoBean);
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
			item.put("action", "star/get_user_zone_info");

			JSONObject newParams = new JSONObject();
			// A null userId leaves "user_id" out of the request.
			newParams.put("user_id", this.userId);

			item.put("params", newParams);
		} catch (JSONException ignored) {
		}

		params.put(item);

		return params;
	}

}
