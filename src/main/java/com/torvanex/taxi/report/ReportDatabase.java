/*
 * Lazily creates one ReportDatabase bound to the app context and opens the report database through
 * ReportOpenHelper. Every insert, delete and query runs inside the static lock, so helper access
 * is serialised. getInstance uses double-checked locking on the volatile instance, so only the
 * first caller builds the helper. Callers own the cursors returned by rawQuery and query and must
 * close them.
 */
package com.torvanex.taxi.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import com.torvanex.taxi.map.Location;

/**
 * 存储或统计数据库
 */
public final class ReportDatabase {
		
	/**
	 * lock also guards singleton creation, so getInstance and CloseDatabaseTask contend with data
	 * calls for it.
	 */
	static Object lock = new Object();
	SQLiteOpenHelper helper;
	
	/** 单例对象 */
	private static volatile ReportDatabase instance = null;
	
	/** 初始化数据库表结构的SQL语句 */
	private final String createTableSql = 
			"CREATE TABLE IF NOT EXISTS t_report_taxi"
		+	" ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
		+	" report_key INTEGER,"
		+	" report_type INTEGER,"
		+	" report_content TEXT,"
		+	" report_time INTEGER)";
	
	private Handler handler;
	private Runnable closeTask = new CloseDatabaseTask(this);
	
	private static ReportDatabase getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ReportDatabase(context);
				}
			}
		}
		return instance;
	}
	
	public static ReportDatabase getInstance() {
		return getInstance(Location.appContext);
	}
	
	private ReportDatabase(Context context) {
		handler = new Handler(context.getMainLooper());
		helper  = new ReportOpenHelper(this, context, "shenma_report_passenger");
		// Opening the writable database in the constructor runs ReportOpenHelper.onCreate on first
		// use, so the table exists before any DAO call. SQLite's own locking is turned off,
		// leaving the lock field as the guard.
		helper.getWritableDatabase().setLockingEnabled(false);
	}
	
	/** 创建上报数据表 */
	static void createTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS t_report_taxi"
			+	" ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+	" report_key INTEGER,"
			+	" report_type INTEGER,"
			+	" report_content TEXT,"
			+	" report_time INTEGER)");
	}
	
	public int delete(String tableName, String whereClause, 
			String[] whereArgs) {
		synchronized (lock) {
			SQLiteDatabase db = helper.getWritableDatabase();
			return db.delete(tableName, whereClause, whereArgs);
		}
	}
	
	public long insert(String tableName, String nullColumnHack,
			ContentValues values) {
		synchronized (lock) {
			SQLiteDatabase db = helper.getWritableDatabase();
			return db.insert(tableName, nullColumnHack, values);
		}
	}
	
	public Cursor rawQuery(String sql) {
		synchronized (lock) {
			SQLiteDatabase db = helper.getReadableDatabase();
			return db.rawQuery(sql, null);
		}
	}
	
	public Cursor query(String tableName, String[] columns, String orderBy, String limit) {
		synchronized (lock) {
			SQLiteDatabase db = helper.getWritableDatabase();
			return db.query(tableName, columns, null, null, null, null, orderBy, limit);
		}
	}
	
}
