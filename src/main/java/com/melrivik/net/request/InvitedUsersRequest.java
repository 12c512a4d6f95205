package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.InviteBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitedUsersRequest extends ApiRequest {
	private final String action;

	private int start;

	private int size;

	public InvitedUsersRequest(Context context, int start, int size,
			ApiCallback listener) {
		super(context, listener);

		// The action is fixed and set in one place, so buildParams does not depend on any caller
		// input for it.
		action = "user/invite_his";

		this.start = start;
		this.size = size;
	}

	@Override
	public Object parseResponse(JSONArray data) {
		if (data != null && data.length() == 1) {
			try {
				JSONObject obj = data.getJSONObject(0);
				if (obj.getInt("state") == 200) {
					JSONArray invArrs = obj.getJSONArray("data");
					if (invArrs != null) {
						List<InviteBean> invs = new ArrayList<InviteBean>();
						for (int i = 0; i < invArrs.length(); i++) {
							InviteBean inv = new InviteBean(
									invArrs.optJSONObject(i));
							invs.add(inv);
						}
						return new ApiResult(200, invs);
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
			item.put("action", action);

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
