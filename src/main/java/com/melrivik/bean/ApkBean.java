/*
 * Extends StoreBean's JSON parsing with size, description and package name, read with strict
 * getters.
 */
package com.melrivik.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkBean extends StoreBean {
	/** 游戏大小 */
	public long size;
	/** 游戏描述 */
	public String desc;
	/** 包名 */
	public String pkgName;

	public ApkBean() {
	}

	public ApkBean(JSONObject json) {
		super(json);
		// Each getter throws on a missing key and the catch ends parsing, so a missing size also
		// leaves desc and pkgName null.
		try {
			size = json.getLong("size"); 
			desc = json.getString("desc");
			pkgName = json.getString("pkg_name");
		} catch (JSONException e) {
		}
	} 
}
