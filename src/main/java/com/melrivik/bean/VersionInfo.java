/*
 * Holds an app update offer. The version code and name are strings, the size is a long, and all
 * values are read with opt getters.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class VersionInfo
{
	public String updateContent;

	public String newVersionCode;

   	public String newVersionName;

   	public String downloadAddr;

   	public long newSize;

   	public String type;
   	
   	public VersionInfo(){}
   	
   	public VersionInfo(JSONObject json)
   	{
   		// No null check here, so a null object throws NullPointerException. Absent keys give empty
   		// strings and a size of 0.
   		updateContent = json.optString("update_content");
   	    newVersionCode = json.optString("new_version_code");
   	    newVersionName = json.optString("new_version_name");
   	   	downloadAddr = json.optString("download_addr");
   	   	newSize = json.optLong("new_size");
   	   	type = json.optString("type");
   	}
}
