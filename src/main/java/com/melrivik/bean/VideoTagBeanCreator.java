/*
 * Recreates VideoTagBean objects from a Parcel and allocates typed arrays of them for Android's
 * Parcelable mechanism.
 */
package com.melrivik.bean;

import android.os.Parcel;
import android.os.Parcelable;

class VideoTagBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel p)
    {
        return readTagFromParcel(p);
    }

    public VideoTagBean readTagFromParcel(Parcel p)
    {
        // Parcel values are read by position, so tagName must be read before tagId to match the
        // order in which they were written.
        VideoTagBean tag = new VideoTagBean();
        tag.tagName= p.readString();
        tag.tagId = p.readString();
        return tag;
    }

    @Override
    public Object[] newArray(int size)
    {
        return newTagArray(size);
    }

    public VideoTagBean[] newTagArray(int size)
    {
        return new VideoTagBean[size];
    }
}
