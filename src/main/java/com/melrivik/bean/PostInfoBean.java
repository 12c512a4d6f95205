/*
 * Reads a post's header from JSON and, depending on type, builds either a VideoDetailBean or a
 * PostDetailBean from the same JSON object.
 */
package com.melrivik.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class PostInfoBean {
	public int isPostDel;
	public String type;
	public String postId;
	public PostDetailBean postDetail;
	public VideoDetailBean videoInfo;
	public String title;
	public String userId;
	public String authorName;
	public int userRanking; // 实力排名，0：无排名，1：第一，2：第二，3：第三；
	public int isFollow; // 是否已关注
	public boolean isVideo;

	public PostInfoBean() {
	}

	public PostInfoBean(JSONObject json) {
		// A missing type, post_id, title or au_name aborts before the detail is built, leaving
		// both detail fields null and userRanking 0.
		try {
			isPostDel = json.optInt("is_post_del");
			type = json.getString("type");
			postId = json.getString("post_id");
			title = json.getString("title");
			userId = json.optString("user_id");
			authorName = json.getString("au_name");
			isFollow = json.optInt("is_follow");
			// Only the exact type "video" sets isVideo, and exactly one of videoInfo and
			// postDetail is then built.
			isVideo = "video".equals(type);
			if (isVideo) {
				videoInfo = new VideoDetailBean(json);
			} else {
				postDetail = new PostDetailBean(json);
			}
			userRanking = json.optInt("user_ranking");
		} catch (JSONException e) {
			return;
		}
	}

	public boolean checkVideo() {
		return type.equals("video");
	}
}
