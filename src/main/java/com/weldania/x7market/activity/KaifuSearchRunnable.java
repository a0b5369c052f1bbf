/*
 * Sends the keyword search request. The activity's current keyword, the os_type "2" and a fixed
 * suffix are concatenated and MD5-hashed into the sign, and the keyword is sent as gname. The
 * reply goes to KaifuSearchCallback. The task removes itself from the shared work pool in finally,
 * whether excute returns or throws.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Simple class for handling actual searches
 */
class KaifuSearchRunnable implements Runnable {
    private OkHttpUtils client;

    final KaifuSearchActivity activity;

    public KaifuSearchRunnable(KaifuSearchActivity activity, OkHttpUtils client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void run() {
        try {
            // With keyword "abc", the hashed text is "abc2" followed by the fixed suffix.
            // String.valueOf turns a null keyword into the text "null".
            String sign = Md5Utils.encode(
                    new StringBuilder(String.valueOf(activity.keyword))
                            .append("2").append("SIGN_KEY_PLACEHOLDER")
                            .toString()).trim();
            Map<String, String> map = new HashMap<String, String>();
            map.put("url", "https://api.example/game/gamekf_search");
            map.put("sign", sign);
            map.put("os_type", "2");
            map.put("gname", activity.keyword);
            client.excute(activity, false, map, new KaifuSearchCallback(this));
        } catch (Exception e) {

        } finally {
            ThreadPools.getWorkPool().cancel(this);
        }
    }
}
