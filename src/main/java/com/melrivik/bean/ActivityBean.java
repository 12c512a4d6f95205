/*
 * Holds one activity read from a JSON object; each field comes from its own key through org.json's
 * opt getters, so a missing key gives an empty string or 0 rather than an exception.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class ActivityBean {

	public String activityId;
	public String activityName;
	public String activityPost;
	public String endTime;
	public long timeLeft;
	/**
	 * 活动状态
	 */
	public int activityState;
    /**
     * 活动描述
     */
    public String activityDes ;

	public ActivityBean(JSONObject json) {
		this.activityId = json.optString("id");
		this.activityName = json.optString("activity_name");
		this.activityPost = json.optString("activity_post");
		this.endTime = json.optString("end_time");
		this.timeLeft = json.optLong("time_left");
		this.activityState = json.optInt("activity_state") ;
        this.activityDes = json.optString("activity_des") ;
	}
}
