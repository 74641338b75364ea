package com.renterio.and;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renterio.and.bean.Loctionbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置记录的本地存储（location.db 的 location 表）
 */
public class LocationDao {

	private static final String DB_NAME = "location.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE_NAME = "location";

	private final LocationDbHelper dbHelper;

	public LocationDao(Context context) {
		this.dbHelper = new LocationDbHelper(context);
	}

	public void saveLocation(Loctionbean location) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("userName", location.getUserName());
		values.put("longitude", location.getLongitude());
		values.put("latitude", location.getLatitude());
		values.put("altitude", location.getAltitude());
		values.put("ctime", location.getCtime());
		db.insert(TABLE_NAME, null, values);
		db.close();
	}

	/** 按保存的先后顺序返回全部记录 */
	public List<Loctionbean> findAllLocations() {
		List<Loctionbean> list = new ArrayList<Loctionbean>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE_NAME, new String[] { "userName", "longitude", "latitude", "altitude",
				"ctime" }, null, null, null, null, "id asc");
		while (cursor.moveToNext()) {
			Loctionbean location = new Loctionbean();
			location.setUserName(cursor.getString(0));
			location.setLongitude(cursor.getString(1));
			location.setLatitude(cursor.getString(2));
			location.setAltitude(cursor.getString(3));
			location.setCtime(cursor.getString(4));
			list.add(location);
		}
		cursor.close();
		db.close();
		return list;
	}

	private static class LocationDbHelper extends SQLiteOpenHelper {

		LocationDbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table " + TABLE_NAME
					+ "(id integer primary key autoincrement,userName text,longitude text,latitude text,altitude text,ctime text);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
