package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.api.ItemEventDispatcher;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowGameRequest extends ApiRequest {
	private final String action;
	private String gameId;

	public FollowGameRequest(Context context, String gameId,
			ApiCallback listener) {
		super(context, listener);
		action = "user/follow_game";
		this.gameId = gameId;
	}

	@Override
	public Object parseResponse(JSONArray data) {
		if (data != null && data.length() == 1) {
			try {
				JSONObject obj = data.getJSONObject(0);
				int state = obj.getInt("state");
				if (state == 200) {
					// On success "data" must be a string; a missing or non-string value throws and
					// gives errorResult, and listeners are not notified.
					String guideUrl = obj.getString("data");
					// Listeners are notified only after the server reports success, and before the
					// result is returned.
					ItemEventDispatcher.getInstance().notifyItemAdded(gameId);
					return new ApiResult(state, guideUrl);
				} else {
					// Any state other than 200 returns the server's "msg" with that state, and
					// "msg" must be present or the call ends in errorResult.
					String msg = obj.getString("msg");
					return new ApiResult(state, msg);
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
			item.put("action", action);

			JSONObject newParams = new JSONObject();
			// A null gameId makes put drop the key, so "game_id" is then missing from the request.
			newParams.put("game_id", gameId);

			item.put("params", newParams);
		} catch (JSONException ignored) {
		}

		params.put(item);

		return params;
	}

}
