/*
 * Holds a file's md5 and url. A null object leaves both null; absent keys give empty strings.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class FileInfo
{
	public String md5;
	
	public String url;
	
	public FileInfo(JSONObject json)
	{
		if(json != null)
		{
			md5 = json.optString("md5");
			url = json.optString("url");
		}
	}
}
