/*
 * Holds a video summary parsed from JSON, with its video_type string mapped to a number.
 */
package com.melrivik.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.melrivik.utils.LogUtils;

public class VideoSummaryBean2 {
    public String videoTitle;
    public String gameTitle;
    public String imageUrl;
    public String gameId;
    public String postId;
    public String userName;
    public int playCount;
    public int videoType;

    public VideoSummaryBean2(JSONObject j){
        try {
            // The title is trimmed of surrounding whitespace. A missing required key stops parsing
            // and is only logged, leaving the later fields at null or 0.
            videoTitle = j.getString("video_title").trim();
            imageUrl = j.getString("image_url");
            playCount = j.getInt("play_count");
            gameTitle = j.getString("game_title");
            postId = j.getString("post_id");
            gameId = j.getString("game_id");
            userName = j.getString("user_name");
            // "new" maps to 1, "hot" to 2, and any other string to 0. The match is case-sensitive.
            String vtype = j.getString("video_type");
            if (vtype.equals("new"))
                videoType = 1;
            else if(vtype.equals("hot"))
                videoType = 2;
            else
                videoType = 0;

        } catch (JSONException e) {
            LogUtils.verbose(e.getMessage());
        }
    }

}
