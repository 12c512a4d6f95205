/*
 * Fills the post summary from a hot-post JSON object; the first missing key stops parsing, leaving
 * it and later fields null.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class HotPostBean extends PostSummaryBean {
	public HotPostBean(JSONObject json) {
		try {
			postId = json.getString("post_id");
			author = json.getString("au_name");
			title = json.getString("post_title");
			viewCount = json.getString("views_count");
			icon = json.getString("post_icon");
		} catch (Exception e) {
			return;
		}
	}
}
