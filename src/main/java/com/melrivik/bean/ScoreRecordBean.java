/*
 * One score record from JSON; type and score stay strings as sent, and a null object leaves them
 * null and the time 0.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class ScoreRecordBean {
	public long insertDatetime;
	public String type; // 0 收入，1 支出
	public String score;

	public ScoreRecordBean(JSONObject json) {
		if (json != null) {
			insertDatetime = json.optLong("insert_datetime");
			type = json.optString("type");
			score = json.optString("score");
		}
	}
}
