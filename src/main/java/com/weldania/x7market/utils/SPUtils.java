/*
 * Reads and writes string values in the SharedPreferences that UIUtils supplies; put uses commit,
 * which writes synchronously on the calling thread.
 */
package com.weldania.x7market.utils;

import android.content.SharedPreferences;

/**
 * sp工具类
 */
public class SPUtils {
	private static SharedPreferences sp;
	
	public static String get(String key,String possvalue){
		sp = UIUtils.getSharedPreferences();
		return sp.getString(key, possvalue);
	}
	
	public static void put(String key,String value){
		sp = UIUtils.getSharedPreferences();
		sp.edit().putString(key, value).commit();
	}
		
}
