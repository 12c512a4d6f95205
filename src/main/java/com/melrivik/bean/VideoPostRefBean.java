/*
 * Holds a reference to a video post by id, post value and title. A null object leaves all three
 * null.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class VideoPostRefBean {
    public String postId;
    public String videoPost;
    public String videoTitle;
    public VideoPostRefBean(JSONObject jobj) {
        if (jobj != null) {
            videoPost = jobj.optString("video_post");
            videoTitle = jobj.optString("video_title");
            postId = jobj.optString("post_id");
        }
    }

}
