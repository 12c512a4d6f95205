/*
 * Reads msg_content from a JSON string. Invalid input leaves content null; a missing key leaves it
 * empty.
 */
package com.melrivik.bean.content;

import org.json.JSONObject;

public class MessageContent
{
	public String content;
	
	public MessageContent(String msg)
	{
		try
		{
			JSONObject json = new JSONObject(msg);
			content = json.optString("msg_content");
		}
		catch(Exception e){}
	}
}
