/*
 * Stores push records in a SQLite table through PushDbOpenHelper. open must run before any other
 * instance method and close after the last, since every call goes through the database field that
 * open sets. Table name, column names and WHERE fragments come from the static strings table, and
 * projection lists the eight columns every query returns in a fixed order. Query methods return a
 * cursor already on its first row, which readRecord then copies into a PushRecord.
 */
package cn.jpush.android.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.android.http.Logger;

/**
 * Push Record DAO
 */
public final class PushRecordDao {
	
	private Context context;
	private SQLiteDatabase database;
	private PushDbOpenHelper dbHelper;
	
	/**
	 * Order matters: readRecord reads positions 1 to 7 by index, and position 0, set from the
	 * sixteenth initializer entry, is not read.
	 */
	public static final String projection[] = new String[8];
	/**
	 * strings[4] is the table name; indexes 0, 1, 2, 5, 6, 7 and 8 are record columns; the rest
	 * are WHERE fragments joined to values by concatenation.
	 */
	private static final String strings[] = new String[15];
	
	public PushRecordDao(Context context) {
		this.context = context;
	}
	
	/**
	 * Read Record
	 */
	public static void readRecord(Cursor cursor, PushRecord record) {
		
		// A null or empty cursor only logs. The cursor must already sit on a row, which the query
		// methods arrange with moveToFirst.
		if (cursor != null && cursor.getCount() != 0) {
			if (record == null) {
				record = new PushRecord();
			}
			
			// Indexes follow projection: 1 id, 2 state, 3 ttl, 4 mode, 5 token, 6 receivedTime, 7
			// showTime.
			record.setId(cursor.getLong(1));
			record.setState(cursor.getInt(2));
			record.setTtl(cursor.getInt(3));
			record.setMode(cursor.getInt(4));
			record.setToken(cursor.getString(5));
			record.setReceivedTime(cursor.getLong(6));
			record.setShowTime(cursor.getLong(7));
			
			record.toString();
			Logger.debug();
			
		} else {
			Logger.verbose();
		}
	}
	
	/**
	 * Insert Record to DB; the state flags always start as 1, 0, 0
	 * 
	 * @return row ID of inserted record
	 */
	public final long insertRecord(long id, int state, int ttl, int mode, String token, long receivedTime, long showTime) {
		ContentValues values = new ContentValues();
		values.put(PushRecordDao.strings[6], id);
		values.put(PushRecordDao.strings[2], 1);
		values.put(PushRecordDao.strings[1], 0);
		values.put(PushRecordDao.strings[0], 0);
		values.put(PushRecordDao.strings[8], token);
		values.put(PushRecordDao.strings[5], receivedTime);
		values.put(PushRecordDao.strings[7], showTime);
		// Returns the new row ID, or -1 when SQLite reports an error.
		return database.insert(PushRecordDao.strings[4], null, values);
	}
	
	/**
	 * Reset the state flags of the records matched by a fixed selection
	 */
	public final boolean markAllRead() {
		// strings[3] is the whole WHERE clause and no arguments are bound, so nothing else narrows
		// which rows change.
		String where = PushRecordDao.strings[3];
		ContentValues values = new ContentValues();
		values.put(PushRecordDao.strings[2], 0);
		values.put(PushRecordDao.strings[1], 1);
		values.put(PushRecordDao.strings[0], 0);
		// True when at least one row changed.
		return database.update(PushRecordDao.strings[4], values, where, null) > 0;
	}
	
	public final void open() {
		// A new helper is made on each call; if opening for writing throws, the readable database
		// is used instead.
		dbHelper = new PushDbOpenHelper(context);
		try {
			database = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			database = dbHelper.getReadableDatabase();
		}
	}
	
	public final void close() {
		database.close();
	}
	
	public final boolean updateRecord(long id, int state, int ttl, int mode, String token, long receivedTime, long showTime) {
		// The id is appended as text rather than bound; id 42 gives strings[9] followed by "42".
		// The mode column is written as 0 whatever mode is passed.
		String where = PushRecordDao.strings[9] + String.valueOf(id);
		ContentValues values = new ContentValues();
		values.put(PushRecordDao.strings[6], id);
		values.put(PushRecordDao.strings[2], state);
		values.put(PushRecordDao.strings[1], ttl);
		values.put(PushRecordDao.strings[0], 0);
		values.put(PushRecordDao.strings[8], token);
		values.put(PushRecordDao.strings[5], receivedTime);
		values.put(PushRecordDao.strings[7], showTime);
		return database.update(PushRecordDao.strings[4], values, where, null) > 0;
	}
	
	/**
	 * Query pending push records
	 * 
	 * @return Cursor
	 */
	public final Cursor queryPending(int flag, long currentTime) {
		// Selection is strings[10], the literal 1, strings[11], then currentTime; at currentTime
		// 1000 that is strings[10] + "1" + strings[11] + "1000".
		String selection = PushRecordDao.strings[10] + String.valueOf(1) +
				PushRecordDao.strings[11] + "" + String.valueOf(currentTime);
		// The first argument true makes the query DISTINCT, dropping duplicate rows.
		Cursor cursor = database.query(true, PushRecordDao.strings[4], PushRecordDao.projection, selection, null, null, null, null, null);
		if (cursor != null) cursor.moveToFirst();
		return cursor;
	}
	
	/**
	 * Query push records by id
	 * 
	 * @return Cursor
	 */
	public final Cursor queryByKey(long id, int flag) {
		// Joins the id with two fixed fragments, strings[14] then strings[13].
		String selection = PushRecordDao.strings[9] + String.valueOf(id) +
				PushRecordDao.strings[14] + PushRecordDao.strings[13];
		Cursor cursor = database.query(true, PushRecordDao.strings[4], PushRecordDao.projection, selection, null, null, null, null, null);
		if (cursor != null) cursor.moveToFirst();
		return cursor;
	}
	
	public final Cursor queryExpired(long timebegin, long timeend) {
		// Both bounds come from timebegin: with timebegin 1000000 the clause embeds 1300000
		// (300000 added) and 1000000.
		String selection = PushRecordDao.strings[12] + String.valueOf(timebegin + 5 * 60 * 1000) +
				PushRecordDao.strings[11] + "" + String.valueOf(timebegin);
		Cursor cursor = database.query(true, PushRecordDao.strings[4], PushRecordDao.projection, selection, null, null, null, null, null);
		if (cursor != null) cursor.moveToFirst();
		return cursor;
	}
	
	static {
		
		// XOR-encoded column names and selection fragments; the last one is the first projection column
		String[] encoded = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		// Keys 88, 19, 3, 43, 57 cycle by position % 5. Entries 0 to 14 fill strings, and entry 15
		// fills projection[0].
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int position = 0;
			do {
				int key;
				switch (position % 5) {
				case 0:
					key = 88;
					break;
				case 1:
					key = 19;
					break;
				case 2:
					key = 3;
					break;
				case 3:
					key = 43;
					break;
				default:
					key = 57;
					break;
				}
				chars[position] = (char) (key ^ chars[position]);
				position++;
			} while (position < chars.length);
			String value = new String(chars).intern();
			if (index < PushRecordDao.strings.length) {
				PushRecordDao.strings[index] = value;
			} else {
				PushRecordDao.projection[0] = value;
			}
		}
		// The remaining projection slots copy the record columns in the order readRecord reads
		// them.
		PushRecordDao.projection[1] = PushRecordDao.strings[6];
		PushRecordDao.projection[2] = PushRecordDao.strings[2];
		PushRecordDao.projection[3] = PushRecordDao.strings[1];
		PushRecordDao.projection[4] = PushRecordDao.strings[0];
		PushRecordDao.projection[5] = PushRecordDao.strings[8];
		PushRecordDao.projection[6] = PushRecordDao.strings[5];
		PushRecordDao.projection[7] = PushRecordDao.strings[7];
		
	}
}
