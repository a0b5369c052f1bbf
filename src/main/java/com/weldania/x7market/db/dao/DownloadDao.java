/*
 * Reads and writes rows of the downloadinfo table through DatabaseHelper, converting between
 * columns and DownloadBean objects. Each method opens its own database handle and closes it before
 * returning, so calls never share a connection. Numbers go in through ContentValues and come back
 * as text that queryAll parses, so size and downloadState must stay parseable.
 */
package com.weldania.x7market.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {
	private DatabaseHelper helper;
	/**
	 * Replaced with a new list on every queryAll call; that call returns this same list.
	 */
	private List<DownloadBean> downloads;	
	public DownloadDao(Context cxt) {
		helper = new DatabaseHelper(cxt);
	}
	
	
		/**
		 * 查询所有记录
		 * @return
		 */
		public List<DownloadBean> queryAll(){
			SQLiteDatabase db = helper.getReadableDatabase();

			// Null columns and selection return every column of every row, newest insert first
			// because _id autoincrements.
			Cursor cursor = db.query("downloadinfo", null, null,
					null, null, null, "_id desc");
			
			downloads=new ArrayList<DownloadBean>();
			while (cursor.moveToNext()) {
				DownloadBean downloadBean = new DownloadBean();
				String guid = cursor.getString(cursor.getColumnIndex("guid"));
				String icon= cursor.getString(cursor.getColumnIndex("icon"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String size = cursor.getString(cursor.getColumnIndex("size"));
				String role = cursor.getString(cursor.getColumnIndex("role"));
				String one = cursor.getString(cursor.getColumnIndex("one"));
				String downloadState = cursor.getString(cursor.getColumnIndex("downloadState"));
				String package_name = cursor.getString(cursor.getColumnIndex("package_name"));
				
				downloadBean.setGuid(guid);
				downloadBean.setIcon(icon);
				downloadBean.setName(name);
				// size and downloadState were written as numbers but are read back as text and
				// parsed here; a null or non-numeric value throws out of queryAll.
				downloadBean.setSize(Double.parseDouble(size));
				downloadBean.setRole(role);
				downloadBean.setOne_game_info(one);				
				downloadBean.setDownloadState(Integer.parseInt(downloadState));
				downloadBean.setPackage_name(package_name);
				downloads.add(downloadBean);
				
			}
			cursor.close();
			db.close();
			return downloads;
		}
		
		
		
		/**
		 * 删除根据   package_name 删除
		 * @return
		 */
		public boolean deleteByPackageName(String toDeletePackage_name) {
			SQLiteDatabase db = helper.getWritableDatabase();
			// Removes every row with this package name, so duplicate rows go together; the result
			// is true when at least one row was removed.
			int result = db.delete("downloadinfo", "package_name=?", new String[]{toDeletePackage_name});
			db.close();
			if (result == 0) {
				return false;
			} else {
				return true;
			}
		}
		
		
		/**
			 * 添加一条记录
			 * @return
			 */

			public boolean insertDownload(String guid,String icon,String name,Double size,String role,String one_game_info,int downloadState,String package_name) {

				SQLiteDatabase db = helper.getWritableDatabase();

				ContentValues values = new ContentValues();

				values.put("guid",guid);
				values.put("icon",icon);
				values.put("name", name);
				values.put("size",size);
				values.put("role",role);
				values.put("one",one_game_info);
				values.put("downloadState",downloadState);
				values.put("package_name",package_name);
				
				// insert returns -1 on failure, otherwise the new row id.
				long result = db.insert("downloadinfo", null, values);

				db.close();

				if (result == -1) {
					return false;
				} else {
					return true;
				}

			}

		
}
