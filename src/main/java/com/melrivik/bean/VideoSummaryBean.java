/*
 * Fills the post summary from a video JSON object, mapping image_url, play_count, post_id,
 * video_title and user_name onto the shared fields.
 */
package com.melrivik.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoSummaryBean extends PostSummaryBean {
	public VideoSummaryBean(JSONObject json) {
		try {
			icon = json.getString("image_url");
			viewCount = json.getString("play_count"); 
			postId = json.getString("post_id");
			// The title is trimmed; a missing key stops parsing and leaves later fields null.
			title = json.getString("video_title").trim();
			author = json.getString("user_name");
		} catch (JSONException e) {
			return;
		}
	}
}
