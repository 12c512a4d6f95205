/*
 * Reads a user's profile from the user_info object nested inside the given JSON, not from its top
 * level; a null json or missing user_info leaves every string null and every int 0.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class UserInfoBean {
	public String userName;
	public String userId;
	public String userTip;
	public String userIcon;
	public String userLevel;
	public String fans;
	public String starPostId;
	public int isAuth; // 是否已认证；0:未认证,1:已认证,2:认证中
	public String authReason;
	public String signature;
	public int userRanking;
	public int isFollow; // 是否已关注；0:未关注,1:已关注
	/** 性别 0 男 1女 2保密 */
	public int sex;

	public UserInfoBean(JSONObject json) {
		if (json != null) {
			JSONObject u = json.optJSONObject("user_info");
			if (u != null) {
				userName = u.optString("user_name");
				userId = u.optString("user_id");
				userTip = u.optString("user_tip");
				userIcon = u.optString("user_icon");
				userLevel = u.optString("user_level");
				fans = u.optString("fans");
				starPostId = u.optString("star_post_id");
				isAuth = u.optInt("is_auth");
				authReason = u.optString("auth_reason");
				signature = u.optString("signature");
				// A missing key gives 0, which for isAuth, isFollow and sex is the first code in
				// their comments.
				userRanking = u.optInt("user_ranking");
				isFollow = u.optInt("is_follow");
				sex = u.optInt("sex");
			}
		}
	}
}
