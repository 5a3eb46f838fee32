/*
 * Holds download beans for a list screen, split into a downloading list and a finished list and
 * indexed by unique key in beansByUuid; every bean in either list is also in the map. getCount and
 * getItem present both lists as one flat list with a header label before each non-empty section.
 * addBean, updateState and removeBean move beans between the lists by their download status. Every
 * instance method except toString is synchronized on the queue.
 */
package com.lorvotra.pictures.entity;

import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DownloadQueue {

	private final byte maxSize = 20;
	private HashMap<String, MulitDownloadBean> beansByUuid = new HashMap<String, MulitDownloadBean>();
	private HashMap<String, MulitDownloadBean> beanCache = new HashMap<String, MulitDownloadBean>();
	private ArrayList<MulitDownloadBean> downloadingBeans = new ArrayList<MulitDownloadBean>();
	private ArrayList<MulitDownloadBean> downloadedBeans = new ArrayList<MulitDownloadBean>();
	public final String downloadingLabel = "downloading";
	public final String downloadedLabel = "downloaded";

	private DownloadQueue(List<MulitDownloadBean> list) {
		if (list != null) {
			for (MulitDownloadBean bean : list) {
				addBean(bean);
			}
		}
	}

	public static DownloadQueue create(List<MulitDownloadBean> list) {
		return new DownloadQueue(list);
	}

	/**
	 * 获取正在下载项和已下载项的总数量(包括头尾标题数量)
	 */
	public final synchronized int getCount() {
		// Example: 2 downloading and 3 finished beans give 5 + 2 headers = 7 rows.
		int count = beansByUuid.size();
		if (downloadingBeans.size() != 0)
			count += 1;
		if (downloadedBeans.size() != 0)
			count += 1;
		// 加上头尾标题占用的空间
		return count;
	}

	/**
	 * 根据UUID获取DownloadingBean
	 */
	public final synchronized MulitDownloadBean getBean(String uid) {
		return beansByUuid.get(uid);
	}

	/**
	 * Maps a flat row index to a header label or a bean. With 2 downloading and 3 finished beans,
	 * 0 is the downloading label, 1 and 2 are downloading beans, 3 is the downloaded label, 4 to 6
	 * are finished beans, and 7 or beyond gives null. With only one list non-empty, row 0 is its
	 * label and rows 1 to n are its beans.
	 */
	public final synchronized Object getItem(int listIndex) {
		if (downloadingBeans.size() > 0
				&& listIndex <= downloadingBeans.size()) {
			if (listIndex == 0)
				return downloadingLabel;
			return downloadingBeans.get(listIndex - 1);
		} else if (downloadingBeans.size() == 0 && downloadedBeans.size() > 0
				&& listIndex <= downloadedBeans.size()) {
			if (listIndex == 0)
				return downloadedLabel;
			return downloadedBeans.get(listIndex - 1);
		} else if (downloadingBeans.size() > 0 && downloadedBeans.size() > 0
				&& listIndex <= (downloadingBeans.size()
				+ downloadedBeans.size() + 1)) {
			if (listIndex == downloadingBeans.size() + 1)
				return downloadedLabel;
			return downloadedBeans.get(listIndex - downloadingBeans.size() - 2);
		}
		return null;
	}

	/**
	 * 判断DownloadingBean是否在已下载列表中
	 */
	public final synchronized boolean isDownloaded(MulitDownloadBean bean) {
		return downloadedBeans.contains(bean);
	}

	public final synchronized int getDownloadingCount() {
		return downloadingBeans.size();
	}

	/**
	 * 从队列中移除一个下载项
	 */
	public final synchronized MulitDownloadBean removeBean(String uid) {
		// An unknown uid yields null and leaves both lists unchanged.
		MulitDownloadBean bean = beansByUuid.remove(uid);
		downloadedBeans.remove(bean);
		downloadingBeans.remove(bean);
		return bean;
	}

	/**
	 * 更新DownloadingBean状态
	 */
	public final synchronized void updateState(MulitDownloadBean bean) {
		MulitDownloadBean oldBean = beansByUuid.get(bean.getUniqueKey());
		if (oldBean == null) {
			AppUtils.logError("changeList err,UUID=" + bean.getUniqueKey());
			return;
		} else {
			// A report with an unchanged status changes nothing, not even the fields copied below.
			if (oldBean.getDownloadStatus() == bean.getDownloadStatus())
				return;
		}
		switch (bean.getDownloadStatus()) {
			case STATE_WAITING:
			case STATE_PREPARE:
			case STATE_DOWNING:
			case STATE_PAUSE:
			case STATE_FAILED:// 下载状态切换到正在下载列表
				downloadedBeans.remove(oldBean);
				downloadingBeans.remove(oldBean);
				// The stored instance, not the argument, is moved to the front of its list, so the
				// map and the lists keep one object per key; copyBaseTo is then called from the
				// argument onto that stored instance.
				downloadingBeans.add(0, oldBean);
				break;
			default:// 当前状态不为下载中则切换到已完成列表
				downloadedBeans.remove(oldBean);
				downloadingBeans.remove(oldBean);
				downloadedBeans.add(0, oldBean);
				break;
		}

		bean.copyBaseTo(oldBean);
	}

	/**
	 * 获取已下载数量
	 */
	public final synchronized int getDownloadedCount() {
		return downloadedBeans.size();
	}

	/**
	 * 添加一个DownloadingBean(或者更新缓存中的数据)
	 */
	public final synchronized void addBean(MulitDownloadBean bean) {
		// 原来的对象可能在下载列表中，也可能在完成列表中，先从列表中干掉
		MulitDownloadBean oldBean = beansByUuid.get(bean.getUniqueKey());
		if (oldBean != null) {
			downloadingBeans.remove(oldBean);
			downloadedBeans.remove(oldBean);
		}
		// 无论此项目是否已经存在，此处是一定要执行的
		beansByUuid.put(bean.getUniqueKey(), bean);

		switch (bean.getDownloadStatus()) {
			case STATE_DOWNING:
			case STATE_WAITING:
			case STATE_PAUSE:
			case STATE_PREPARE:
			case STATE_FAILED:
				downloadingBeans.add(bean);
				break;
			default:
				downloadedBeans.add(0, bean);
				break;
		}
	}

	/**
	 * 判断当前队列中是否存在此任务,不管是完成还是下载或者准备下载的都必须存在此列队
	 */
	public final synchronized boolean containsBean(String uuid) {
		return beansByUuid.containsKey(uuid);
	}

	public final synchronized MulitDownloadBean[] getDownloadedBeans() {
		MulitDownloadBean[] beans = new MulitDownloadBean[downloadedBeans
				.size()];
		return downloadedBeans.toArray(beans);
	}

	public final synchronized MulitDownloadBean[] getDownloadingBeans() {
		MulitDownloadBean[] beans = new MulitDownloadBean[downloadingBeans
				.size()];
		return downloadingBeans.toArray(beans);
	}

	/**
	 * Every bean of the queue, downloading ones first.
	 */
	public final synchronized MulitDownloadBean[] getAllBeans() {
		ArrayList<MulitDownloadBean> beans = new ArrayList<MulitDownloadBean>(downloadingBeans);
		beans.addAll(downloadedBeans);
		return beans.toArray(new MulitDownloadBean[beans.size()]);
	}

	/**
	 * The downloading beans that are not on their way: paused or failed.
	 */
	public final synchronized MulitDownloadBean[] getPendingBeans() {
		ArrayList<MulitDownloadBean> beans = new ArrayList<MulitDownloadBean>();
		for (MulitDownloadBean bean : downloadingBeans) {
			if (bean.getDownloadStatus() == DownloadState.STATE_PAUSE || bean.getDownloadStatus() == DownloadState.STATE_FAILED) {
				beans.add(bean);
			}
		}
		return beans.toArray(new MulitDownloadBean[beans.size()]);
	}

	@Override
	public final String toString() {
		// For example "2:3" for two downloading and three finished beans.
		return downloadingBeans.size() + ":" + downloadedBeans.size();
	}
}
