/*
 * One post search result from JSON; a null object leaves every string null and essence false.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class SearchPostBean {
	/** 帖子Id */
	public String postId;
	/** 帖子标题 */
	public String postTitle;
	/** 游戏id */
	public String gameId;
	/** 游戏名 */
	public String gameTitle;
	/** postId浏览数量 */
	public String viewCount;
	/** 帖子第一张图片 */
	public String imageUrl;
	/** 是否精华 */
	public boolean essence;

	public SearchPostBean(JSONObject json) {
		if (json != null) {
			postId = json.optString("post_id");
			postTitle = json.optString("post_title");
			gameId = json.optString("game_id");
			gameTitle = json.optString("game_title");
			viewCount = json.optString("view_count");
			imageUrl = json.optString("image_url");
			// Only is_essence equal to 1 gives true; a missing key reads as 0 and gives false.
			essence = json.optInt("is_essence") == 1 ? true : false;
		}
	}
}
