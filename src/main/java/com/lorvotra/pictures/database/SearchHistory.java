/*
 * Keeps a per-type history of search keywords in the SQLite table search_history, with columns for
 * type, keyword and creation time. Every method takes the SearchDbHelper singleton and holds the
 * lock on SearchDbHelper.class for the whole database round trip. It opens the writable database
 * and closes it, along with any cursor, in a finally block, so calls from different threads run
 * one after another and none leaves the database open. saveKeyword inserts or refreshes a keyword
 * and trims its type to ten rows, loadHistory reads a type newest first, and the two delete
 * methods remove one keyword or a whole type.
 */
package com.lorvotra.pictures.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvotra.pictures.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class SearchHistory {

	/**
	 * Removes the rows whose keyword and type both match exactly; type is bound as text here,
	 * while the other methods take an int. The result is true whenever delete ran without
	 * throwing, even if no row matched.
	 */
	public static boolean deleteKeyword(Context c, String keyword, String type) {
		boolean isSuccess = false;
		SQLiteDatabase db = null;
		SearchDbHelper dbHelper = SearchDbHelper.getInstance(c);
		synchronized (SearchDbHelper.class) {
			try {
				db = dbHelper.getWritableDatabase();
				db.delete("search_history",
						SearchHistoryColumn.KEYWORD.columnName
								+ " =? AND "
								+ SearchHistoryColumn.TYPE.columnName + " =?",
						new String[] { keyword, type });
				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
				isSuccess = false;
			} finally {
				if (null != db && db.isOpen()) {
					db.close();
				}
			}
		}
		return isSuccess;
	}

	/**
	 * Clears the whole history of one type; as in deleteKeyword, true only means that no exception
	 * occurred.
	 */
	public static boolean deleteByType(Context c, int type) {
		boolean isSuccess = false;
		SQLiteDatabase db = null;
		SearchDbHelper dbHelper = SearchDbHelper.getInstance(c);
		synchronized (SearchDbHelper.class) {
			try {
				db = dbHelper.getWritableDatabase();
				db.delete("search_history",
						SearchHistoryColumn.TYPE.columnName + "=?",
						new String[] { type + "" });
				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
				isSuccess = false;
			} finally {
				if (null != db && db.isOpen()) {
					db.close();
				}
			}
		}
		return isSuccess;
	}

	/**
	 * Returns the keywords of one type ordered by creation time, newest first. The result is null
	 * if the query throws before the list is created, and holds only the rows read so far if
	 * reading fails midway; an empty table gives an empty list.
	 */
	public static List<String> loadHistory(Context c, int type) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<String> list = null;
		SearchDbHelper dbHelper = SearchDbHelper.getInstance(c);
		synchronized (SearchDbHelper.class) {
			try {
				db = dbHelper.getWritableDatabase();
				cursor = db.query("search_history",
						new String[] { SearchHistoryColumn.KEYWORD.columnName },
						SearchHistoryColumn.TYPE.columnName + "=" + type, null,
						null, null, SearchHistoryColumn.CREATETIEM.columnName
								+ "  desc");
				list = new ArrayList<String>();
				while (cursor.moveToNext()) {
					list.add((cursor.getString(cursor
							.getColumnIndex(SearchHistoryColumn.KEYWORD.columnName))));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != cursor) {
					cursor.close();
				}
				if (null != db && db.isOpen()) {
					db.close();
				}
			}
		}
		return list;
	}

	public static void saveKeyword(Context c, int type, String keyword) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		// Normalization happens before the empty check, so input that normalizes to null or ""
		// saves nothing and never opens the database.
		keyword = AppUtils.normalizeKeyword(keyword);
		if (null != keyword && !"".equals(keyword)) {
			SearchDbHelper dbHelper = SearchDbHelper.getInstance(c);
			synchronized (SearchDbHelper.class) {
				try {
					db = dbHelper.getWritableDatabase();
					// The keyword match ignores case, so saving "Sunset" after "sunset" refreshes
					// the stored row instead of adding a second one.
					boolean isExist = (db == null) ? false : (cursor = db.query(
							"search_history",
							new String[] { SearchHistoryColumn.KEYWORD.columnName },
							SearchHistoryColumn.TYPE.columnName + "=" + type
									+ " AND " + SearchHistoryColumn.KEYWORD
									+ " = ? COLLATE NOCASE", new String[]{keyword}, null, null,
							SearchHistoryColumn.CREATETIEM.columnName + " asc"))
							.getCount() != 0;
					cursor.close();
					// A keyword that is already stored in this type, in any case, only has its
					// timestamp refreshed, so the row count stays the same.
					if (isExist) {
						db.execSQL("update search_history"
								+ " set "
								+ SearchHistoryColumn.CREATETIEM.columnName
								+ " = "
								+ (System.currentTimeMillis())
								+ "  where "
								+ SearchHistoryColumn.KEYWORD
								+ " = ? COLLATE NOCASE AND "
								+ SearchHistoryColumn.TYPE.columnName + " = ?",
								new Object[] { keyword, type }
						);
					} else {
						int count = (db == null) ? 0 : (cursor = db.query(
								"search_history",
								new String[] { SearchHistoryColumn.KEYWORD.columnName },
								SearchHistoryColumn.TYPE.columnName + "="
										+ type, null, null, null,
								SearchHistoryColumn.CREATETIEM.columnName
										+ "  asc")).getCount();
						cursor.close();
						// drop the oldest entry once more than nine are stored
						if (count > 9) {
							cursor = db.query("search_history",
									new String[] { SearchHistoryColumn.CREATETIEM.columnName },
									SearchHistoryColumn.TYPE.columnName + "="
											+ type, null, null, null,
									SearchHistoryColumn.CREATETIEM.columnName
											+ "  asc");
							// moveToFirst lands on the oldest row because the query sorts by
							// creation time ascending. Example: with ten rows of this type, count
							// is 10, the oldest row is deleted and the insert below brings the
							// type back to ten.
							cursor.moveToFirst();
							long time = cursor.getLong(cursor
									.getColumnIndex(SearchHistoryColumn.CREATETIEM.columnName));
							db.delete("search_history",
									SearchHistoryColumn.CREATETIEM.columnName
											+ "=" + time, null);
						}
						ContentValues cv = new ContentValues();
						cv.put(SearchHistoryColumn.TYPE.columnName, type);
						cv.put(SearchHistoryColumn.KEYWORD.columnName, keyword);
						cv.put(SearchHistoryColumn.CREATETIEM.columnName,
								System.currentTimeMillis());
						db.insert("search_history", null, cv);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (null != cursor) {
						cursor.close();
					}
					if (null != db && db.isOpen()) {
						db.close();
					}
				}
			}
		}
	}
}
