/*
 * Adds a star rating, read with getDouble, to StoreBean's JSON parsing; a missing or non-numeric
 * stars leaves it 0.
 */
package com.melrivik.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class GameStarBean extends StoreBean {
	/** 游戏星级 */
	public double stars;

	public GameStarBean() {
	}

	public GameStarBean(JSONObject json) {
		super(json);
		try {
			stars = json.getDouble("stars");
		} catch (JSONException e) {
		}
	}
}
