/*
 * Builds an activity's detail from JSON: name, poster, description and victory image, plus one
 * VideoPostRefBean per video_info element and one RuleBean per rule_info element.
 */
package com.melrivik.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityDetailBean {
	public ActivityDetailBean(JSONObject json) {
		// A null json leaves every field, both lists included, null.
		if (json!=null) {
			activityName = json.optString("activity_name") ;
			activityPost = json.optString("activity_post") ;
			activityDes = json.optString("activity_des") ;
			victorPost = json.optString("victor_post") ;
			JSONArray videosArray = json.optJSONArray("video_info") ;
			// videos stays null, not an empty list, when video_info is absent or not an array;
			// rules below follows the same rule.
			if (videosArray!=null) {
				videos = new ArrayList() ;
				for (int i = 0; i < videosArray.length(); i++) {
					// optJSONObject gives null for an element that is not an object, so such an
					// element reaches the constructor as null.
					VideoPostRefBean bean = new VideoPostRefBean(videosArray.optJSONObject(i)) ;
					videos.add(bean) ;
				}
			}
			JSONArray rulesArray = json.optJSONArray("rule_info") ;
			if (rulesArray!=null) {
				rules = new ArrayList() ;
				for (int i = 0; i < rulesArray.length(); i++) {
					RuleBean ruleBean = new RuleBean(rulesArray.optJSONObject(i));
					rules.add(ruleBean);
				}
			} 
		}
	}
	 
	public List rules ;
	
	public String activityName ;

	public String activityPost ;

	public List videos ;

	public String activityDes ;
	
	/**
	 * 活动胜利图片地址
	 */
    public String victorPost ;
}
