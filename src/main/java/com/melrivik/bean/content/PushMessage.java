/*
 * A push message whose action, data and text are parsed from a JSON string. id, isUnread, userId
 * and time are not read from the JSON and are set on the public fields instead. equals matches by
 * id, and toString prints the fields one per line.
 */
package com.melrivik.bean.content;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage
{
	public int id;

	public String action;

	public String data;

	public String message;

	public int isUnread;

	public String userId;

	public long time;

	public PushMessage(){}

	public PushMessage(String msg)
	{
		try
		{
			// Invalid text prints a stack trace and leaves action, data and message null.
			JSONObject json = new JSONObject(msg);
			action = json.optString("action");
			data = json.optString("data");
			message = json.optString("msg");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	// Matches by id and copies this message's unread state onto the other one
	@Override
	public boolean equals(Object msg)
	{
		if(msg instanceof PushMessage)
		{
			PushMessage p = (PushMessage)msg;
			// With a.id == b.id == 5, a.isUnread 0 and b.isUnread 1, a.equals(b) returns true and
			// sets b.isUnread to 0, so the call order decides whose flag survives. Two parsed
			// messages both have id 0 and therefore match.
			if(p.id == id)
			{
				p.isUnread = isUnread;
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	@Override
	public String toString()
	{
		// Writes id, action, data, msg, unread state and user id as name:value lines. time is not
		// included.
		StringBuffer buffer = new StringBuffer();
		buffer.append("id").append(":").append(id).append("\n");
		buffer.append("action").append(":").append(action).append("\n");
		buffer.append("data").append(":").append(data).append("\n");
		buffer.append("msg").append(":").append(message).append("\n");
		buffer.append("isUnRead").append(":").append(isUnread).append("\n");
		buffer.append("userId").append(":").append(userId).append("\n");
		return buffer.toString();
	}
}
