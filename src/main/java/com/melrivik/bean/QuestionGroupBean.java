/*
 * Reads a titled group of questions, making one QuestionItemBean per problems element, each
 * holding a reference back to this group.
 */
package com.melrivik.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionGroupBean {
	public QuestionGroupBean(JSONObject json) {
		if (json != null) {
			title = json.optString("title");
			JSONArray array = json.optJSONArray("problems");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject itemJson = array.optJSONObject(i);
				// An element that is not an object still adds an item, whose id and problem stay
				// null.
				problems.add(new QuestionItemBean(this, itemJson));
			}
		}
	}

	public List problems = new ArrayList();
	/** 标题 */
	public String title;
}
