package com.melrivik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds SimpleCelebrityBean objects back from a Parcel.
 */
class SimpleCelebrityBeanCreator implements Parcelable.Creator{
	@Override
	public Object createFromParcel(Parcel p)
	{
		return createCelebrityFromParcel(p);
	}

	public SimpleCelebrityBean createCelebrityFromParcel(Parcel p)
	{
		return new SimpleCelebrityBean(p);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newCelebrityArray(size);
	}

	public SimpleCelebrityBean[] newCelebrityArray(int size)
	{
		// The array's runtime type is SimpleCelebrityBean[], so it can hold any SimpleCelebrityBean.
		return new SimpleCelebrityBean[size];
	}
}
