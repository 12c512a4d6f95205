/*
 * Builds a streamer's summary from JSON, taking name, id, icon and sex from the nested user_info
 * and the game title from the first video_games entry, and writes it to and rebuilds it from a
 * Parcel.
 */
package com.melrivik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 界面上的直播主播条目的简略数据实体
 */
public class SimpleCelebrityBean implements Parcelable {
	/**
	 * 主播名称
	 */
	public String userName;
	/**
	 * 用户唯一ID
	 */
	public String userId;
	/**
	 * 主播主要参与的游戏名
	 */
	public String gameTitle;
	/**
	 * 主播的头像Uri
	 */
	public String userIcon;
	/**
	 * 主播类型标签
	 */
	public String authType;
    public int sex ;

	/**
	 * Must read in the exact order writeToParcel writes; subclasses read their own fields after
	 * this returns, so adding a field here shifts their data.
	 */
	protected SimpleCelebrityBean(Parcel src) {
		this.userName = src.readString();
		this.userId = src.readString();
		this.gameTitle = src.readString();
		this.userIcon = src.readString();
		this.authType = src.readString();
        this.sex = src.readInt() ;
	}

	public SimpleCelebrityBean(JSONObject json) {
		if (json != null) {
			authType = json.optString("auth_type");
			// Without user_info, name, id and icon stay null and sex 0, while authType and
			// gameTitle are still read.
			JSONObject userInfoJson = json.optJSONObject("user_info");
			if (userInfoJson != null) {
				userName = userInfoJson.optString("user_name");
				userId = userInfoJson.optString("user_id");
				userIcon = userInfoJson.optString("user_icon");
                sex = userInfoJson.optInt("sex") ;
			}
			// Set to empty first, so with a non-null json it is a string even without games; with
			// games X then Y only "X" is used.
			gameTitle = "";
			JSONArray videoGameJsons = json.optJSONArray("video_games");
			if (videoGameJsons != null && videoGameJsons.length() > 0) {
				JSONObject gameJson = videoGameJsons.optJSONObject(0);
				if (gameJson != null) {
					gameTitle = gameJson.optString("game_title");
				}
			}
		}
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * This order, five strings then sex, is the Parcel format the Parcel constructor and
	 * subclasses' writeToParcel depend on.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.userName);
		dest.writeString(this.userId);
		dest.writeString(this.gameTitle);
		dest.writeString(this.userIcon);
		dest.writeString(this.authType);
        dest.writeInt(this.sex);
	}

	public static final Parcelable.Creator CREATOR = new SimpleCelebrityBeanCreator();
}
