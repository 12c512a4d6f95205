/*
 * Holds one activity banner entry parsed from a JSON object by the second constructor. The
 * no-argument constructor leaves every field null so callers can fill it by hand.
 */
package com.melrivik.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.melrivik.utils.LogUtils;

public class ActivityBannerBean {
    public String imageUrl;
    public String gameId;
    public String gameTitle;
    public String iconUrl;
    public String userName;
    public String postId;
    public String videoTitle;
    public String activityId;
    public String activityTitle;
    public ActivityBannerBean(){

    }
    public ActivityBannerBean(JSONObject jobj){
        try {
            // getString throws on a missing key, so the first absent required key stops parsing,
            // leaves that field and all later fields null, and the error is only logged.
            imageUrl = jobj.getString("image_url");
            gameTitle = jobj.getString("game_title");
            iconUrl = jobj.getString("icon_url");
            userName = jobj.getString("user_name");
            gameId = jobj.getString("game_id");
            postId = jobj.getString("post_id");
            videoTitle = jobj.getString("video_title");
            // Only the two activity keys are optional, and optString yields an empty string when
            // they are absent.
            activityId = jobj.optString("activity_id");
            activityTitle = jobj.optString("activity_title");
        } catch (JSONException e) {
            LogUtils.errorFormat(e.getMessage());
        }

    }
}
