/*
 * Parses a post id and message content from a JSON string. Invalid text is ignored and leaves both
 * fields null.
 */
package com.melrivik.bean.content;

import org.json.JSONObject;

public class PostMessage
{
    public String postId;
    
    public String msgContent;
    
    public PostMessage(String msg)
    {
    	try
    	{
    		JSONObject json = new JSONObject(msg);
    		postId = json.optString("post_id");
    		msgContent = json.optString("msg_content");
    	}
    	catch(Exception e){}
    }
}
