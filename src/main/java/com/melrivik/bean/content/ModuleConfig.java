/*
 * Parses a module's title, content, icon URL, class name and version code from a JSON string, plus
 * a values map built from an array of key/value objects.
 */
package com.melrivik.bean.content;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModuleConfig
{
	public String title;
	
	public String iconUrl;
	
	public String className;
	
	public String content;
	
	public int versionCode;
	
	public HashMap values;
	
	public ModuleConfig(String value)
	{
		// Created before parsing, so the map is empty rather than null when the text is invalid.
		values = new HashMap();
		
		try
		{
			JSONObject object = new JSONObject(value);
			title = object.optString("title");
			content = object.optString("content");
			iconUrl = object.optString("icon_url");
			className = object.optString("class_name");
			versionCode = object.optInt("version_code");
			
			JSONArray array = object.optJSONArray("values");
			
			if(array != null)
			{
				for(int i = 0;i < array.length();i++)
				{
					JSONObject v = array.optJSONObject(i);
					
					if(v != null)
					{
						// getString and get throw on a missing key or value, which ends the loop
						// and keeps only the entries before it. A repeated key keeps its last
						// value.
						values.put(v.getString("key"), v.get("value"));
					}
				}
			}
		}
		catch(Exception e)
		{			
		}
	}
}
