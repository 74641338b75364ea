/*
 * Opens the jpush.db SQLite database at version 1 and, when it is first created, makes the notice
 * table: an autoincrement id plus columns for a notification's id, alert, title and content, which
 * NoticeDao reads and writes.
 */
package com.renterio.and.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoticeDbHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "jpush.db";

	public static final String TABLE_NAME = "notice";

	public static final int DB_VERSION = 1;

	public NoticeDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table notice(id integer primary key autoincrement,notifactionId varchar(20),notifactionAlert text,notifactionTitle text, notifactionContent text);";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
