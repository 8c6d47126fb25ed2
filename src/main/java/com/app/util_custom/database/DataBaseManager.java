/*
 * Stores string values under unique string keys in a single two-column SQLite table through
 * Android's SQLiteOpenHelper. addData first removes any row for the key, using getData and
 * deleteData, and then inserts, so it replaces an existing value. Each data method opens the
 * database itself and closes it in its finally block, so callers never hold a connection between
 * calls.
 */
package com.app.util_custom.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseManager extends SQLiteOpenHelper {

	private static final String TABLE_NAME = "userinfo";
	private static final String DATABASE_NAME = "BA BeSafe DATABASE";
	private static final int DATABASE_VERSION = 2;
	private static final String KEY_ID = "key_id";
	private static final String KEY_VALUE = "value";
	
	public static DataBaseManager getInstance (Context context) 
	{
		// Each call builds a new helper; the instances share only the database file on disk.
		return new DataBaseManager(context);
	}
	
	private DataBaseManager(Context context) 
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		String CREATE_DETAIL_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME 
				+ " ("  + KEY_ID + " TEXT PRIMARY KEY," + KEY_VALUE + " TEXT" + ")";

		db.execSQL(CREATE_DETAIL_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising DATABASE_VERSION drops the table, so every stored key/value pair is lost on
		// upgrade.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	public void addData(String key,String value) 
	{
		// getData returns null on a read failure as well as on a missing key, so either case ends
		// the loop and the insert is still tried.
		while (getData(key)!= null)
		{
			deleteData(key);
		}
		
		SQLiteDatabase db = getWritableDatabase();
		
		try {
	        String sql = "INSERT INTO "+ TABLE_NAME +" (" + KEY_ID  + "," + KEY_VALUE + ") VALUES (?,?);";
	        db.execSQL(sql, new Object[] { key, value });
	        
		}catch (Exception e) {
			System.out.println("### DB Insert Fail: >> Key: " + key+ ", >> Value: " + value );
		}finally {
			db.close();
		}
	}

	public String getData(String key)
	{
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		String value = null;
		
		try 
		{
			cursor = db.query(TABLE_NAME, new String[] { KEY_ID,KEY_VALUE}, KEY_ID + "=?", new String[] { key }, null, null, null, null);
			if (cursor != null 
					&& cursor.getCount() > 0) 
			{
				cursor.moveToFirst();
				// Column index 1 is KEY_VALUE because the projection lists KEY_ID first and
				// KEY_VALUE second.
				value =  cursor.getString(1);
			}
			
		} catch (Exception e) 
		{
			System.out.println("###  DB Read Fail: >> Key: " + key);
		}finally {
			
			if (cursor != null)
			{
				cursor.close();
			}
			
			db.close();
		}

		return value;
	}

	public void deleteData(String id)
	{
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.delete(TABLE_NAME, KEY_ID + " = ?" , new String[]{id});
		} catch (Exception e) {
			System.out.println("### DB Delete Fail: >> Key: " + id);
		}finally {
			db.close();
		}
	}
}
