/*
 * Holds a game's id, title, icon, description, download URL, size, score, package, version code
 * and download status. All are read with opt getters, so absent keys give empty strings or 0.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class GameSummary
{
    public String gameId;

    public String gameTitle;

    public String gameIcon;

    public String gameDesc;

    public String downloadUrl;

    public int gameSize;

    public int gameScore;

    public String pkg;

    public int versionCode;

    public int downloadStatus;
    
    public GameSummary(){}

    public GameSummary(JSONObject json)
    {
    	// A null object leaves all fields null or 0 instead of throwing. GameDetail and PosterGame
    	// pass their json straight here.
    	if(json != null)
    	{
	        gameId = json.optString("game_id");
	        gameIcon = json.optString("game_icon");
	        gameTitle = json.optString("game_title");
	        gameDesc = json.optString("game_desc");
	        downloadUrl = json.optString("download_url");
	        gameSize = json.optInt("game_size");
	        pkg = json.optString("pkg");
	        versionCode = json.optInt("version_code");
	        gameScore = json.optInt("game_score");
	        downloadStatus = json.optInt("download_status");
    	}
    }
}
