package com.melrivik.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds RecommendCelebrityBean objects back from a Parcel.
 */
class RecommendCelebrityBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel p)
	{
		// The untyped Creator methods forward to the typed ones, so both paths build the same
		// bean.
		return createRecommendFromParcel(p);
	}

	public RecommendCelebrityBean createRecommendFromParcel(Parcel p)
	{
		return new RecommendCelebrityBean(p);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newRecommendArray(size);
	}

	public RecommendCelebrityBean[] newRecommendArray(int size)
	{
		return new RecommendCelebrityBean[size];
	}
}
