package com.melrivik.bean;

/**
 * Same key/value fields as ExtraItem, on top of BaseItem. As an APK download (table downloads,
 * see DownloadManager.saveInfo): type id, name user_id, value apk_name, key package_name, extra
 * icon_url, desc download_url, link destination_path, state current_bytes, count total_bytes,
 * position the status (state column), startTime start_time, endTime completed_time.
 */
public class SubItem extends BaseItem
{
	public String value;
	
	public String key;
}
