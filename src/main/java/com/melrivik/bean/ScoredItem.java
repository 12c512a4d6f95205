/*
 * Holds an item's id, name, image, score and count. A null object leaves strings null and numbers
 * 0, while absent keys give empty strings and 0.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class ScoredItem
{
	public String itemId;
	
	public String itemName;
	
	public String itemImage;
	
	public int score;
	
	public int num;
	
	public ScoredItem(JSONObject json)
	{
		if(json != null)
		{
			itemId = json.optString("item_id");
			itemName = json.optString("item_name");
			itemImage = json.optString("item_image");
			score = json.optInt("score");
			num = json.optInt("num");
		}
	}
}
