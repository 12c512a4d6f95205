/*
 * Holds a game summary read from JSON. Every field uses an opt getter, so missing keys give empty
 * strings or 0, and a null object leaves the fields unset.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class GameBean {
    public String gameId;
    public String gameIcon;
    public String gameName;
    public String gameDesc;
    public String videoCount;
    public String hourCount;
    public int follow;
    public GameBean(JSONObject jobj) {
        if (jobj != null) {
            this.gameId = jobj.optString("game_id");
            this.gameIcon = jobj.optString("game_icon");
            this.gameName = jobj.optString("game_name");
            this.gameDesc = jobj.optString("game_desc");
            this.videoCount = jobj.optString("video_count");
            this.hourCount = jobj.optString("hour_count");
            // follow holds is_follow as an int and is 0 when the key is absent or not numeric.
            this.follow = jobj.optInt("is_follow");
        }
    }
}
