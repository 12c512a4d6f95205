package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.VideoInfoBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.result.ApiResult;
import com.melrivik.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyVideosRequest extends ApiRequest {
	private String type;

	private int start;

	private int size;

	public MyVideosRequest(Context context, String type, int start, int size,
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
					JSONArray videoArrs = obj.getJSONArray("data");
					if (videoArrs != null) {
						List<VideoInfoBean> videos = new ArrayList<VideoInfoBean>();
						for (int i = 0; i < videoArrs.length(); i++) {
							JSONObject jsonObj = videoArrs.getJSONObject(i);

							VideoInfoBean video = new VideoInfoBean(jsonObj);
							videos.add(video);
						}
						return new ApiResult(200, videos);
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
			item.put("action", "get_my_videos");

			JSONObject newParams = new JSONObject();
			// A null type is dropped from the params by put instead of being sent as null.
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
