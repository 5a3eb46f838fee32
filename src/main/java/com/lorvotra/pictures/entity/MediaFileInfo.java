/*
 * Describes a local media file or, with type Albums, an album, and carries it between components
 * as a Parcelable. The parcel holds the fields in a fixed order, with the type stored as its enum
 * ordinal or -1 for null.
 */
package com.lorvotra.pictures.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local media file or, with type Albums, an album (albumName, count files). cacheKey names its
 * thumbnail in the image cache.
 */
public final class MediaFileInfo implements Parcelable {

	public String path;
	public String albumName;
	public MediaType type;
	public int count;
	/**
	 * Selection state travels with the object through the parcel.
	 */
	public boolean selected;
	public String cacheKey;

	public static final Parcelable.Creator<MediaFileInfo> CREATOR = new Parcelable.Creator<MediaFileInfo>() {
		@Override
		public MediaFileInfo createFromParcel(Parcel in) {
			return new MediaFileInfo(in);
		}

		@Override
		public MediaFileInfo[] newArray(int size) {
			return new MediaFileInfo[size];
		}
	};

	/**
	 * Leaves every field null or zero; the caller fills them in.
	 */
	public MediaFileInfo() {
	}

	/**
	 * The cache key is the path, so each file has one thumbnail entry.
	 */
	public MediaFileInfo(String path, String albumName, MediaType type) {
		this.path = path;
		this.albumName = albumName;
		this.type = type;
		this.cacheKey = path;
	}

	/**
	 * Must read the fields in exactly the order writeToParcel writes them.
	 */
	MediaFileInfo(Parcel in) {
		path = in.readString();
		albumName = in.readString();
		int ordinal = in.readInt();
		// -1 restores a null type. An ordinal is only valid while the MediaType constants keep
		// their order.
		type = ordinal < 0 ? null : MediaType.values()[ordinal];
		count = in.readInt();
		// The boolean travels as an int, 1 for true and 0 for false.
		selected = in.readInt() != 0;
		cacheKey = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
		dest.writeString(albumName);
		dest.writeInt(type == null ? -1 : type.ordinal());
		dest.writeInt(count);
		dest.writeInt(selected ? 1 : 0);
		dest.writeString(cacheKey);
	}
}
