/*
 * Builds a user card from JSON. Identity comes from the nested user_info object, counts and flags
 * come from the top level, and the video_games array is joined into one short string of game
 * titles.
 */
package com.melrivik.bean;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCardBean {
    public String userId;
    public String userName;
    public String userIcon;
    public int auth;
    public int follow;
    public String videoCount;
    public String videoEssenceCount;
    public int ranking;
    public int fans;
    public String gameNames;
    public UserCardBean(JSONObject jobj) {
        if (jobj != null) {
            JSONObject juser = jobj.optJSONObject("user_info");
            if (juser != null) {
                this.userId = juser.optString("user_id");
                this.userName = juser.optString("user_name");
                this.userIcon = juser.optString("user_icon");
            }
            // These two counts default to "0" when absent, unlike the other string fields.
            this.videoCount = jobj.optString("video_count", "0");
            this.videoEssenceCount = jobj.optString("video_essence_count", "0");
            this.ranking = jobj.optInt("user_ranking");
            this.auth = jobj.optInt("is_auth");
            this.follow = jobj.optInt("is_follow");

            this.fans = jobj.optInt("fans");
            StringBuffer gamesBuf = new StringBuffer();
            JSONArray jgame = jobj.optJSONArray("video_games");
            if (jgame != null) {
                // Keeps at most two titles, joined by "、". For titles A, B, C the loop appends A,
                // then the separator because the length exceeds 1, then B, then breaks at i == 1,
                // giving "A、B". A single title gives "A".
                for (int i = 0; i < jgame.length(); i++) {
                    JSONObject game = jgame.optJSONObject(i);
                    if (game != null)
                        gamesBuf.append(game.optString("game_title"));
                    if (i == 0 && jgame.length() > 1)
                        gamesBuf.append("、");
                    else if (i == 1)
                        break;
                }

            }
            if (TextUtils.isEmpty(gamesBuf))
                gamesBuf = new StringBuffer("");

            this.gameNames = gamesBuf.toString();
        }
    }
}
