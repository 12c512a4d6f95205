/*
 * Builds a user's profile from a JSON object. Id, name, icon and sex come from the nested
 * user_info object, while counts, ranking, auth, follow and fans come from the top level.
 * gameTitles joins the titles of at most two video_games entries with "、". A null object leaves
 * every field null or 0.
 */
package com.melrivik.bean;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfile
{
    public String userId;

    public String userIcon;

    public String  videoCount;

    public String  videoEssenceCount;

    public int ranking;

    public int isAuth;

    public int isFollow;

    public int fans;

    public String userName;

    public int sex;

    public String gameTitles;

    public UserProfile(JSONObject json)
    {
        if(json != null)
        {
            // If user_info is missing or not an object, userId, userName and userIcon stay null
            // and sex stays 0, while the top-level fields are still read.
            JSONObject userInfo = json.optJSONObject("user_info");

            if(userInfo != null)
            {
                userId = userInfo.optString("user_id");
                userName = userInfo.optString("user_name");
                userIcon = userInfo.optString("user_icon");
                sex = userInfo.optInt("sex");
            }
            // Both counts are kept as strings and default to "0", not "", when absent.
            videoCount = json.optString("video_count","0");
            videoEssenceCount = json.optString("video_essence_count","0");
            ranking = json.optInt("user_ranking");
            isAuth = json.optInt("is_auth");
            isFollow = json.optInt("is_follow");
            fans = json.optInt("fans");

            // Joins at most the first two game titles
            StringBuffer games = new StringBuffer();
            JSONArray videoGames = json.optJSONArray("video_games");
            if(videoGames != null)
            {
                // With games A, B and C: at j=0, A and the separator are appended; at j=1, B is
                // appended and the loop breaks, giving "A、B". With one game only "A" results,
                // because the separator needs length greater than 1.
                for (int j = 0;j < videoGames.length();j++)
                {
                	JSONObject game = videoGames.optJSONObject(j);
                	
                	// A non-object entry adds no title but still uses up a slot, so the entries
                	// [5, B] give "、B".
                	if(game != null)
                	{
                		games.append(game.optString("game_title"));
                	}
                	
                	if(j == 0 && videoGames.length() > 1)
                	{
                		games.append("、");
                	}
                	else if(j == 1)
                	{
                		break;
                	}
                }
            }
            
            if(TextUtils.isEmpty(games))
            {
                games = new StringBuffer("");
            }
            gameTitles = games.toString();
        }
    }
}
