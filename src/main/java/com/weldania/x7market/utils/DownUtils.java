package com.weldania.x7market.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.bean.SeleteGameBean;

import java.io.File;

/**
 * 下载状态、安装包路径、安装和打开游戏
 *
 * States: 0 download, 1 waiting, 2 downloading, 3 paused, 4 downloaded (install), 5 error
 * (retry), 6 installed (open).
 */
public class DownUtils {
    private static DownUtils instance;

    public static synchronized DownUtils getInstance() {
        if (instance == null) {
            instance = new DownUtils();
        }
        return instance;
    }

    // 下载完成后是否自动安装, the same preference SettingCenterActivity shows
    public boolean getAutoInstall() {
        return UIUtils.getSharedPreferences().getBoolean("settingCenter_install", true);
    }

    public void setAutoInstall(boolean autoInstall) {
        UIUtils.getSharedPreferences().edit().putBoolean("settingCenter_install", autoInstall)
                .commit();
    }

    // 安装后是否删除安装包
    public boolean getAutoDeletePackage() {
        return UIUtils.getSharedPreferences().getBoolean("settingCenter_delete", true);
    }

    public void setAutoDeletePackage(boolean autoDelete) {
        UIUtils.getSharedPreferences().edit().putBoolean("settingCenter_delete", autoDelete)
                .commit();
    }

    /**
     * 安装包路径, the same path DownService.installApk builds.
     */
    public String getAppPath(String packageName) {
        return FileUtils.getDir("apk") + "/" + packageName + ".apk";
    }

    public boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public void install(Activity activity, String packageName) {
        File file = new File(getAppPath(packageName));
        if (!file.exists()) {
            LogUtils.d("安装包不存在：" + file);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + file.toString()),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    public void open(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogUtils.d("无法打开：" + packageName);
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * A download bean for the game with its current state and the length already on disk.
     * A missing or non-numeric gamesize counts as 0 MB.
     */
    public DownloadBean getCurrentState(SeleteGameBean game) {
        DownloadBean bean = new DownloadBean();
        bean.downloadUrl = game.download_url;
        bean.size = parseSize(game.gamesize);
        bean.name = game.game_name;
        bean.package_name = game.package_name;
        bean.savePath = getAppPath(game.package_name);
        bean.role = game.typename;
        bean.one_game_info = game.one_game_info;
        bean.icon = game.game_logo;
        bean.guid = game.guid;
        bean.currenDownloadLength = new File(bean.savePath).length();
        bean.downloadState = getCurrentStateByPackageName(game.package_name, game.game_name,
                game.gamesize);
        return bean;
    }

    public DownloadBean getStaete(SeleteGameBean game) {
        return getCurrentState(game);
    }

    /**
     * 6 when installed; else the running state (1 waiting, 2 downloading, 5 error) mirrored into
     * the selected games; else 4 when the apk is complete (the test of
     * DownService.checkDownloadComplete), 3 when it is partial; else 0. sizeMB may be "null".
     */
    public int getCurrentStateByPackageName(String packageName, String name, String sizeMB) {
        try {
            UIUtils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return 6;
        } catch (Exception e) {
            // not installed (or no package name)
        }
        SeleteGameBean live = BaseApplication.getSelectedGames().get(packageName);
        if (live != null && (live.downloadState == 1 || live.downloadState == 2
                || live.downloadState == 5)) {
            return live.downloadState;
        }
        File file = new File(getAppPath(packageName));
        if (file.exists()) {
            double length = file.length();
            double goalLength = parseSize(sizeMB) * 1024 * 1024;
            if (length >= goalLength || Math.abs(length - goalLength) < 1024 * 1024 * 0.1) {
                return 4;
            }
            return 3;
        }
        return 0;
    }

    private static double parseSize(String sizeMB) {
        try {
            return Double.parseDouble(sizeMB);
        } catch (Exception e) {
            return 0;
        }
    }
}
