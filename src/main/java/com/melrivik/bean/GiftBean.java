/*
 * Holds one gift entry from JSON and maps its serial number and state to a numeric status code.
 */
package com.melrivik.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class GiftBean {
    public String giftId;
    public String gameId;
    public String gameTitle;
    public String icon;
    public String title;
    public String content;
    public int availCount;
    public int totalCount;
    public String taoCount;
    public String state;
    public String serialNum;

    public GiftBean(JSONObject j) {
        giftId = j.optString("id");
        gameId = j.optString("game_id");
        gameTitle = j.optString("game_title");
        icon = j.optString("icon");
        title = j.optString("title");
        content = j.optString("content");
        totalCount = j.optInt("total_count");
        availCount = j.optInt("avail_count");
        taoCount = j.optString("tao_count");
        state = j.optString("state");
        serialNum = j.optString("serial_num");
    }

    /**
     * A non-empty serialNum wins and gives 1 whatever the state. Otherwise can_get gives 0,
     * can_tao gives 2, tao_soon gives 3, and any other state gives 0. For example, serialNum ""
     * with state "can_tao" returns 2.
     */
    public int getStatus() {
        int ret = 0;
        if (!TextUtils.isEmpty(serialNum)) {
            ret = 1;
        } else if ("can_get".equals(state)) {
            ret = 0;
        } else if ("can_tao".equals(state)) {
            ret = 2;
        } else if ("tao_soon".equals(state)) {
            ret = 3;
        }
        return ret;
    }
}
