package com.melrivik.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends PostBean with the image URLs listed under image_url, kept in array order.
 */
public class ImagePostBean extends PostBean {
	public List images = new ArrayList(); 
	
	public ImagePostBean(){}

	public ImagePostBean(JSONObject json) {
		super(json);
		try {
			// getJSONArray throws when image_url is missing or not an array, so the catch leaves
			// images as the empty list from its initializer.
			JSONArray uArray = json.getJSONArray("image_url");
			images = new ArrayList();
			if (uArray != null) {
				for (int i = 0; i < uArray.length(); i++) {
					images.add(uArray.getString(i));
				}
			}
		} catch (JSONException e) {
			return;
		}
	}
}
