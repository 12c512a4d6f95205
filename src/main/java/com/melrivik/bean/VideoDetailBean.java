/*
 * Holds a video post's detail data parsed from JSON. Most keys are required, and the first missing
 * one ends parsing silently.
 */
package com.melrivik.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailBean {

    public String postId;
    public String shareUrl;
    public String imageUrl;
    public String videoUrl;
    public String videoAddress;
    public int videoSize;
    public String content;
    public String gameTitle;
    public String authorName;
    public String authorIcon;
    public int ranking;
    public String userTip;
    public int ups;
    public int playCount; // 点赞和播放次数
    public long createTime2;

    public String title;

    /**
     * Leaves all fields unset for manual filling.
     */
    public VideoDetailBean() {

    }

    public VideoDetailBean(JSONObject j) {
        try {
            // Required keys are read in this order, so a missing key leaves that field and every
            // later field at null or 0. user_tip and user_ranking are optional, but they are only
            // reached when all the required keys exist.
            postId = j.getString("post_id");
            imageUrl = j.getString("image_url");
            shareUrl = j.getString("share_url");
            videoUrl = j.getString("video_url");
            title = j.getString("title");
            gameTitle = j.getString("game_title");
            content = j.getString("content");
            authorName = j.getString("au_name");
            authorIcon = j.getString("au_icon");
            ups = j.getInt("ups");
            playCount = j.getInt("play_count");
            createTime2 = j.getLong("create_time");
            videoAddress = j.getString("video_addr");
            videoSize = j.getInt("video_size");
            userTip = j.optString("user_tip");
            ranking = j.optInt("user_ranking");
        } catch (JSONException e) {
        }
    }
}
