/*
 * Parses a game's id, icon, title and info text from a JSON string. Any exception is swallowed, so
 * invalid text leaves every field null, while missing keys give empty strings.
 */
package com.melrivik.bean.content;

import org.json.JSONObject;

public class GameInfo
{
    public String info;

    public String gameIcon;

    public String title;

    public String gameId;

    public GameInfo(String value)
    {
        try
        {
            JSONObject object = new JSONObject(value);
            gameId = object.optString("game_id");
            gameIcon = object.optString("game_icon");
            title = object.optString("title");
            info = object.optString("info");
        }
        catch(Exception e)
        {
        }
    }
}
