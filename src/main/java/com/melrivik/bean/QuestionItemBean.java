/*
 * One question in a group: its id and text from JSON, plus the owning group, which is set even
 * when json is null.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class QuestionItemBean {
	final QuestionGroupBean group;

	public QuestionItemBean(QuestionGroupBean questionGroupBean,
			JSONObject json) {
		group = questionGroupBean;
		if (json != null) {
			id = json.optString("id");
			problem = json.optString("problem");
		}
	}

	public String id;
	public String problem;
}
