/*
 * Bit flags that qualify a child download state, grouped as init, failure and pause. Values repeat
 * across groups, so a flag value only has meaning inside its own group.
 */
package com.lorvotra.pictures.download;

public enum ChildDownloadState {
	/**
	 * 下载
	 */
	CHILD_EMPTY(0x0000),
	CHILD_INIT_DELETE_FILE(0x0001),
	CHILD_INIT_REDOWNLOAD(0x0002),

	/**
	 * 失败
	 */
	CHILD_FAILED_NET_ERR(0x0001),
	CHILD_FAILED_NO_SPACE(0x0002),
	CHILD_FAILED_WRITE_FILE(0x0004),

	/**
	 * 暂停
	 */
	CHILD_PAUSE_WAIT_WIFI(0x0001);

	public final int flagValue;

	private ChildDownloadState(int flagValue) {
		this.flagValue = flagValue;
	}

	public static int maskToLow16(int mask) {
		return mask & 0x0000FFFF;
	}

	/**
	 * A zero flag, or the zero-valued CHILD_EMPTY, always yields false.
	 */
	public static boolean hasFlag(int flag, ChildDownloadState state) {
		return (state.flagValue & flag) > 0;
	}

}
