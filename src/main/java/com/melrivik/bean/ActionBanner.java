/*
 * Holds one action banner read from a JSON object: title, tag, action type and content, plus an
 * optional activity id and title.
 */
package com.melrivik.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionBanner
{
	public String title;
	
	public String tag;
	
	public String actionType;
	
	public String content;
	
	public String activityId;
	
	public String activityTitle;
	
	public ActionBanner(){}
	
	public ActionBanner(JSONObject json)
	{
		// The four getString keys must be present. If, say, "tag" is missing, title is set, the
		// JSONException is swallowed, and every later field stays null.
		try
		{
			title = json.getString("title");
			tag = json.getString("tag");
			actionType = json.getString("action_type");
			content = json.getString("content");
			activityId = json.optString("activity_id");
			activityTitle = json.optString("activity_title");
		}
		catch (JSONException e)
		{
		}
	}
}
