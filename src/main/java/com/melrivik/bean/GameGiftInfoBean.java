/*
 * Holds one game's newest gift summary parsed from JSON, plus a multi-line text dump of the
 * fields.
 */
package com.melrivik.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.melrivik.utils.LogUtils;

public class GameGiftInfoBean {
    public String gameId;
    public String pkg;
    public String gameTitle;
    public String icon;
    public String newGift;
    public int totalCount;
    public String giftId;
    public GameGiftInfoBean() {

    }
    public GameGiftInfoBean(JSONObject j) {
        try {
            // Keys are read in order with throwing getters. The first missing or mistyped key ends
            // parsing and leaves that field and the later ones at null or 0. The error is only
            // logged at verbose level.
            gameId = j.getString("game_id");
            gameTitle = j.getString("game_title");
            pkg = j.getString("pkg");
            icon = j.getString("icon");
            newGift = j.getString("new_gift");
            totalCount = j.getInt("total_count");
            giftId = j.getString("gift_id");
        } catch (JSONException e) {
            LogUtils.verbose(e.getMessage());
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("gameId:").append(gameId).append("\n");
        sb.append("gameName:").append(gameTitle).append("\n");
        sb.append("pkg:").append(pkg).append("\n");
        sb.append("icon:").append(icon).append("\n");
        sb.append("giftInfo:").append(newGift).append("\n");
        sb.append("totalCount:").append(totalCount).append("\n");
        return sb.toString();
    }

}
