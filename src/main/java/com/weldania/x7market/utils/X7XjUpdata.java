/*
 * Reports whether the installed com.weldania.x7xj package is older than the version code stored in
 * the x7xj.txt asset. The result is true only when the asset number is strictly greater: installed
 * 5 and asset "7" gives true, while equal values give false. Any exception, such as the package
 * not being installed or the text not parsing, is logged and gives false.
 */
package com.weldania.x7market.utils;

import android.content.pm.PackageInfo;

public class X7XjUpdata {
    /*** 检查x7xj是否可以更新 */
    public static boolean isUpdata() {
        boolean canUpdata = false;

        try {
            // 1.获取该本地版本号
            PackageInfo packageInfo = UIUtils.getContext().getPackageManager()
                    .getPackageInfo("com.weldania.x7xj", 0);
            int localVersionCode = packageInfo.versionCode;
            LogUtils.d("localVersionCode："+localVersionCode);

            // 2.获取assets中记录的版本号
            String remoCode = AssertUtils.readAssertResource(
                    UIUtils.getContext(), "x7xj.txt");
            int remoVersionCode = Integer.parseInt(remoCode);
            LogUtils.d("remoVersionCode："+remoVersionCode);

            // 如果记录的版本号大于本地的,可以更新
            if (remoVersionCode > localVersionCode) {
                canUpdata = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("获取x7xj版本号异常");
        }
        return canUpdata;
    }



}
