/*
 * Reads a followed user's profile and video counts from JSON, and joins the game_title of each
 * video_games entry into one string separated by "、".
 */
package com.melrivik.bean;

import android.text.TextUtils;

import com.melrivik.widget.atuser.AtUserSpanBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttentionBean extends AtUserSpanBean {
	/** 该用户被关注的视频数 */
	public String videoCount;
	/** 该用户被关注的精华视频 */
	public String videoEssenceCount;
	/** 所有视频游戏名 */
	public String gameTitles;

	public AttentionBean(JSONObject json) {
		super(json);
		if (json != null) {
			// Assigned after super(json) returns, so these values replace any that the superclass
			// constructor set.
			icon = json.optString("user_icon");
			userId = json.optString("user_id");
			userName = json.optString("user_name");
			videoCount = json.optString("video_count");
			videoEssenceCount = json.optString("video_essence_count");
			StringBuffer s = new StringBuffer();
			JSONArray tArray = json.optJSONArray("video_games");
			for (int i = 0; tArray != null && i < tArray.length(); i++) {
				JSONObject tObject = tArray.optJSONObject(i);
				if (tObject != null) {
					String title = tObject.optString("game_title");
					if (!TextUtils.isEmpty(title)) {
						s.append(title);
					}
					// The separator is added for every object entry that is not last, even one
					// with an empty title, so titles A, "", C give "A、、C".
					if (i < tArray.length() - 1) {
						s.append("、");
					}
				}
			}
			gameTitles = s.toString();
		}

	}
}
