/*
 * One-method callback that receives two int codes and an array of objects.
 */
package com.lorvotra.pictures.database;

public interface DataChangeListener {
  public void onDataChanged(int dataType, int changeType, Object[] objs);
}
