package com.melrivik.bean;

/**
 * No JSON constructor; it is filled by hand. As an uploaded video part (table video_part_upload,
 * see PosterUploadDao): title video_path, time start_pos, count part_size, icon md_five, id res_id.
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
