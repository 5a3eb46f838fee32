/*
 * Opens the local search database and creates its one history table, with an autoincrement id, a
 * type, a keyword and a creation time. A single static helper is shared across callers and is
 * bound to the application context.
 */
package com.lorvotra.pictures.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The search database with its one table "search_history", which SearchHistory reads and writes.
 */
public final class SearchDbHelper extends SQLiteOpenHelper {

	/**
	 * Shared across threads; access to it goes through the synchronized getInstance.
	 */
	private static SearchDbHelper instance;
	private final Context context;

	private SearchDbHelper(Context context) {
		// Schema version 1; a change to the table needs a higher number and an onUpgrade body.
		super(context, "search.db", null, 1);
		this.context = context;
	}

	/**
	 * One helper per application.
	 */
	public static synchronized SearchDbHelper getInstance(Context context) {
		// Compares by identity, so a helper is only rebuilt if a different application context
		// shows up.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new SearchDbHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE search_history (" + SearchHistoryColumn.ID.columnName
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + SearchHistoryColumn.TYPE.columnName + " INTEGER, "
				+ SearchHistoryColumn.KEYWORD.columnName + " TEXT, "
				+ SearchHistoryColumn.CREATETIEM.columnName + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
