/*
 * Reads one invite record from JSON; a null object leaves time 0 and the text fields null, and
 * missing keys give 0 or an empty string.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class InviteBean {
	public InviteBean(JSONObject json) {
		if (json!=null) {
            inviteTime = json.optLong("invite_time") ;
            inviteInfo = json.optString("invite_info") ;
            inviteScore = json.optString("invite_score") ;
		}
	}

    /**
     * 邀请时间
     */
	public long inviteTime ;
    /**
     * 邀请信息
     */
    public String inviteInfo ;
    /**
     * 邀请积分
     */
	public String inviteScore ;
}
