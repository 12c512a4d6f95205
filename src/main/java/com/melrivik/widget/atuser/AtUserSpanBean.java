/*
 * A text span that colors a mentioned user's name and carries that user's id, name and icon, built
 * from JSON or restored from a Parcel. It renders the mention either as display text or as
 * id-tagged markup. Two beans are equal when their userId strings match.
 */
package com.melrivik.widget.atuser;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.ForegroundColorSpan;

import org.json.JSONObject;

public class AtUserSpanBean extends ForegroundColorSpan {
    public static final Parcelable.Creator CREATOR;
    public String icon;
    public String userId;
    public String userName;

    static {
        CREATOR = new SpanBeanCreator();
    }

    public AtUserSpanBean() {
        super(-35561);
    }

    /**
     * optString yields an empty string for a missing key; a null json leaves all three fields
     * null.
     */
    public AtUserSpanBean(JSONObject json) {
        super(-35561);
        String str;

        if (json != null) {
            str = json.optString("user_icon");
            this.icon = str;
            str = json.optString("user_id");
            this.userId = str;
            str = json.optString("user_name");
            this.userName = str;
        }
    }

    public String getMentionText() {
        return "@" + this.userName + " ";
    }

    public String getMarkupText() {
        // Example: userId 42 and userName x give <!user_id=42!>x<!user_id!>.
        return new StringBuilder().append("<!user_id=").append(this.userId).append("!>").append(this.userName).append("<!user_id!>").toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AtUserSpanBean && ((AtUserSpanBean) o).userId.equals(this.userId);
    }

    @Override
    public String toString() {
        return this.userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match SpanBeanCreator's reads: userId, userName, icon.
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.icon);
    }
}
