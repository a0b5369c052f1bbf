/*
 * Caches response text on external storage as <name>.txt inside a given directory: saveCache
 * writes the file and loadCache reads it back whole. Both do nothing when external storage is not
 * mounted or the directory does not exist, so callers must create the directory first. loadCache
 * then returns null, as it also does for a missing or empty file or after a read error.
 */
package com.weldania.x7market.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

    public class SaveCacheUtils {


        /**
         * These streams are static, so loadCache is synchronized.
         */
        private static InputStreamReader isr;
        private static FileInputStream fIn;

        /**
         * 从外存卡中获取缓存数据
         * @param cacheFileDir 文件夹
         * @param url  存储的文件(接口)名字
         * @return 缓存内容，没有缓存时为null
         */
        public static synchronized String loadCache(File cacheFileDir,String url){
            //判断sdcard是否可用
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && cacheFileDir.exists()){
                try {
                    File cacheFile = new File(cacheFileDir, url + ".txt");
                    // A missing file reports length 0, so it falls through to the null return just
                    // like an empty one.
                    if (cacheFile.length() > 0) {
                        //获取文件输入流
                        fIn = new FileInputStream(cacheFile);
                        // No charset is given, so the bytes are decoded with the platform default.
                        isr = new InputStreamReader(fIn);

                        int len = -1;
                        char[] buffer = new char[1024];

                        String result = "";
                        //读取文件数据
                        while ((len = isr.read(buffer)) > 0) {
                            String temp = String.copyValueOf(buffer, 0, len);
                            result += temp;
                            buffer = new char[1024];
                        }
                        //关闭连接
                        isr.close();
                        fIn.close();
                        return result;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fIn != null || isr != null) {
                        try {
                            isr.close();
                            fIn.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return null;
        }


        /**
         * 保存某个url对应的JSON到SDCard中
         * @param responseString
         *      返回的json字符串数据
         * @param filename
         *      要保存的json文件名
         * @param cacheFile
         *      要保存到的目录
         */
        public static void saveCache(String responseString, String filename,File cacheFile) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && cacheFile.exists()){
                // The file goes to <cacheFile>/<filename>.txt, where loadCache reads it.
                String filepath = new File(cacheFile, filename + ".txt").getPath();
                File jsonFile = new File(filepath);
                // Both branches write the whole string to the same path; only the last argument to
                // FileUtils.writeFile differs, chosen by whether the file already exists.
                if (jsonFile.exists()) {
                    FileUtils.writeFile(responseString, filepath,false);
                } else {
                    FileUtils.writeFile(responseString, filepath,true);
                }
            }
        }




}
