/*
 * Requests videos for a set of games with the action get_push_video_essense and turns the reply
 * into GamePostBean items. buildParams sends the game ids and the timestamp. parseResponse
 * collects the items into the videos field and returns them in an ApiResult carrying the reply's
 * state. getVideos gives later access to the same list.
 */
package com.melrivik.net.request;

import com.melrivik.net.ApiCallback;

import android.content.Context;

import com.melrivik.bean.GamePostBean;
import com.melrivik.net.ApiRequest;
import com.melrivik.utils.LogUtils;
import com.melrivik.utils.result.ApiResult;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPushVideoEssenseProtocol extends ApiRequest {

	private List gameIds = new ArrayList();
	private long timestamp;
	private ArrayList videos = new ArrayList();

	public GetPushVideoEssenseProtocol(Context context, List gameIds, long timestamp, ApiCallback requestListener) {
		super(context, requestListener);
		LogUtils.infoWithTag("TAG", "ProtocolGetPushVideoEnssense");
		this.gameIds = gameIds;
		this.timestamp = timestamp;
	}

	@Override
	public Object parseResponse(JSONArray infoJson) {
		if (infoJson != null && infoJson.length() == 1) {
			try {
				JSONObject dataObject = infoJson.getJSONObject(0);
				int state = dataObject.getInt("state");
				if (state == HttpURLConnection.HTTP_OK) {
					// data is read as text and then parsed again, so a string holding array text
					// is accepted as well.
					JSONArray videoArray = new JSONArray(dataObject.getString("data"));
					for (int i = 0; i < videoArray.length(); i++) {
						JSONObject object = videoArray.optJSONObject(i);
						// Entries that are not objects are skipped rather than failing the page.
						if (object != null) {
							GamePostBean item = new GamePostBean(object);
							videos.add(item);
						}
					}
					return new ApiResult(state, videos);
				}
			} catch (JSONException e) {
			}
		}
		return errorResult;
	}

	@Override
	public JSONArray buildParams() {
		JSONArray array = new JSONArray();

		JSONObject object = new JSONObject();
		try {
			object.put("action", "get_push_video_essense");
			JSONObject content = new JSONObject();
			// With null gameIds neither game_ids nor timestemp is sent, and params is an empty
			// object.
			if (this.gameIds != null) {
				JSONArray ids = new JSONArray();
				// Ids are copied in list order into a JSONArray; for example, ids [3, 7] become
				// game_ids [3,7].
				for (int i = 0; i < this.gameIds.size(); i++) {
					ids.put(gameIds.get(i));
				}
				content.put("game_ids", ids);
				content.put("timestemp", timestamp);
			}
			object.put("params", content);
		} catch (JSONException e) {
		}
		array.put(object);

		return array;
	}

	public ArrayList getVideos() {
		return videos;
	}

}
