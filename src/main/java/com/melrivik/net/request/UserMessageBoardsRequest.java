package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.ReplyDetailBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMessageBoardsRequest extends ApiRequest {

	private String userId;

	private int start;

	private int size;

	public UserMessageBoardsRequest(Context context, String userId, int start,
			int size, ApiCallback listener) {
		super(context, listener);
		this.userId = userId;
		this.start = start;
		this.size = size;
	}

	@Override
	public Object parseResponse(JSONArray data) {
		if (data != null && data.length() == 1) {
			try {
				JSONObject obj = data.getJSONObject(0);
				if (obj.getInt("state") == 200) {
					// Unlike the other list requests there is no null check on this array; a
					// missing "data" key throws and the call returns errorResult.
					JSONArray boArrs = obj.getJSONArray("data");
					List<ReplyDetailBean> boards = new ArrayList<ReplyDetailBean>();
					for (int i = 0; i < boArrs.length(); i++) {

						JSONObject boObj = boArrs.getJSONObject(i);
						// getJSONObject never returns null, so this check never skips an entry; a
						// bad entry throws instead.
						if (boObj != null) {
							ReplyDetailBean board = new ReplyDetailBean(
									boObj);
							boards.add(board);
						}
					}
					return new ApiResult(200, boards);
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
			item.put("action", "user/get_user_msg_boards");

			JSONObject newParams = new JSONObject();
			// "user_id" selects whose board is read, and start and size page through it.
			newParams.put("user_id", this.userId);
			newParams.put("start", start);
			newParams.put("size", size);

			item.put("params", newParams);
		} catch (JSONException ignored) {
		}

		params.put(item);

		return params;
	}

}
