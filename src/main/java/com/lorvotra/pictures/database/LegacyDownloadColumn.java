/*
 * Enum of a second download column list that uses the same names and index chaining as
 * DownloadColumn but has no download_state, create_time or current_length. Every index from
 * CONTENT_LENGTH on is therefore three lower: CONTENT_LENGTH is 5, FILE_UID is 7, DOWNLOAD_TYPE is
 * 20 and FILEFROM is 23, across 24 constants.
 */
package com.lorvotra.pictures.database;

public enum LegacyDownloadColumn {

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
   * 下载文件总长度
   */
  CONTENT_LENGTH("content_length", NAME.columnIndex + 1),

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

  DOWNLOAD_TYPE("download_type", COMMON_INT_4.columnIndex + 1),

  COMMON_INT_5("common_int_5", DOWNLOAD_TYPE.columnIndex + 1),

  COMMON_INT_6("common_int_6", COMMON_INT_5.columnIndex + 1),

  /**
   * 下载文件来源
   */
  FILEFROM("filefrom", COMMON_INT_6.columnIndex + 1);

  private LegacyDownloadColumn(String columnName, int columnIndex) {
    this.columnName = columnName;
    this.columnIndex = columnIndex;
  }

  public final int columnIndex;

  public final String columnName;

  /**
   * Returns a new array with names in declaration order, so names[i] is the column whose
   * columnIndex is i, ready to use as a query projection.
   */
  public static String[] columnNames() {
    LegacyDownloadColumn values[] = values();
    String names[] = new String[values.length];
    for (int i = 0; i < names.length; i++)
      names[i] = values[i].columnName;
    return names;
  }

  /**
   * Returns the SQL name, so a constant concatenates into SQL text as its column name.
   */
  public final String toString() {
    return columnName;
  }

}
