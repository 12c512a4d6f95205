/*
 * Adds game type, poster address, download count and a selection flag to the game summary.
 * selected is not read from JSON and starts false.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class PosterGame extends GameSummary
{
    public int gameType;

    public String posterAddr;

    public String downloadCount;
    
    public boolean selected;

    public PosterGame(JSONObject json)
    {
        super(json);
        
        if(json != null)
        {
	        gameType = json.optInt("game_type");
	        posterAddr = json.optString("poster_addr");
	        downloadCount = json.optString("download_count");
        }
    }
}
