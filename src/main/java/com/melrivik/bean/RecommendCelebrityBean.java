/*
 * Adds an auth flag and a follow-state flag to SimpleCelebrityBean and carries both through a
 * Parcel after the superclass fields.
 */
package com.melrivik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class RecommendCelebrityBean extends SimpleCelebrityBean {
    /**
     * 是否已认证
     */
    public int isAuth;
    /**
     * 未关注状态(false)，关注状态(true)
     */
    public boolean visible = true;

    public static final Parcelable.Creator CREATOR = new RecommendCelebrityBeanCreator();

    RecommendCelebrityBean(Parcel source) {
        super(source);
        this.isAuth = source.readInt();
        // Reads in the order writeToParcel writes: superclass fields first, then isAuth, then
        // visible stored as 1 or 0.
        this.visible = source.readInt() == 1;
    }

    /**
     * visible is not read from JSON, so a bean built here always starts with visible true.
     */
    public RecommendCelebrityBean(JSONObject json) {
        super(json);
        if (json != null) {
            isAuth = json.optInt("is_auth");
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.isAuth);
        dest.writeInt(this.visible ? 1 : 0);
    }
}
