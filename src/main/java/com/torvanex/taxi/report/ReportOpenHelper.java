/*
 * Opens the report database at schema version 1 and creates t_report_taxi when the file is first
 * made. onUpgrade is empty, so raising the version leaves existing tables as they are.
 */
package com.torvanex.taxi.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class ReportOpenHelper extends SQLiteOpenHelper {
		
	final ReportDatabase owner;
	
	ReportOpenHelper(ReportDatabase owner, Context context, String name) {
		super(context, name, null, 1);
		this.owner = owner;
	}
	
	@Override public final void onCreate(SQLiteDatabase db) {
		ReportDatabase.createTable(db);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
}
