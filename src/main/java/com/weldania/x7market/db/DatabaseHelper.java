/*
 * Defines the local SQLite database x7market.db at schema version 1, whose single table
 * downloadinfo keeps one row per download; every column except the autoincrement _id has text
 * type, so numbers put in come back as strings.
 */
package com.weldania.x7market.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) { 
		super(context, "x7market.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 表名   downloadinfo
		db.execSQL("create table downloadinfo (_id integer primary key autoincrement," +
				"guid varchar(50)," +
				"icon varchar(200)," +
				"name varchar(50)," +
				"size varchar(50)," +
				"role varchar(50)," +
				"one varchar(300)," +
				"downloadState varchar(20)," +
				"package_name varchar(100)" +
				")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
