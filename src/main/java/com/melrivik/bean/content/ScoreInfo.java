/*
 * Parses a name and an integer score from a JSON string. A JSONException is printed and leaves
 * name null and score 0.
 */
package com.melrivik.bean.content;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreInfo
{
    public String name;

    public int score;

    public ScoreInfo(String value)
    {
        try
        {
            JSONObject object = new JSONObject(value);
            name = object.optString("name");
            score = object.optInt("score");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
