/*
 * Stores MulitDownloadBean records as rows of the download table in download.db, at schema version
 * 1, mapping every field through a DownloadColumn constant. A row is identified by the pair
 * file_uid and filetype: find, save and delete all match on that pair. save tries an update first
 * and inserts only when no row matched. query is the single reader behind loadAll and find, and it
 * returns beans ordered by create_time ascending.
 */
package com.lorvotra.pictures.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvotra.pictures.download.MulitDownloadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The "download" table, one row per download with the columns of DownloadColumn. Every call opens
 * the database while holding the lock on DownloadTable.class and closes it before it returns.
 */
public final class DownloadTable extends SQLiteOpenHelper {

	/**
	 * Private, so helper instances are made only inside the static methods, one new instance per
	 * call.
	 */
	private DownloadTable(Context context) {
		super(context, "download.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Produces text such as CREATE TABLE download (_id INTEGER PRIMARY KEY AUTOINCREMENT,
		// download_url TEXT, ..., filefrom TEXT). ID is written here, and the loop skips it.
		StringBuilder sql = new StringBuilder("CREATE TABLE download (" + DownloadColumn.ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
		for (DownloadColumn column : DownloadColumn.values()) {
			if (column != DownloadColumn.ID) {
				// The pattern gives INTEGER affinity to download_state, create_time,
				// current_length, content_length, filetype, download_type and common_int_N, where
				// \d matches one digit, covering common_int_1 to common_int_6. Every other column,
				// including file_uid and filefrom, is TEXT.
				sql.append(", ").append(column).append(column.columnName.matches(
						"download_state|create_time|current_length|content_length|filetype|download_type|common_int_\\d")
						? " INTEGER" : " TEXT");
			}
		}
		db.execSQL(sql.append(")").toString());
	}

	/**
	 * Does nothing; with version 1 passed to the constructor, onCreate alone builds the table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 下载队列，按创建时间排列
	 */
	public static synchronized List<MulitDownloadBean> loadAll(Context context) {
		// With no selection, every row is returned, oldest create_time first.
		return query(context, null, null);
	}

	/**
	 * The stored download of that uid and type, or null.
	 */
	public static synchronized MulitDownloadBean find(Context context, String fileUid, int fileType) {
		// When several rows share the uid and type, the one with the smallest create_time wins,
		// because query sorts ascending and get(0) takes the first.
		List<MulitDownloadBean> list = query(context, DownloadColumn.FILE_UID + "=? AND " + DownloadColumn.FILETYPE + "=?",
				new String[] { fileUid, String.valueOf(fileType) });
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Updates the bean's row, or inserts one when it has none.
	 */
	public static synchronized void save(Context context, MulitDownloadBean bean) {
		// Every column except _id is filled, so an update overwrites the whole row with the bean's
		// current values.
		ContentValues cv = new ContentValues();
		cv.put(DownloadColumn.DOWNLOAD_URL.columnName, bean.getDownloadUrl());
		cv.put(DownloadColumn.FILENAME.columnName, bean.getFileName());
		cv.put(DownloadColumn.PATH.columnName, bean.getPath());
		cv.put(DownloadColumn.NAME.columnName, bean.getName());
		cv.put(DownloadColumn.DOWNLOAD_STATE.columnName, bean.getDownloadState());
		cv.put(DownloadColumn.CREATE_TIME.columnName, bean.getCreateTime());
		cv.put(DownloadColumn.CURRENT_LENGTH.columnName, bean.getCurrentLength());
		cv.put(DownloadColumn.CONTENT_LENGTH.columnName, bean.getContentLength());
		cv.put(DownloadColumn.FILETYPE.columnName, bean.getFileType());
		cv.put(DownloadColumn.FILE_UID.columnName, bean.getFileUid());
		cv.put(DownloadColumn.COMMON_STR_1.columnName, bean.getStr1());
		cv.put(DownloadColumn.COMMON_STR_2.columnName, bean.getStr2());
		cv.put(DownloadColumn.COMMON_STR_3.columnName, bean.getStr3());
		cv.put(DownloadColumn.COMMON_STR_4.columnName, bean.getStr4());
		cv.put(DownloadColumn.COMMON_STR_5.columnName, bean.getStr5());
		cv.put(DownloadColumn.COMMON_STR_6.columnName, bean.getStr6());
		cv.put(DownloadColumn.COMMON_STR_7.columnName, bean.getStr7());
		cv.put(DownloadColumn.COMMON_STR_8.columnName, bean.getStr8());
		cv.put(DownloadColumn.COMMON_INT_1.columnName, bean.getInt1());
		cv.put(DownloadColumn.COMMON_INT_2.columnName, bean.getInt2());
		cv.put(DownloadColumn.COMMON_INT_3.columnName, bean.getInt3());
		cv.put(DownloadColumn.COMMON_INT_4.columnName, bean.getInt4());
		cv.put(DownloadColumn.DOWNLOAD_TYPE.columnName, bean.getDownloadTypeCode());
		cv.put(DownloadColumn.COMMON_INT_5.columnName, bean.getInt5());
		cv.put(DownloadColumn.COMMON_INT_6.columnName, bean.getInt6());
		cv.put(DownloadColumn.FILEFROM.columnName, bean.getFileFrom());
		SQLiteDatabase db = new DownloadTable(context).getWritableDatabase();
		try {
			// The update matches on uid and type. Only when it changes zero rows is a new row
			// inserted, and its row id, cast to int, becomes the bean's task id. insert returns -1
			// on failure, and that value is then stored. An update leaves the bean's task id
			// unchanged.
			if (db.update("download", cv, DownloadColumn.FILE_UID + "=? AND " + DownloadColumn.FILETYPE + "=?",
					new String[] { bean.getFileUid(), String.valueOf(bean.getFileType()) }) == 0) {
				bean.setTaskId((int) db.insert("download", null, cv));
			}
		} finally {
			db.close();
		}
	}

	/**
	 * Deletes every row with the bean's uid and type and ignores the bean's other fields; when no
	 * row matches, the call simply changes nothing.
	 */
	public static synchronized void delete(Context context, MulitDownloadBean bean) {
		SQLiteDatabase db = new DownloadTable(context).getWritableDatabase();
		try {
			db.delete("download", DownloadColumn.FILE_UID + "=? AND " + DownloadColumn.FILETYPE + "=?",
					new String[] { bean.getFileUid(), String.valueOf(bean.getFileType()) });
		} finally {
			db.close();
		}
	}

	/**
	 * Runs only from loadAll and find, so it is always called while the class lock is held.
	 * Because the projection is columnNames(), each DownloadColumn columnIndex can be passed
	 * directly to the cursor getters.
	 */
	private static List<MulitDownloadBean> query(Context context, String selection, String[] args) {
		List<MulitDownloadBean> list = new ArrayList<MulitDownloadBean>();
		SQLiteDatabase db = new DownloadTable(context).getWritableDatabase();
		Cursor c = null;
		try {
			c = db.query("download", DownloadColumn.columnNames(), selection, args, null, null,
					DownloadColumn.CREATE_TIME + " asc");
			while (c.moveToNext()) {
				MulitDownloadBean bean = new MulitDownloadBean();
				bean.setTaskId(c.getInt(DownloadColumn.ID.columnIndex));
				bean.setDownloadUrl(c.getString(DownloadColumn.DOWNLOAD_URL.columnIndex));
				bean.setFileName(c.getString(DownloadColumn.FILENAME.columnIndex));
				bean.setPath(c.getString(DownloadColumn.PATH.columnIndex));
				bean.setName(c.getString(DownloadColumn.NAME.columnIndex));
				bean.setDownloadState(c.getInt(DownloadColumn.DOWNLOAD_STATE.columnIndex));
				bean.setCreateTime(c.getLong(DownloadColumn.CREATE_TIME.columnIndex));
				bean.setCurrentLength(c.getInt(DownloadColumn.CURRENT_LENGTH.columnIndex));
				bean.setContentLength(c.getInt(DownloadColumn.CONTENT_LENGTH.columnIndex));
				bean.setFileType(c.getInt(DownloadColumn.FILETYPE.columnIndex));
				bean.setFileUid(c.getString(DownloadColumn.FILE_UID.columnIndex));
				bean.setStr1(c.getString(DownloadColumn.COMMON_STR_1.columnIndex));
				bean.setStr2(c.getString(DownloadColumn.COMMON_STR_2.columnIndex));
				bean.setStr3(c.getString(DownloadColumn.COMMON_STR_3.columnIndex));
				bean.setStr4(c.getString(DownloadColumn.COMMON_STR_4.columnIndex));
				bean.setStr5(c.getString(DownloadColumn.COMMON_STR_5.columnIndex));
				bean.setStr6(c.getString(DownloadColumn.COMMON_STR_6.columnIndex));
				bean.setStr7(c.getString(DownloadColumn.COMMON_STR_7.columnIndex));
				bean.setStr8(c.getString(DownloadColumn.COMMON_STR_8.columnIndex));
				bean.setInt1(c.getInt(DownloadColumn.COMMON_INT_1.columnIndex));
				bean.setInt2(c.getInt(DownloadColumn.COMMON_INT_2.columnIndex));
				bean.setInt3(c.getInt(DownloadColumn.COMMON_INT_3.columnIndex));
				bean.setInt4(c.getInt(DownloadColumn.COMMON_INT_4.columnIndex));
				bean.setDownloadTypeCode(c.getInt(DownloadColumn.DOWNLOAD_TYPE.columnIndex));
				bean.setInt5(c.getInt(DownloadColumn.COMMON_INT_5.columnIndex));
				bean.setInt6(c.getInt(DownloadColumn.COMMON_INT_6.columnIndex));
				bean.setFileFrom(c.getString(DownloadColumn.FILEFROM.columnIndex));
				list.add(bean);
			}
		} finally {
			// c stays null when db.query throws, so the cursor is closed only if it was created;
			// the database is closed in both cases.
			if (c != null) {
				c.close();
			}
			db.close();
		}
		return list;
	}
}
