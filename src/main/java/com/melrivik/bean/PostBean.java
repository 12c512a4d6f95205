/*
 * Base post record parsed from JSON with opt getters, so absent keys give empty strings, 0 or
 * false instead of throwing. VideoPostBean extends it and calls this constructor before reading
 * its own keys.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class PostBean {
    public String postId;
    public String authorName;
    public String authorIcon;
    public String title;
    public long lastUpdate;
    public long createTime;
    public String content;
    public int ups;
    public int commentCount;
    public boolean essence;
    public String type;
    public String gameId;
    public String gameName;
    public String userId;
    /**
     * Leaves every field at its default, for callers that fill the fields by hand.
     */
    public PostBean(){
    }
    public PostBean(JSONObject jobj){
        postId = jobj.optString("id");
        authorName = jobj.optString("au_name");
        authorIcon = jobj.optString("au_icon");
        title = jobj.optString("title");
        lastUpdate = jobj.optLong("last_update");
        createTime = jobj.optLong("create_time");
        content = jobj.optString("content");
        ups = jobj.optInt("ups");
        commentCount = jobj.optInt("comment_count");
        // is_essence is read with optBoolean, so it is true only for a boolean true or the string
        // "true".
        essence = jobj.optBoolean("is_essence");
        type = jobj.optString("type");
        gameId = jobj.optString("game_id");
        gameName = jobj.optString("game_name");
        userId = jobj.optString("user_id");
    }
}
