/*
 * Reads a post's detail from JSON: id, optional image URLs, type, title, content, author, game,
 * like count and creation time.
 */
package com.melrivik.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailBean {
	public String postId;
	public List images = new ArrayList();
	/** 属于哪个游戏 */
	public String gameTitle;
	/** 类型 分享攻略或视频 */
	public String type;
	/** 帖子标题 */
	public String title;
	/** 帖子内容 */
	public String content;
	public long createTime;
	public String authorIcon;
	public String authorName;
	public int ups;

	public PostDetailBean() {
	}

	public PostDetailBean(JSONObject json) {
		// Every key except image_url is required, and the first missing one stops parsing, leaving
		// it and all later fields null or 0; images are read second, so they can be filled even
		// when most text fields are not.
		try {
			postId = json.getString("post_id");
			JSONArray urlsArray = json.optJSONArray("image_url");
			if (urlsArray != null) {
				for (int i = 0; i < urlsArray.length(); i++) {
					images.add(urlsArray.getString(i));
				}
			}
			type = json.getString("type");
			title = json.getString("title");
			content = json.getString("content");
			authorName = json.getString("au_name");
			authorIcon = json.getString("au_icon");
			gameTitle = json.getString("game_title");
			ups = json.getInt("ups");
			createTime = json.getLong("create_time");
		} catch (JSONException e) {
			return;
		}
	}
}
