package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melrivik.bean.GameMatchBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendedGamesRequest extends ApiRequest {

	public RecommendedGamesRequest(Context context, ApiCallback listener) {
		super(context, listener);
	}

	private void sortByScore(List<GameMatchBean> games) {
		Collections.sort(games, new RecommendComparator());
	}

	/**
	 * Collects display labels, not package names, of every package without FLAG_SYSTEM, so updated
	 * system apps that keep the flag are left out.
	 */
	private List<String> getUserAppNames() {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		List<String> userApps = new ArrayList<String>();
		for (int i = 0; i < packages.size(); i++) {
			// flags is a bit mask; a result of 0 means the FLAG_SYSTEM bit is clear.
			if ((packages.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				userApps.add(packages.get(i).applicationInfo.loadLabel(pm).toString());
			}
		}
		return userApps;
	}

	@Override
	public Object parseResponse(JSONArray data) {
		if (data != null && data.length() == 1) {
			try {
				JSONObject obj = data.getJSONObject(0);
				if (obj.getInt("state") == 200) {
					JSONArray gameArrs = obj.getJSONArray("data");
					if (gameArrs != null) {
						// The installed-app list is read once per response and shared by every
						// GameMatchBean instead of being queried per game.
						List<String> userApps = getUserAppNames();
						List<GameMatchBean> gameBeans = new ArrayList<GameMatchBean>();
						for (int i = 0; i < gameArrs.length(); i++) {
							// optJSONObject returns null for an entry that is not an object, so
							// GameMatchBean can be handed null here rather than this loop
							// throwing.
							final JSONObject jsonObj = gameArrs
									.optJSONObject(i);
							gameBeans.add(new GameMatchBean(jsonObj, userApps));
						}
						// The sort runs after all beans are built, because each matched score
						// depends on userApps and is only set at construction.
						sortByScore(gameBeans);
						return new ApiResult(200, gameBeans);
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
			item.put("action", "games/get_index_recommend");

			JSONObject newParams = new JSONObject();
			// The action takes no arguments, but an empty "params" object is still sent.
			item.put("params", newParams);
		} catch (JSONException ignored) {

		}

		params.put(item);

		return params;
	}

}
