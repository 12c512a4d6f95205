/*
 * Holds a game banner and its activity id and title. Absent keys become empty strings through
 * optString, while a null object throws NullPointerException.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class ActivityBanner
{
	public String gameBanner;

	public String activityId;
	
	public String activityTitle;
	
	public ActivityBanner(){}
	
	public ActivityBanner(JSONObject json)
	{
		gameBanner = json.optString("game_banner");
		activityId = json.optString("activity_id");
		activityTitle = json.optString("activity_title");
	}
}
