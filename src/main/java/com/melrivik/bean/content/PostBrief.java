/*
 * Parses a post's id and title from a JSON string. Any exception is swallowed, so invalid text
 * leaves both fields null.
 */
package com.melrivik.bean.content;

import org.json.JSONObject;

public class PostBrief
{
    public String postId;

    public String postTitle;

    public PostBrief(String value)
    {
        try
        {
            JSONObject object = new JSONObject(value);
            postId = object.optString("post_id");
            postTitle = object.optString("post_title");
        }
        catch(Exception e)
        {
        }
    }
}
