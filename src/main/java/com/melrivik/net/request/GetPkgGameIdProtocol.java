/*
 * Sends a caller-built JSONArray as params under the action get_pkg_game and parses the reply into
 * InstalledGameBean items. parseResponse returns the list in an ApiResult and also keeps it in
 * pkgGames, which getPkgGames exposes afterwards.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.InstalledGameBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPkgGameIdProtocol extends ApiRequest {

	/**
	 * Passed through unchanged as the params value, so its shape is decided by the caller.
	 */
	private JSONArray params;
	/**
	 * Null until a parse reaches state HTTP_OK with a data array; each such parse replaces it with
	 * a new list.
	 */
	private List pkgGames;

	public GetPkgGameIdProtocol(Context context, JSONArray params, ApiCallback requestListener) {
		super(context, requestListener);
		// Logs a fixed tag and message each time an instance is created.
		LogUtils.infoWithTag("TAG", "ProtocolGetPkgGameId");
		this.params = params;
	}

	@Override
	public Object parseResponse(JSONArray infoJson) {
		if (infoJson != null && infoJson.length() == 1) {
			try {
				JSONObject object = infoJson.getJSONObject(0);
				if (object.getInt("state") == HttpURLConnection.HTTP_OK) {
					JSONArray dataArray = object.getJSONArray("data");
					if (dataArray != null) {
						pkgGames = new ArrayList();
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject obj = dataArray.getJSONObject(i);
							InstalledGameBean item = new InstalledGameBean(obj);
							pkgGames.add(item);
						}
						return new ApiResult(HttpURLConnection.HTTP_OK, pkgGames);
					}
				}
			} catch (JSONException e) {
				LogUtils.verbose(e.getMessage());
			}
		}
		return errorResult;
	}

	public List getPkgGames() {
		return this.pkgGames;
	}

	@Override
	public JSONArray buildParams() {
		JSONArray array = new JSONArray();

		JSONObject object = new JSONObject();
		try {
			object.put("action", "get_pkg_game");
			object.put("params", params);
		} catch (JSONException e) {
		}
		array.put(object);

		return array;
	}

}
