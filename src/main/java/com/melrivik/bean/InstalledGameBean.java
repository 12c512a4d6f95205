/*
 * Pairs an installed package name with a game id from JSON; timestamp is the construction time,
 * not a JSON value.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class InstalledGameBean {

	public String pkgName;
	public int gameId;
	public long timestamp;

	public InstalledGameBean() {
	}

	public InstalledGameBean(JSONObject json) {
		pkgName = json.optString("pkg");
		gameId = json.optInt("game_id");
		timestamp = System.currentTimeMillis();
	}

	@Override
	public String toString() {
		// Prints only package and game id, each on its own line, e.g. "pkg:a.b\ngameId:7\n".
		StringBuffer s = new StringBuffer();
		s.append("pkg:").append(pkgName).append("\n");
		s.append("gameId:").append(gameId).append("\n");
		return s.toString();
	}
}
