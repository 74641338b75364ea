/*
 * Stores and reads notification rows in the notice table through NoticeDbHelper, and every method
 * opens the database, runs one statement and closes it again. deleteById and updateContent match
 * rows by notifactionId, not by the table's own autoincrement id.
 */
package com.renterio.and.db.notice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renterio.and.db.NoticeDbHelper;

import java.util.ArrayList;
import java.util.List;

public class NoticeDao {
	private NoticeDbHelper dbHelper;
	private Context context;
	
	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	
	
	public NoticeDao(Context context) {
		this.context = context;
		this.dbHelper = new NoticeDbHelper(context);
	}
	
	/**
	 * 保存
	 * @param id
	 */
	public void save(long id,String notifactionAlert,String notifactionTitle,String notifactionContent) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// The long id goes into a varchar column, so it reads back as decimal text, which
		// HomeActivity parses with Integer.parseInt.
		values.put("notifactionId", id);
		values.put("notifactionAlert", notifactionAlert);
		values.put("notifactionTitle", notifactionTitle);
		values.put("notifactionContent", notifactionContent);
		db.insert("notice", null, values);
		db.close();
	}
	
	public void clear(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("notice", null, null);
		db.close();
	}
	
	/**
	 * Rows come newest first, each as {notifactionId, alert, title, content}. An empty table gives
	 * an empty list, never null.
	 */
	public List<String[]> loadAll() {
		List<String[]> list = new ArrayList<String[]>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("notice", new String[] {"notifactionId","notifactionAlert","notifactionTitle","notifactionContent" }, null, null, null, null, "id desc");
		while (cursor.moveToNext()) {
			list.add(new String[] { cursor.getString(0), cursor.getString(1),
					cursor.getString(2),cursor.getString(3)});
		}
		cursor.close();
		db.close();
		return list;
	}
	
	/**
	 * 根据id删除
	 * @param id
	 */
	public void deleteById(String id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Every row with that notifactionId is deleted, duplicates included.
		db.delete("notice", "notifactionId=?", new String[] { id });
		db.close();
	}
	
	/**
	 * 根据id修改content状态
	 * @param id
	 */
	public void updateContent(String id,int mode) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Replaces the whole content value with the mode number, overwriting any JSON stored
		// there, on every row with that notifactionId.
		values.put("notifactionContent", mode);
		db.update("notice", values, "notifactionId=?", new String[] { id });
		db.close();
	}
}
