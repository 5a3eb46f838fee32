/*
 * Enum of four columns, _id, type, keyword and createtime, with indices 0 to 3, each chained from
 * the previous constant.
 */
package com.lorvotra.pictures.database;

public enum SearchHistoryColumn {
	ID("_id", 0), 
	TYPE("type", ID.columnIndex + 1),
	KEYWORD("keyword", TYPE.columnIndex + 1), 
	CREATETIEM("createtime", KEYWORD.columnIndex + 1);

	private SearchHistoryColumn(String column_name, int column_index) {
		this.columnName = column_name;
		this.columnIndex = column_index;
	}

	/**
	 * Both fields are public and not final, so any code can reassign them after the constants are
	 * built.
	 */
	public String columnName;
	public int columnIndex;
}
