/*
 * Reads a fan's profile and video counts from JSON and joins the game titles of the fan's videos
 * into gameTitles.
 */
package com.melrivik.bean;

import android.text.TextUtils;

import com.melrivik.widget.atuser.AtUserSpanBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class FansBean extends AtUserSpanBean {
	/** 该用户投稿的视频 */
	public String videoCount;
	/** 该用户投稿视频被选为精华的数量 */
	public String videoEssenceCount;
	/** 所有视频游戏名 */
	public String gameTitles;

	public FansBean(JSONObject json) {
		super(json);
		if (json != null) {
			// Set after super(json), so these replace whatever the superclass constructor
			// assigned.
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
					// Titles A and B give "A、B"; when the last entry is not an object nothing is
					// added for it, so A followed by such an entry gives "A、".
					if (i < tArray.length() - 1) {
						s.append("、");
					}
				}
			}
			gameTitles = s.toString();
		}

	}
}
