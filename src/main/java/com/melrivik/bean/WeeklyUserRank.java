/*
 * Builds one row of the weekly user ranking from a JSON object. Identity and sex come from the
 * nested user_info object, while weekly counts, ranking, auth, follow and fans come from the top
 * level. gameTitles holds up to two video_games titles joined by "、". A null object leaves every
 * field null or 0.
 */
package com.melrivik.bean;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeeklyUserRank
{
    public String userId;

    public String userIcon;

    public String videoWeekCount;

    public String videoWeekEssenceCount;

    public int weekRanking;

    public int isAuth;

    public int isFollow;

    public int fans;

    public String userName;

    public int sex;

    public String gameTitles;

    public WeeklyUserRank(JSONObject json)
    {
        if(json != null)
        {
            // When user_info is absent or not an object, the identity fields stay null and sex
            // stays 0, while the ranking fields are still filled.
            JSONObject userInfo = json.optJSONObject("user_info");

            if(userInfo != null)
            {
                userId = userInfo.optString("user_id");
                userName = userInfo.optString("user_name");
                userIcon = userInfo.optString("user_icon");
                sex = userInfo.optInt("sex");
            }
            isAuth = json.optInt("is_auth");
            // The weekly counts are strings that default to "0" when the key is absent.
            videoWeekCount = json.optString("video_week_count", "0");
            videoWeekEssenceCount = json.optString("video_week_essence_count", "0");
            weekRanking = json.optInt("week_ranking");
            isFollow = json.optInt("is_follow");
            fans = json.optInt("fans");

            // Joins at most the first two game titles
            StringBuffer games = new StringBuffer();
            JSONArray videoGames = json.optJSONArray("video_games");
            if(videoGames != null)
            {
                // Trace with titles X, Y and Z: at j=0, X and the separator are added; at j=1, Y
                // is added and the loop stops, giving "X、Y". A single-entry array gives just "X",
                // with no trailing separator.
                for (int j = 0;j < videoGames.length();j++)
                {
                	JSONObject game = videoGames.optJSONObject(j);
                	
                	// A non-object entry skips its title but still counts toward the two, so the
                	// entries [null, Y] produce "、Y".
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
