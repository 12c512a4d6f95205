/*
 * Holds a post's review result, including the refusal reason, read from JSON with optString. A
 * null object leaves every field null, while missing keys become empty strings.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class PostAuditBean {
    public String postId;
    public String postTitle;
    public String postContent;
    public String postIcon;
    public String refuseReason;
    public String videoUrl;

    public PostAuditBean(JSONObject jobj) {
        if (jobj != null) {
            postId = jobj.optString("post_id");
            postTitle = jobj.optString("post_title");
            postContent = jobj.optString("post_content");
            postIcon = jobj.optString("post_icon");
            refuseReason = jobj.optString("post_refuse_reason");
            postIcon = jobj.optString("post_icon");
            videoUrl = jobj.optString("video_url");
        }
    }
}
