/*
 * One shop item record from JSON; num, score and price are kept as strings as sent, while status
 * and insertDatetime are numbers defaulting to 0, and a null object leaves every field unset.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class ShopItemBean {
	public ShopItemBean(JSONObject json) {
		if (json != null) {
			itemId = json.optString("item_id");
			itemImage = json.optString("item_image");
			itemName = json.optString("item_name");
			insertDatetime = json.optLong("insert_datetime");
			num = json.optString("num");
			score = json.optString("score");
			status = json.optInt("status");
			price = json.optString("price");
		}
	}

	public String itemId;
	public String itemImage;
	public String itemName;
	public long insertDatetime;
	public String num;
	public String score;
	public int status;
	public String price;
}
