/*
 * Parses one comment from JSON: author, time, text, floor, deletion flag, image URLs and an
 * optional follow record.
 */
package com.melrivik.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentBean {
	public CommentBean(JSONObject json) {
		// Field initializers run before this body even though the fields are declared below, so
		// images is already an empty list when URLs are appended here.
		id = json.optString("id");
		authorIcon = json.optString("au_icon");
		authorName = json.optString("au_name");
		deleted = json.optInt("is_del");
		createTime = json.optLong("create_time");
		content = json.optString("content");
		floor = json.optString("floor");
		if (json.optJSONArray("image_url") != null) {
			JSONArray array = json.optJSONArray("image_url");
			for (int i = 0; i < array.length(); i++) {
				// One entry is added per array element, in array order.
				images.add(array.optString(i));
			}
		}
		// followInfo stays null when follow_info is absent or not an object.
		if (json.optJSONObject("follow_info") != null) {
			followInfo = new FollowMessage(json.optJSONObject("follow_info"));
		}
		// These three are read after the optional parts, with opt getters, so they are set whether
		// or not images or follow_info exist.
		userId = json.optString("user_id");
		userTip = json.optString("user_tip");
		userRanking = json.optInt("user_ranking");
	}

	/** 评论用户rangking */
	public int userRanking;
	/** 评论用户id */
	public String userId;
	/** 1300萌新选手 */
	public String userTip;
	public String authorIcon;
	public String authorName;
	public long createTime;
	/** 1：删除 */
	public int deleted;
	public String content;
	/** 多张 */
	public List images = new ArrayList();
	/** 楼层 */
	public String floor;
	public String id;
	public FollowMessage followInfo;
}
