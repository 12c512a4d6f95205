/*
 * Builds a user profile header from JSON with the same layout as UserCardBean, adding sex from
 * user_info. Identity comes from the nested object, counts and flags from the top level, and up to
 * two game titles are joined into one string.
 */
package com.melrivik.bean;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfileBean {
    public String userId;
    public String userIcon;
    public String userName;
    public String videoCount;
    public String videoEssenceCount;
    public int ranking;
    public int fans;
    public int follow;
    public int auth;
    public String gameNames;
    public int sex;
    public UserProfileBean(JSONObject jobj) {
        if (jobj != null) {
            JSONObject juser = jobj.optJSONObject("user_info");
            // Without user_info, the id, name, icon and sex stay null or 0, while the top-level
            // fields are still read.
            if (juser != null) {
                this.userId = juser.optString("user_id");
                this.userName = juser.optString("user_name");
                this.userIcon = juser.optString("user_icon");
                this.sex = juser.optInt("sex");
            }
            this.videoCount = jobj.optString("video_count", "0");
            this.videoEssenceCount = jobj.optString("video_essence_count", "0");
            this.ranking = jobj.optInt("user_ranking");
            this.auth = jobj.optInt("is_auth");
            this.follow = jobj.optInt("is_follow");
            this.fans = jobj.optInt("fans");
            StringBuffer gamesBuf = new StringBuffer();
            JSONArray jgame = jobj.optJSONArray("video_games");
            if (jgame != null) {
                for (int i = 0; i < jgame.length(); i++) {
                    JSONObject game = jgame.optJSONObject(i);
                    if (game != null)
                        gamesBuf.append(game.optString("game_title"));
                    // The separator is added after the first entry whenever there are two or more
                    // entries, even if the first is not an object. An array whose first entry is
                    // not an object and whose second has title B therefore yields "、B".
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
