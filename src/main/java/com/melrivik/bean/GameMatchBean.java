/*
 * Decides whether a game described in JSON appears among a list of short names, setting matched to
 * 1 when any short name contains the game's title or one of its aliases, ignoring case.
 */
package com.melrivik.bean;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameMatchBean {

	public String gameId;
	public String gameTitle;
	public List aliases;
	/** 是否被匹配到 */
	public int matched;
	/** 匹配数 */
	public int rank;
	public TextView textView;

	public GameMatchBean() {
		aliases = new ArrayList();
	}

	/**
	 * With one alias, a blank alias falls back to the title; with several, each non-blank alias is
	 * tried; with none, the title is tried and the loop below runs zero times.
	 */
	public GameMatchBean(JSONObject json, List shortnames) {
		aliases = new ArrayList();
		try {
			gameId = json.getString("game_id");
			gameTitle = json.getString("game_title");
			JSONArray tJSONArray = json.getJSONArray("game_alias");
			int length = tJSONArray.length();
			if (length == 0) {
				matchAlias(shortnames, gameTitle);
			}
			if (length == 1) {
				String tName = tJSONArray.getString(0);
				if (TextUtils.isEmpty(tName.trim())) {
					matchAlias(shortnames, gameTitle);
				} else {
					matchAlias(shortnames, tName);
				}
			} else {
				for (int i=0; i<length; i++) {
					String tName = tJSONArray.getString(i);
					if (!TextUtils.isEmpty(tName.trim())) {
						matchAlias(shortnames, tName);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void matchAlias(List list, String str) {
		for (int i = 0; i < list.size(); i++) {
			String name = (String) list.get(i);
			// The short name must contain the alias, so alias "lol" matches "LOL Mobile" but alias
			// "lol mobile" does not match "LOL".
			if (name.toLowerCase().contains(str.toLowerCase())) {
				matched = 1;
				break;
			}
		}
	}

}
