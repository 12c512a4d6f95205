/*
 * Holds a task's title, limit, score, reward count and reward score. score and rewardScore stay
 * strings, while limit and rewardCount are ints that are 0 when absent.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class TaskReward
{
	public String title;
	
	public int limit;
	
	public String score;
	
	public int rewardCount;	
	
	public String rewardScore;
	
	public TaskReward(JSONObject json)
	{
		if(json != null)
		{
			title = json.optString("title");
			limit = json.optInt("limit");
			score = json.optString("score");
			rewardCount = json.optInt("reward_count");
			rewardScore = json.optString("reward_score");
		}
	}
}
