/*
 * Enum of the download table's columns, in order, each with its SQL name and a zero-based index.
 * Each index is the previous constant's index plus one, so ID is 0, DOWNLOAD_STATE is 5, FILE_UID
 * is 10 and FILEFROM is 26, across 27 constants. columnNames() lists the names in the same order.
 * DownloadTable uses that array as its query projection, so a cursor position equals columnIndex,
 * and it builds its CREATE TABLE statement in this same order.
 */
package com.lorvotra.pictures.database;

public enum DownloadColumn {
  
  ID("_id", 0),
  
  /**
   * 下载地址
   */
  DOWNLOAD_URL("download_url", ID.columnIndex + 1),
  
  /**
   * 文件名
   */
  FILENAME("filename", DOWNLOAD_URL.columnIndex + 1),
  
  /**
   * 文件路径
   */
  PATH("path", FILENAME.columnIndex + 1),
  
  /**
   * 下载名称
   */
  NAME("name", PATH.columnIndex + 1),
  
  /**
   * 下载状态
   */
  DOWNLOAD_STATE("download_state", NAME.columnIndex + 1),
  
  CREATE_TIME("create_time", DOWNLOAD_STATE.columnIndex + 1),

  /**
   * 下载文件当前长度
   */
  CURRENT_LENGTH("current_length", CREATE_TIME.columnIndex+1),
  
  /**
   * 下载文件总长度
   */
  CONTENT_LENGTH("content_length", CURRENT_LENGTH.columnIndex+1),
  
  /**
   * 下载文件类型
   */
  FILETYPE("filetype", CONTENT_LENGTH.columnIndex + 1),

  FILE_UID("file_uid", FILETYPE.columnIndex + 1),

  COMMON_STR_1("common_str_1", FILE_UID.columnIndex + 1),

  COMMON_STR_2("common_str_2", COMMON_STR_1.columnIndex + 1),

  COMMON_STR_3("common_str_3", COMMON_STR_2.columnIndex + 1),
  
  COMMON_STR_4("common_str_4", COMMON_STR_3.columnIndex + 1),
  
  COMMON_STR_5("common_str_5", COMMON_STR_4.columnIndex + 1),
  
  COMMON_STR_6("common_str_6", COMMON_STR_5.columnIndex + 1),
  
  COMMON_STR_7("common_str_7", COMMON_STR_6.columnIndex + 1),
  
  COMMON_STR_8("common_str_8", COMMON_STR_7.columnIndex + 1),
  
  COMMON_INT_1("common_int_1", COMMON_STR_8.columnIndex + 1),

  COMMON_INT_2("common_int_2", COMMON_INT_1.columnIndex + 1),

  COMMON_INT_3("common_int_3", COMMON_INT_2.columnIndex + 1),
  
  COMMON_INT_4("common_int_4", COMMON_INT_3.columnIndex + 1),
  
  /**
   * DOWNLOAD_TYPE sits between COMMON_INT_4 and COMMON_INT_5. Inserting or moving any constant
   * shifts the index of every later one, which changes both the table's column order and the
   * cursor positions that DownloadTable reads.
   */
  DOWNLOAD_TYPE("download_type", COMMON_INT_4.columnIndex + 1),

  COMMON_INT_5("common_int_5", DOWNLOAD_TYPE.columnIndex + 1),

  COMMON_INT_6("common_int_6", COMMON_INT_5.columnIndex + 1),
  
  /**
   * 下载文件来源
   */
  FILEFROM("filefrom", COMMON_INT_6.columnIndex + 1);

  private DownloadColumn(String columnName, int columnIndex) {
    this.columnName = columnName;
    this.columnIndex = columnIndex;
  }

  public final int    columnIndex;

  public final String columnName;

  /**
   * Returns a new array on each call with names in declaration order, so names[i] is the column
   * whose columnIndex is i.
   */
  public static String[] columnNames() {
    DownloadColumn values[] = values();
    String names[] = new String[values.length];
    for (int i = 0; i < names.length; i++)
      names[i] = values[i].columnName;
    return names;
  }

  /**
   * Returns the SQL name, so a constant can be concatenated straight into SQL text, as
   * DownloadTable does in its selections.
   */
  public final String toString() {
    return columnName;
  }

}
