package com.weldania.x7market.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件目录和写文件
 */
public class FileUtils {

    /**
     * The app's folder name on external storage, e.g. getDir("apk") is
     * "&lt;external storage&gt;/x7market/apk", created if missing. Never null: "" when the folder
     * cannot be made.
     */
    public static String getDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "x7market/" + name);
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        return dir.getAbsolutePath();
    }

    /**
     * Writes content as UTF-8 to path, appending when append is true, else replacing the file.
     * Missing parent folders are made. Errors are printed.
     */
    public static void writeFile(String content, String path, boolean append) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file, append);
            out.write(content.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
