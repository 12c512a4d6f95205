/*
 * Holds a video's listing data read from JSON with opt getters, so missing keys give empty strings
 * or 0. The no-argument constructor leaves the fields unset for manual filling.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class VideoInfoBean {
    public String postId;
    public String gameId;
    public String imageUrl;
    public String title;
    public String gameTitle;
    public String videoAddress;
    public long size;
    public long createTime;
    public int playCount;

    public VideoInfoBean() {

    }

    public VideoInfoBean(JSONObject jobj) {
        postId = jobj.optString("post_id");
        imageUrl = jobj.optString("image_url");
        title = jobj.optString("title");
        size = jobj.optLong("size");
        gameId = jobj.optString("game_id");
        gameTitle = jobj.optString("game_title");
        createTime = jobj.optLong("create_time");
        playCount = jobj.optInt("play_count");
        videoAddress = jobj.optString("video_addr");
    }
}
