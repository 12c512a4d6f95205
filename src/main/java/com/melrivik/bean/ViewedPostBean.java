/*
 * Fills the post summary from a viewed-post JSON object, with the view count taken from
 * view_counts; the first missing key leaves it and the remaining fields null.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class ViewedPostBean extends PostSummaryBean {
	public ViewedPostBean(JSONObject json) {
		try {
			postId = json.getString("post_id");
			title = json.getString("post_title");
			icon = json.getString("post_icon");
			author = json.getString("au_name");
			viewCount = json.getString("view_counts");
		} catch (Exception e) {
			return;
		}
	}
}
