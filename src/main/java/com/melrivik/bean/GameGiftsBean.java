/*
 * Parses a game's gift-list response, reading the game details first and then each gifts entry as
 * a GiftBean.
 */
package com.melrivik.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameGiftsBean {
    public String gameId;
    public String icon;
    public String gameTitle;
    public String gameDesc;
    public String gameMaker;
    public int totalCount;
    public List gifts = new ArrayList();

    public GameGiftsBean(JSONObject j) {
        try {
            gameId = j.getString("game_id");
            icon = j.getString("icon");
            gameTitle = j.getString("game_title");
            gameDesc = j.getString("game_desc");
            gameMaker = j.getString("game_maker");
            totalCount = j.getInt("total_count");

            // gifts is required here. A missing array or an element that is not an object throws;
            // entries added before the failure stay in the list, and the stack trace is printed.
            JSONArray ja = j.getJSONArray("gifts");
            for (int i = 0; i < ja.length(); i++) {
                GiftBean gift = new GiftBean(ja.getJSONObject(i));
                gifts.add(gift);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
