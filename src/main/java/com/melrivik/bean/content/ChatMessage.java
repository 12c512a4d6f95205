package com.melrivik.bean.content;

import org.json.JSONObject;

/**
 * One chat message parsed from a JSON string: message id, content, the sender's id, name and icon,
 * an index, and an unread flag.
 */
public class ChatMessage
{
	public String content;

	/**
	 * Starts at 1 on every instance, including parsed ones, because the JSON is never read for it.
	 */
	public int unread = 1;

	public String userId;

	public String userIcon;

	public String userName;

	public String msgId;

	public int index;

	public ChatMessage(){}

	public ChatMessage(String msg)
	{
		// Any parse failure is swallowed, leaving strings null and index 0, with unread still 1.
		try
		{
			JSONObject json = new JSONObject(msg);
			msgId = json.optString("msg_id");
			content = json.optString("content");
			userId = json.optString("f_user_id");
			userName = json.optString("f_user_name");
			userIcon = json.optString("f_user_icon");
			index = json.optInt("index_id");
		}
		catch(Exception e)
		{
			
		}
	}

	/**
	 * Equality looks at msgId alone. Two copies of one message with different unread or index
	 * values still match, for example in List.contains or remove.
	 */
	@Override
	public boolean equals(Object msg)
	{
		if(msg instanceof ChatMessage)
		{
			ChatMessage c = (ChatMessage)msg;
			// A message whose msgId is null matches no other message.
			return c.msgId != null && c.msgId.equals(msgId);
		}
		else
		{
			return false;
		}
	}
}
