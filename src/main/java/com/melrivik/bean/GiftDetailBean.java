/*
 * Holds a gift's detail data from JSON, including two start/end time pairs. Its status code is
 * derived from serialNum and state, and differs from GiftBean's rule when a code exists and the
 * state is can_tao.
 */
package com.melrivik.bean;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftDetailBean {
    public String giftId;
    public String gameId;

    public String icon;
    public String giftTitle;
    public String gameTitle;
    public String gameDesc;
    public String gameMaker;

    public String state;
    // for gift code
    public String serialNum;
    public String giftContent;
    public long timeGetStart;
    public long timeGetEnd;
    public long expiredStart;
    public long expiredEnd;
    public String howToUse;

    public GiftDetailBean () {

    }

    public GiftDetailBean(JSONObject j) {
        giftId = j.optString("id");
        gameId = j.optString("game_id");

        icon = j.optString("icon");
        giftTitle = j.optString("gift_title");
        gameTitle = j.optString("game_title");
        gameDesc = j.optString("game_desc");
        gameMaker = j.optString("game_maker");
        state = j.optString("state");
        serialNum = j.optString("serial_num");
        giftContent = j.optString("gift_content");
        // time_get and time_expired are two-element arrays read as start then end. A missing array
        // leaves both longs at 0, and a missing second element gives 0 for the end.
        JSONArray ts = j.optJSONArray("time_get");
        if (ts != null) {
            timeGetStart = ts.optLong(0);
            timeGetEnd = ts.optLong(1);
        }
        ts = j.optJSONArray("time_expired");
        if (ts != null) {
            expiredStart = ts.optLong(0);
            expiredEnd = ts.optLong(1);
        }
        howToUse = j.optString("how_to_use");
    }

    /**
     * The starting 2 is always replaced. With a serial number the result is 1, except that state
     * can_tao gives 2. Without one, can_get gives 0, can_tao gives 2, tao_soon gives 3, and
     * anything else gives 0. Example: serialNum "A1" with state "can_tao" returns 2 here, while
     * the same pair gives 1 in GiftBean.
     */
    public int getStatus() {
        int ret = 2;
        if (!TextUtils.isEmpty(serialNum)) {
            ret = 1;
            if ("can_tao".equals(state)) {
                ret = 2;
            }
        } else if ("can_get".equals(state)) {
            ret = 0;
        } else if ("can_tao".equals(state)) {
            ret = 2;
        } else if ("tao_soon".equals(state)) {
            ret = 3;
        } else {
            ret = 0;
        }
        return ret;
    }
}
