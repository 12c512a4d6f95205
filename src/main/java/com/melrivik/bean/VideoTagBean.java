/*
 * A video tag read from JSON and carried in a Parcel; only tagName and tagId are read from JSON,
 * and only those two are written.
 */
package com.melrivik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class VideoTagBean implements Parcelable {
	public int sortOrder;
	public String tagName;
	public String tagId;

	public VideoTagBean() {
	}

	public VideoTagBean(JSONObject json) {
		if (json != null) {
			tagName = json.optString("tag_name");
			tagId = json.optString("tag_id");
		}
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Written name first, then id; anything rebuilding the tag must read them in that order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.tagName);
		dest.writeString(this.tagId);
	}

	public static final Parcelable.Creator CREATOR = new VideoTagBeanCreator();
}
