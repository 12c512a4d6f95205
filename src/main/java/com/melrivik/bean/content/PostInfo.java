/*
 * Parses a post's id, title and content from a JSON string. Invalid text leaves all three null,
 * and absent keys give empty strings.
 */
package com.melrivik.bean.content;

import org.json.JSONObject;

public class PostInfo
{
    public String postId;

    public String postTitle;

    public String postContent;

    public PostInfo(String value)
    {
        try
        {
            JSONObject object = new JSONObject(value);
            postId = object.optString("post_id");
            postContent = object.optString("post_content");
            postTitle = object.optString("post_title");
        }
        catch(Exception e)
        {
        }
    }
}
