/*
 * Reads and writes rows of t_report_taxi through the shared ReportDatabase singleton. insert
 * stamps each record with the current time; loadRecords returns up to BATCH_LIMIT rows, oldest id
 * first; count reports the row total; deleteByIds removes handled rows. ReportManager uses these
 * to queue, send and then purge reports.
 */
package com.torvanex.taxi.report;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 存储或统计数据库接口类
 */
public final class ReportDao {
	
	private ReportDatabase database;
	
	public ReportDao() {
		this.database = ReportDatabase.getInstance();
	}
	
	/**
	 * 统计结果数
	 * @return 返回记录数
	 */
	public final int count() {
		Cursor cursor = database.rawQuery("SELECT count(*) FROM t_report_taxi");
		int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return count;
	}
	
	/**
	 * 将数据插入到数据库
	 * @param record 要插入到数据库的数据实体
	 * @return 返回被插入到数据库中的记录的ID
	 */
	public final long insert(ReportRecord record) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("report_key", record.key);
		contentValues.put("report_type", record.type);
		contentValues.put("report_content", record.content);
		// The stored time comes from the clock at insert; record.time is not read here.
		contentValues.put("report_time", System.currentTimeMillis());
		
		return database.insert("t_report_taxi", "_id", contentValues);
	}
	
	/**
	 * 根据ID来清理数据
	 * @param source 要删除的数据
	 */
	public void deleteByIds(List<ReportRecord> source) {
		// Null or empty input returns early, since an "in ()" clause would be invalid SQL.
		if (source == null || source.isEmpty())
			return;
		
		String[] deleteArgs  = new String[source.size()];
		// Builds one placeholder per record, so three records give "_id in (?,?,?)". The ids are
		// bound as string arguments rather than spliced into the SQL.
		String  deleteClause = String.format("_id in (%s)",
				TextUtils.join(",", Collections.nCopies(deleteArgs.length, "?")));
		
		int i = 0;
		for (ReportRecord record : source)
			deleteArgs[i++] = Long.toString(record.recordId);
		database.delete("t_report_taxi", deleteClause, deleteArgs);
	}
	
	public ArrayList<ReportRecord> loadRecords() {
		ArrayList<ReportRecord> records = new ArrayList<ReportRecord>();
		
		// Only _id decides the order, since it is unique, so the later columns never break a tie.
		// Rows come oldest first, capped at BATCH_LIMIT (40).
		String orderBy = String.format("%s ASC, %s, %s, %s, %s",
				"_id", "report_key", "report_type", "report_content","report_time");
		Cursor cursor = database.query("t_report_taxi",
				new String[]{"_id", "report_key", "report_type", "report_content",
				"report_time"}, orderBy, Integer.toString(ReportManager.BATCH_LIMIT));
		
		if (cursor.moveToFirst()) {
			int idIndex = cursor.getColumnIndexOrThrow("_id");
			int keyIndex = cursor.getColumnIndexOrThrow("report_key");
			int typeIndex = cursor.getColumnIndexOrThrow("report_type");
			int contentIndex = cursor.getColumnIndexOrThrow("report_content");
			int timeIndex = cursor.getColumnIndexOrThrow("report_time");
			
			do {
				ReportRecord record = new ReportRecord();
				record.recordId = cursor.getLong(idIndex);
				record.key = cursor.getString(keyIndex);
				record.type = cursor.getInt(typeIndex);
				record.content = cursor.getString(contentIndex);
				record.time = cursor.getLong(timeIndex);
				
				records.add(record);
			} while (cursor.moveToNext());
		}
		
		cursor.close();
		return records;
	}
	
}
