/*
 * IsKong returns true as soon as any argument is null, empty, "null" or "NULL"; other casings such
 * as "Null" do not match.
 */
package com.weldania.x7market.utils;

public class StrUtils {
	public static boolean IsKong(String...strings ){
		// With no arguments the loop never runs, so the result is false.
		boolean vl = false;
		for(String str : strings){
			if(null == str || str.equals("") || str.equals("NULL") || str.equals("null")){
				vl = true;
				break;
			}
		}
		return vl;
	}
}
