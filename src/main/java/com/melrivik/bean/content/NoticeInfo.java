/*
 * Parses notice and unread flags as ints and a content string from a JSON string. Any exception is
 * swallowed, leaving the flags 0 and content null.
 */
package com.melrivik.bean.content;

import org.json.JSONObject;

public class NoticeInfo
{
    public int isNotice;

    public int isUnread;

    public String content;

    public NoticeInfo(String value)
    {
        try
        {
            JSONObject object = new JSONObject(value);
            isNotice = object.optInt("is_notice");
            isUnread = object.optInt("is_unread");
            content = object.optString("content");
        }
        catch (Exception e)
        {
        }
    }
}
