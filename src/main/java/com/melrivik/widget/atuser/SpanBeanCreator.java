/*
 * Parcelable.Creator for AtUserSpanBean; the untyped interface methods delegate to typed helpers.
 */
package com.melrivik.widget.atuser;

import android.os.Parcel;
import android.os.Parcelable;

class SpanBeanCreator implements Parcelable.Creator {
    SpanBeanCreator() {
    }

    public AtUserSpanBean createFromParcelBean(Parcel source) {
        // The no-arg constructor restores the fixed span color, which writeToParcel does not
        // store; the fields are then read in the order they were written.
        AtUserSpanBean bean = new AtUserSpanBean();
        bean.userId = source.readString();
        bean.userName = source.readString();
        bean.icon = source.readString();
        return bean;
    }

    public AtUserSpanBean[] newBeanArray(int size) {
        return new AtUserSpanBean[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createFromParcelBean(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newBeanArray(i);
    }
}
