/*
 * A ReplyBean under another name: it adds no fields and parses the same JSON.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class ReplyDetailBean extends ReplyBean {
	public ReplyDetailBean(JSONObject json) {
		super(json);
	}
}
