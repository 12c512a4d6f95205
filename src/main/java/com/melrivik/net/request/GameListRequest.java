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

public class GameListRequest extends ApiRequest {

	private int start;

	private int size;
	
	public GameListRequest(Context context, int start, int size,
			ApiCallback listener) {
		super(context, listener);
		this.start = start;
		this.size = size;
	}

	@Override
	public Object parseResponse(JSONArray data) {
		// Only a response holding exactly one element is read; a null, empty or multi-element
		// array falls through to errorResult.
		if (data != null && data.length() == 1) {
			try {
				JSONObject obj = data.getJSONObject(0);
				// getInt throws JSONException when "state" is missing, which lands in the catch
				// and ends in errorResult as well.
				if (obj.getInt("state") == 200) {
					JSONArray gamesArrs = obj.getJSONArray("data");
					if (gamesArrs != null) {
						List<GameBean> games = new ArrayList<GameBean>();
						// An empty "data" array still succeeds and yields an empty list with state
						// 200.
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

		// If any put fails the exception is swallowed, and the item is still added with whatever
		// keys were already set.
		try {
			item.put("action", "games/get");

			JSONObject newParams = new JSONObject();
			newParams.put("start", start);
			newParams.put("size", size);

			item.put("params", newParams);
		} catch (Exception ignored) {
		}

		// The request body is always a one-element array, which matches the single-element check
		// in parseResponse.
		params.put(item);

		return params;
	}

}
