/*
 * Holds a gift code record parsed from JSON with optString, so absent keys read as empty strings.
 * The no-argument constructor leaves all fields null for callers to fill.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class GiftCodeBean {
    public String giftId;
    public String gameId;
    public String icon;
    public String title;
    public String content;
    public String state;
    public String serialNum;
    public String gameTitle;
    public GiftCodeBean(){

    }
    public GiftCodeBean(JSONObject jobj) {
        giftId = jobj.optString("id");
        gameId = jobj.optString("game_id");
        gameTitle = jobj.optString("game_title");
        icon = jobj.optString("icon");
        title = jobj.optString("title");
        content = jobj.optString("content");
        state = jobj.optString("state");
        serialNum = jobj.optString("serial_num");
    }
}
