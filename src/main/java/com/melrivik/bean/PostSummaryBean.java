/*
 * Shared summary fields that the hot, viewed and video post beans each fill from different JSON
 * keys.
 */
package com.melrivik.bean;

public class PostSummaryBean {
	public String icon;
	public String title;
	public String author;
	public String postId;
	public String viewCount;
}
