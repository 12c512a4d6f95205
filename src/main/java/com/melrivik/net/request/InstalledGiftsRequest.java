package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.GameGiftInfoBean;
import com.melrivik.bean.InstalledGameBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.AlarmScheduler;
import com.melrivik.utils.AppPrefs;
import com.melrivik.db.PackageInfoDao;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstalledGiftsRequest extends ApiRequest {
	/**
	 * Matching gifts are appended to this field and never cleared, so calling parseResponse twice
	 * on one instance adds the gifts again.
	 */
	private List<GameGiftInfoBean> gifts = new ArrayList<GameGiftInfoBean>();

	private JSONArray params;

	public InstalledGiftsRequest(Context context, JSONArray params,
			ApiCallback listener) {
		super(context, listener);
		this.params = params;
	}

	@Override
	public Object parseResponse(JSONArray data) {
		if (data != null && data.length() == 1) {
			try {
				JSONObject obj = data.getJSONObject(0);
				if (obj.getInt("state") == 200) {
					// These side effects run as soon as state is 200, even if reading "data"
					// afterwards throws and the call returns errorResult.
					AppPrefs.markGiftInstalled(context);
					AlarmScheduler.scheduleNewGifts(context);
					JSONArray giftsArrs = obj.getJSONArray("data");
					if (giftsArrs != null) {
						List<InstalledGameBean> games = new ArrayList<InstalledGameBean>();
						for (int i = 0; i < giftsArrs.length(); i++) {
							JSONObject jsonObj = giftsArrs.getJSONObject(i);

							// Both beans are built from the same JSON object. Every game is saved,
							// but only games whose totalCount is non-zero are kept as gifts.
							GameGiftInfoBean gift = new GameGiftInfoBean(jsonObj);
							games.add(new InstalledGameBean(jsonObj));
							if (gift.totalCount != 0) {
								gifts.add(gift);
							}
						}
						// The package info is persisted before the result is returned, so it is
						// stored even when the gift list is empty.
						PackageInfoDao.saveAllPackageInfo(context, games);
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
			item.put("action", "get_installed_gifts");
			// The caller's array is placed under "params" exactly as passed, with no copy and no
			// check.
			item.put("params", this.params);
		} catch (JSONException e) {
		}

		params.put(item);

		return params;
	}

	public List<GameGiftInfoBean> getGifts() {
		return gifts;
	}
}
