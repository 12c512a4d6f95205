/*
 * Parses one notification message from JSON with opt getters, so missing keys give an empty
 * string, 0 or false instead of an exception.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class MessageBean {
	/** 消息Id */
	public String id;
	/** 帖子Id */
	public String postId;
	/** 作者头像 */
	public String authorIcon;
	/** 作者名 */
	public String authorName;
	/** 创建时间 */
	public long createTime;
	/** 是否被删除 */
	public int deleted;
	/** 内容 */
	public String content;
	/** 关注 */
	public FollowMessage followInfo;
	/** 消息的跳转页面视频Id,"is_del":1表示删除，不能点击 */
	public String gameId;
	/** 游戏名称 */
	public String gameName;
	/** 回复者Id */
	public String userId;
	/** 1表示消息被评论或评论的评论，2表示消息被赞(收人的赞) */
	public int msgType;
	/** 消息参与部分 如101 昵称1 回复 */
	public String msgOwn;
	/** 消息参与部分的userId */
	public String msgOwnUserId;
	/** 帖子是否被删除 1是删除 0 没删除 */
	public boolean postDeleted;

	/**
	 * Leaves every field at its default value.
	 */
	public MessageBean() {
	}

	public MessageBean(JSONObject json) {
		id = json.optString("id");
		postId = json.optString("post_id");
		authorIcon = json.optString("au_icon");
		authorName = json.optString("au_name");
		createTime = json.optLong("create_time");
		deleted = json.optInt("is_del");
		content = json.optString("content");
		// has() is true for any value under follow_info, so a value that is not an object still
		// builds a FollowMessage, given null.
		if (json.has("follow_info")) {
			followInfo = new FollowMessage(json.optJSONObject("follow_info"));
		}
		gameId = json.optString("game_id");
		gameName = json.optString("game_name");
		userId = json.optString("user_id");
		// Kept as the raw int from JSON; values other than 1 and 2 are stored as they come.
		msgType = json.optInt("msg_type");
		msgOwn = json.optString("msg_own");
		msgOwnUserId = json.optString("msg_own_user_id");
		// Only a value of exactly 1 counts as deleted; a missing key reads as 0 and gives false,
		// and so does any other number.
		postDeleted = json.optInt("is_post_del") == 1 ? true : false;
	}
}
