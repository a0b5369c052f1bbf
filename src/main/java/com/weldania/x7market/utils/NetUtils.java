/*
 * Answers connectivity questions from the ConnectivityManager's active network. isNet reports
 * whether an active network exists and is available, logging the result to standard output.
 * isWifiAvailable reports whether that network is connected and of Wi-Fi type.
 */
package com.weldania.x7market.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
	/**
	 * Returns a boxed Boolean that is never null; having no active network counts as false.
	 */
	public static Boolean isNet(){
		//手机当前网络可用
        ConnectivityManager connectionManager=(ConnectivityManager)UIUtils.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取当前可用的活动中网络信息包括类型接口等
        NetworkInfo networkInfo=connectionManager.getActiveNetworkInfo();
        //判断当前网络是否有效

        Boolean isNet;
        if(networkInfo!=null&&networkInfo.isAvailable()){
            System.out.println("有网\ufffd?");
            isNet = true;
        }else{
            System.out.println("没有网络");
            isNet = false;
        } 
		return isNet;
	}
	
	
	/**
     * wifi是否可用
     * @return wifi是否可用
     */
    public static boolean isWifiAvailable() {
        ConnectivityManager connManager
                = (ConnectivityManager) UIUtils.getContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        // Example: on mobile data the type is not TYPE_WIFI, so this returns false even when isNet
        // returns true.
        if (info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
}
