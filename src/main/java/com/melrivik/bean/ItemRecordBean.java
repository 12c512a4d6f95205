package com.melrivik.bean;

/**
 * No JSON constructor; it is filled by hand.
 */
public class ItemRecordBean { 
	/** 道具名称 */
	public String title;
	/** 道具Id */
	public String id;
	/** 数量 */
	public int count;
	/** 购买时间 */
	public long time;
	/** 道具图标 */
	public String icon;

}
