/*
 * Parses a gift's id, title and info text, together with its game's id, icon and name, from a JSON
 * string. Any exception is caught and ignored, so invalid text leaves all six fields null. Keys
 * absent from valid JSON become empty strings.
 */
package com.melrivik.bean.content;

import org.json.JSONObject;

public class GiftInfo
{
    public String giftId;

    public String info;

    public String gameIcon;

    public String gameName;

    public String title;

    public String gameId;

    public GiftInfo(String value)
    {
        try
        {
            JSONObject object = new JSONObject(value);
            giftId = object.optString("gift_id");
            gameId = object.optString("game_id");
            title = object.optString("title");
            info = object.optString("info");
            gameIcon = object.optString("game_icon");
            gameName = object.optString("game_name");
        }
        catch(Exception e)
        {
        }
    }
}
