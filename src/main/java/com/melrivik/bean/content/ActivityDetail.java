/*
 * Parses an activity's content, id and title from a JSON string. Any exception, such as text that
 * is not a JSON object, is swallowed and leaves all three fields null.
 */
package com.melrivik.bean.content;

import org.json.JSONObject;

public class ActivityDetail
{
	public String content;

	public String activityId;

	public String title;

	public ActivityDetail(String value)
	{
		try
		{
			JSONObject object = new JSONObject(value);
			content = object.optString("activity_content");
			activityId = object.optString("activity_id");
			title = object.optString("activity_title");
		}
		catch(Exception e)
		{
		}
	}
}
