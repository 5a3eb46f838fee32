/*
 * Static entry points for adding, starting, resuming, pausing, removing and deleting downloads and
 * for registering listeners, each one delegating to DownloadHandlerHolder. Methods that need a
 * holder call getInstance, while speed, wifi, pause, state-copy and stop calls use peekInstance
 * and do nothing when it returns null. Before beans are queued, each is looked up by uid and type
 * through AppInstalledChecker.findDownload so that a stored record is reused, and its state is
 * reset to STATE_INIT with a child flag chosen by deleteFile.
 */
package com.lorvotra.pictures.download;

import android.app.Activity;
import android.content.Context;

import com.lorvotra.pictures.database.AppInstalledChecker;
import com.lorvotra.pictures.util.SettingPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;

/**
 * Download系统帮助类
 */
public final class DownloadHelper {

  /**
   * Returns the holder's speed-monitor reading, or 0 when no holder exists yet; it never creates
   * one.
   */
  public static int getDownloadSpeed() {
    final DownloadHandlerHolder holder = DownloadHandlerHolder.peekInstance();
    return holder != null ? holder.getSpeedMonitor().getSpeed() : 0;
  }
  
  /**
   * 添加“下载事件”，状态置为STATE_INIT
   * @see DownloadHandlerHolder#add(MulitDownloadBean)
   */
  public static void addDownload(Context context, int fileType, String fileUID, boolean deleteFile) {
    MulitDownloadBean bean = null;
    DownloadHandlerHolder holder = DownloadHandlerHolder.getInstance(context);
    // A stored record with this uid and type is reused with all its fields; otherwise a new bean
    // carrying only the type and uid is made.
    bean = AppInstalledChecker.findDownload(context, fileUID, fileType);
    if (bean != null) {
      // deleteFile selects CHILD_INIT_DELETE_FILE, otherwise CHILD_EMPTY, and that flag is set
      // together with STATE_INIT.
      bean.setDownloadStateWithFlags(DownloadState.STATE_INIT,
                                     deleteFile ? ChildDownloadState.CHILD_INIT_DELETE_FILE.flagValue
                                                : ChildDownloadState.CHILD_EMPTY.flagValue);
    } else {
      bean = new MulitDownloadBean();
      bean.setFileType(fileType);
      bean.setFileUid(fileUID);
      bean.setDownloadStateWithFlags(DownloadState.STATE_INIT,
                                     deleteFile ? ChildDownloadState.CHILD_INIT_DELETE_FILE.flagValue
                                                : ChildDownloadState.CHILD_EMPTY.flagValue);
    }
    holder.add(bean);
  }

  /**
   * 删除下载
   */
  public static void removeDownload(Context context, MulitDownloadBean bean) {
    DownloadHandlerHolder holder = DownloadHandlerHolder.getInstance(context);
    holder.remove(bean);
  }

  public static void removeDownloadByUrl(Context context, String url) {
    // Throws NullPointerException here when context is null, before the holder is created.
    context.hashCode();
    DownloadHandlerHolder holder = DownloadHandlerHolder.getInstance(context);
    holder.removeByUrl(url);
  }

  public static void startDownloads(Context context, MulitDownloadBean[] beans, 
                                    boolean deleteFile) {
    // A null or empty array returns at once, without creating the holder.
    if (beans == null || beans.length <= 0) {
      return;
    }
    context.hashCode();
    DownloadHandlerHolder holder = DownloadHandlerHolder.getInstance(context);
    MulitDownloadBean bean = null;
    // Null entries are skipped and stay null in the array passed to addAll.
    for (int i = 0; i < beans.length; i++) {
      if (beans[i] == null) {
        continue;
      }
      bean = AppInstalledChecker.findDownload(context, beans[i].getFileUid(), beans[i].getFileType());
      if (bean == null) {
        bean = new MulitDownloadBean();
        bean.setFileType(beans[i].getFileType());
        bean.setFileUid(beans[i].getFileUid());
      }
      // 修改状态标记
      bean.setDownloadStateWithFlags(DownloadState.STATE_INIT,
                                     deleteFile ? ChildDownloadState.CHILD_INIT_DELETE_FILE.flagValue
                                                : ChildDownloadState.CHILD_EMPTY.flagValue);
      // The caller's array is changed in place: each non-null entry is replaced by the stored or
      // new bean, so the caller's own objects are not the ones queued.
      beans[i] = bean;
    }
    holder.addAll(beans);
  }

  /**
   * 添加下载变化监听器
   */
  public static void addListener(DownloadCallback callback) {
    DownloadHandlerHolder.addListener(callback);
  }
  
  public static void removeListener(DownloadCallback callback) {
    DownloadHandlerHolder.removeListener(callback);
  }

  /**
   * 添加下载变化监听器
   */
  public static void addListenerAndNotify(DownloadCallback callback, boolean isImmediately) {
    DownloadHandlerHolder.addListenerAndNotify(callback, isImmediately);
  }

  public static void setWifiOnly(boolean wifiOnly) {
    // Only an existing holder is updated; a call made before the holder exists has no effect here.
    DownloadHandlerHolder holder = DownloadHandlerHolder.peekInstance();
    if (holder != null) {
      holder.setWifiOnly(wifiOnly);
    }
  }
  
  public static boolean startDownload(Context context,
                                      MulitDownloadBean bean,
                                      boolean deleteFile) {
    // Same as startDownloadSafely with the availability check enabled.
    return startDownloadSafely(context, bean, deleteFile, true);
  }
  
  /**
   * 发起下载任务
   * 
   * @return 如果立即开始下载为true。<br />
   *         如果需要用户确认是否开始下载则为false
   */
  public static boolean startDownloadSafely(Context context,
                                      MulitDownloadBean bean,
                                      boolean deleteFile,
                                      boolean check) {
    boolean started;
    // The dialog appears only when check is true, context is an Activity and the bean is not
    // available. From a non-Activity context, the download starts even when the bean is
    // unavailable.
    if (check && context instanceof Activity && !bean.isDownloadAvailable()) {
      // 先弹框让用户确认
      ((Activity) context).runOnUiThread(new DialogRunnable(context, bean, deleteFile));
      started = false;
    } else {
      // Starts the download at once on the holder for the application context and returns true.
      DownloadHandlerHolder
          .getInstance(context.getApplicationContext()).start(bean, deleteFile);
      started = true;
    }
    return started;
  }

  /**
   * 重新下载
   */
  public static boolean resumeDownloads(Context context, MulitDownloadBean[] beanArray) {
    boolean resumed = false;
    if (beanArray != null && beanArray.length > 0) {
      // Only the first bean is checked, and only for an Activity context; a null first bean skips
      // the check entirely.
      if (context instanceof Activity && beanArray.length > 0) {
        Activity activity = (Activity) context;
        // 只检查第一个任务，不可下载时提示用户
        MulitDownloadBean bean = beanArray[0];
        if (bean != null && !bean.isDownloadAvailable()) {
          // Posts the storage_not_avaliable toast and returns false without resuming any bean.
          activity.runOnUiThread(new ToastRunnable(context));
          return false;
        }
      }
      // 断点下载
      DownloadHandlerHolder
          .getInstance(context.getApplicationContext()).resumeAll(beanArray);
      // true means resumeAll was called, whatever it then did; a null or empty array returns
      // false.
      resumed = true;
    }
    return resumed;
  }

  /**
   * 暂停所有下载
   */
  public static void pauseAll() {
    // peekInstance is used, so pausing when no holder exists does nothing.
    DownloadHandlerHolder holder = DownloadHandlerHolder.peekInstance();
    if (holder != null) {
      holder.pauseAll();
    }
  }

  /**
   * 暂停一个下载
   */
  public static void pauseDownload(MulitDownloadBean bean) {
    // Does nothing when no holder exists.
    DownloadHandlerHolder holder = DownloadHandlerHolder.peekInstance();
    if (holder != null) {
      holder.pause(bean);
    }
  }

  /**
   * Gives bean the current state and progress of the same download; does nothing when the service
   * is not running or does not hold it.
   */
  public static void copyCurrentState(MulitDownloadBean bean) {
    DownloadHandlerHolder holder = DownloadHandlerHolder.peekInstance();
    if (holder != null) {
      holder.copyStateTo(bean);
    }
  }

  /**
   * 删除下载任务
   */
  public static boolean deleteDownload(Context context, MulitDownloadBean bean) {
    // The storage-saving setting in the SETTING_PRE preferences decides whether the holder also
    // removes the file. The method returns whatever holder.delete reports.
    boolean deleteFile = SharedPrefsUtil.getBoolean(context, "SETTING_PRE",
        SettingPrefs.settingStorageSaving.key,
        SettingPrefs.settingStorageSaving.defaultValue.booleanValue());
    DownloadHandlerHolder holder = DownloadHandlerHolder.getInstance(context.getApplicationContext());
    return holder.delete(bean, deleteFile);
  }
  
  /**
   * 停止下载服务
   */
  public static void stopService() {
    // Uses peekInstance, so it never creates a holder just to stop it.
    DownloadHandlerHolder holder = DownloadHandlerHolder.peekInstance();
    if (holder != null) {
      holder.stopService();
    }
  }
  
}
