/*
 * Holds an image URL and a video URL from JSON; a null object leaves both null.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class VideoUrlBean {
	public VideoUrlBean(JSONObject json) {
		if (json!=null) {
			url = json.optString("url") ;
			videoUrl = json.optString("video_url") ;
		}
	}

	/** 原图 */
    public String url ;
    /**
     * video_url 视频地址
     */
	public String videoUrl;
}
