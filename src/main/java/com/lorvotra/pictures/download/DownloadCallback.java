/*
 * Listener interface with a list-change callback and a per-bean boolean check.
 */
package com.lorvotra.pictures.download;

import java.util.List;

public interface DownloadCallback {
  public void onListChanged(List<MulitDownloadBean> beans);
  
  public boolean accept(MulitDownloadBean bean);
}
