/*
 * Parses a game detail response. The nested game_info object fills the game fields, a package-name
 * list and a GameSummary, and the posts array becomes FeedItemBean entries. Both lists start empty
 * and stay empty when their arrays are absent. Nothing under game_info is set when that object is
 * missing.
 */
package com.melrivik.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameDetailBean {
    public String gameId;
    public String title;
    public String description;
    public List packages = new ArrayList();
    public List posts = new ArrayList();
    public String iconUrl;
    public GameSummary gameInfo;
    public String company;
    public int attended;
    public GameDetailBean(JSONObject j) {
        JSONObject jgame = j.optJSONObject("game_info");
        if (jgame != null) {
            // A missing game_id becomes "-1" rather than an empty string, and the same value is
            // copied into gameInfo.
            gameId = jgame.optString("game_id", "-1");
            iconUrl = jgame.optString("icon_url");
            description = jgame.optString("descr");
            title = jgame.optString("title");

            JSONArray pkgs = jgame.optJSONArray("game_pkgs");
            if (pkgs != null) {
                for (int i = 0; i < pkgs.length(); i++) {
                    packages.add(pkgs.optString(i));
                }
            }

            // gameInfo is built only here, so it stays null without game_info. Its downloadStatus
            // is always set to 1, and its title is read again from the same title key.
            gameInfo = new GameSummary();
            gameInfo.gameId = gameId;
            gameInfo.gameIcon = iconUrl;
            gameInfo.downloadStatus = 1;
            gameInfo.versionCode = jgame.optInt("version_code");
            gameInfo.gameSize = jgame.optInt("game_size");
            gameInfo.pkg = jgame.optString("pkg");
            gameInfo.downloadUrl = jgame.optString("download_url");
            gameInfo.gameTitle = jgame.optString("title");
            company = jgame.optString("company");
            attended = jgame.optInt("is_attended");
        }
        JSONArray jrays = j.optJSONArray("posts");
        if (jrays != null) {
            FeedItemBean article = null;
            for (int i = 0; i < jrays.length(); i++) {
                JSONObject jobj = jrays.optJSONObject(i);
                // Entries in posts that are not objects are skipped rather than added as null.
                if (jobj == null)
                    continue;

                article = new FeedItemBean(jobj);
                posts.add(article);
            }
        }
    }
}
