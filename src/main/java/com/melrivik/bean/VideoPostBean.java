/*
 * Extends a post with a cover image, a play count and tags, read from the same JSON object after
 * the base fields.
 */
package com.melrivik.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoPostBean extends PostBean{
    public String imageUrl;
    public int playCount;
    public List tags = new ArrayList();
    public VideoPostBean(JSONObject j) {
        super(j);
		try {
			// image_url and play_count are required. If either fails, the tags are never parsed
			// and the list stays empty.
			imageUrl = j.getString("image_url");
			playCount = j.getInt("play_count");
			JSONArray o = j.optJSONArray("tags");
			if (o != null) {
				VideoTagBean t = null;
				for (int i = 0; i < o.length(); i++) {
					t = new VideoTagBean(o.optJSONObject(i));
					tags.add(t);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
