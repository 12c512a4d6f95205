/*
 * UserRankBean plus an item level, which the JSON constructor leaves at 0.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class ItemBean extends UserRankBean {
	public ItemBean() {
	}

	public ItemBean(JSONObject json) {
		super(json);
	}

	/** 道具等级 */
	public int level;
}
