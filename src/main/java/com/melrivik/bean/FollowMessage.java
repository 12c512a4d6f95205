/*
 * Holds a follow reply's id, deleted flag, name, floor and content from JSON. The opt getters turn
 * absent keys into empty strings or 0. The catch swallows the NullPointerException a null object
 * raises, leaving every field null or 0.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class FollowMessage
{
	public String followId;
	
	public int followDel;
	
	public String followName;
	
	public String followFloor;
	
	public String followContent;
	
	public FollowMessage(){}
	
	public FollowMessage(JSONObject json)
	{
		try
		{
			followId = json.optString("follow_id");
			followDel = json.optInt("follow_del");
			followName = json.optString("follow_name");
			followFloor = json.optString("follow_floor");
			followContent = json.optString("follow_content");
		}
		catch(Exception e){}
	}
}
