/*
 * Holds a game post reference read from JSON with optString, so missing keys become empty strings.
 * toString prints each of the four fields on its own labelled line.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class GamePostBean {
    public String gameId;
    public String gameName;
    public String postId;
    public String postTitle;
    public GamePostBean(JSONObject jobj) {
        gameId = jobj.optString("game_id");
        gameName = jobj.optString("game_name");
        postId = jobj.optString("post_id");
        postTitle = jobj.optString("post_title");
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("gameId:").append(gameId).append("\n");
        sb.append("gameName:").append(gameName).append("\n");
        sb.append("postId:").append(postId).append("\n");
        sb.append("postTitle:").append(postTitle).append("\n");
        return sb.toString();
    }
}
