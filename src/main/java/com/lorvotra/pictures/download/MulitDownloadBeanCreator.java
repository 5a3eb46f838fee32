/*
 * Parcelable creator that rebuilds a MulitDownloadBean through its Parcel constructor and makes
 * bean arrays of a given size.
 */
package com.lorvotra.pictures.download;

import android.os.Parcel;
import android.os.Parcelable;

final class MulitDownloadBeanCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    return new MulitDownloadBean(parcel);
  }

  @Override
  public final Object[] newArray(int size) {
    // Elements of the new array start as null.
    return new MulitDownloadBean[size];
  }
}
