/*
 * Raw Parcelable.Creator that restores PagerSlidingTabStrip.SavedState objects from a Parcel and
 * creates arrays of that type.
 */
package com.lorvotra.pictures.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new PagerSlidingTabStrip.SavedState(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
