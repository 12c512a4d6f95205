package com.melrivik.bean;

/**
 * Same key/value fields as SubItem, on top of BaseItem. As a video download (table
 * video_downloads, see DownloadManager.saveInfo): type id, name user_id, key video_name, value
 * game_name, extra image_url, desc download_url, link destination_path, state current_bytes, count
 * total_bytes, position the status (state column), startTime start_time, endTime completed_time.
 */
public class ExtraItem extends BaseItem
{
	public String key;
	
	public String value;
}
