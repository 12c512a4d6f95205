/*
 * Carries the user id and channel id from the push service's onBind callback so
 * PushHelper.saveBindInfo can store them; both start as empty strings.
 */
package com.melrivik.utils.push;

public class BindInfo {
	private String userId = "";
	private String channelId = "";

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
