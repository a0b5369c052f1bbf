/*
 * Builds and sends the trending-search request. The current time in milliseconds becomes the stime
 * parameter and, with a fixed suffix, the input of the MD5 sign; os_type is sent as "2". The reply
 * goes to KaifuHotSearchCallback. Whether excute returns or throws, the finally block removes this
 * task from the shared work pool and drops the client reference.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Simple class for handling trending search network operations
 */
class KaifuHotSearchRunnable implements Runnable {
    private OkHttpUtils client;

    final KaifuSearchActivity activity;

    public KaifuHotSearchRunnable(KaifuSearchActivity activity, OkHttpUtils client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void run() {
        try {
            // 拼接api
            String stime = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
            String signText = new StringBuilder(String.valueOf(stime))
                    .append("SIGN_KEY_PLACEHOLDER").toString();
            String sign = Md5Utils.encode(signText).trim();

            // 拼接请求地址
            Map<String, String> map = new HashMap<String, String>();
            map.put("url", "https://api.example/game/hot_search");
            map.put("stime", stime);
            map.put("os_type", "2");
            map.put("sign", sign);
            // false is passed as excute's second argument, unlike the game-info request, which
            // passes the activity's flag.
            client.excute(activity, false, map, new KaifuHotSearchCallback(this));
        } catch (Exception e) {

        } finally {
            ThreadPools.getWorkPool().cancel(this);
            // After this, running the same instance again reaches excute with a null client and
            // ends in the catch, so each request needs a new runnable.
            client = null;
        }
    }
}
