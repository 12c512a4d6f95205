package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.GameBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFollowedGamesRequest extends ApiRequest {

	private int start;

	private int size;
	
	public UserFollowedGamesRequest(Context context, int start, int size,
			ApiCallback listener) {
		super(context, listener);
		this.start = start;
		this.size = size;
	}

	@Override
	public Object parseResponse(JSONArray data) {
		if (data != null && data.length() == 1) {
			try {
				JSONObject obj = data.getJSONObject(0);
				if (obj.getInt("state") == 200) {
					JSONArray gamesArrs = obj.getJSONArray("data");
					if (gamesArrs != null) {
						List<GameBean> games = new ArrayList<GameBean>();
						for (int i = 0; i < gamesArrs.length(); i++) {
							JSONObject jsonObj = gamesArrs.getJSONObject(i);
							GameBean gift = new GameBean(jsonObj);
							games.add(gift);
						}
						return new ApiResult(200, games);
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
			JSONObject newParams = new JSONObject();
			newParams.put("start", start);
			newParams.put("size", size);

			// Key order does not matter in a JSONObject, so setting "params" before "action"
			// builds the same payload as the other requests.
			item.put("params", newParams);

			item.put("action", "games/get_user_follow");
		} catch (JSONException ignored) {

		}

		params.put(item);

		return params;
	}

}
