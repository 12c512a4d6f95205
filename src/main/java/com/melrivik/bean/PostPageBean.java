/*
 * Builds a post page from JSON: the header from post_info, its game from post_info's game_info,
 * and one CommentBean per comments element.
 */
package com.melrivik.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostPageBean {
	public PostInfoBean postInfo;
	/**
	 * Keeps this empty GameSummary when post_info is absent.
	 */
	public GameSummary gameInfo = new GameSummary();
	public List comments = new ArrayList();

	public PostPageBean(JSONObject json) {
		try {
			JSONObject postInfoJson = json.optJSONObject("post_info");
			if (postInfoJson != null) {
				postInfo = new PostInfoBean(postInfoJson);
				JSONObject gameJson = postInfoJson.optJSONObject("game_info");
				gameInfo = new GameSummary(gameJson);
			}
			// A missing comments array throws and leaves comments empty; an element that is not an
			// object stops the loop, keeping comments already added.
			JSONArray commentsArray = json.getJSONArray("comments");
			for (int i = 0; i < commentsArray.length(); i++) {
				CommentBean comment = new CommentBean(commentsArray.getJSONObject(i));
				comments.add(comment);
			}
		} catch (JSONException e) {
			return;
		}
	}
}
