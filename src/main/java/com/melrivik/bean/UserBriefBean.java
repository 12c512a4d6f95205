/*
 * A user's id and avatar URL from JSON; a null object leaves both null.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class UserBriefBean {
	/** 用户ID */
	public String userId;
	/** 头像Url */
	public String userIcon;
	
	public UserBriefBean(JSONObject json) {
		if (json!=null) {
			userId = json.optString("user_id") ;
			userIcon = json.optString("user_icon") ;
		}
	}
}
