/*
 * Requests details for the activity's game id. It signs the id with an MD5 digest and packs the
 * URL, id and signature into a parameter map. That map goes to OkHttpUtils.excute with a
 * GameInfoResponseCallback, which parses the reply and caches it under cacheKey. After the request
 * is issued, or after any exception, the task registered in the activity's requestMap under its
 * package name is cancelled on the shared work pool.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取游戏信息
 */
public class GameInfoLoadRunnable implements Runnable {

    /**
     * The callback reads this key, so the reply is saved under the cache entry chosen when the
     * task was built.
     */
    public String cacheKey;
    private OkHttpUtils client;

    final GameInfoActivity activity;

    public GameInfoLoadRunnable(GameInfoActivity activity, String cacheKey, OkHttpUtils client) {
        this.activity = activity;
        this.cacheKey = cacheKey;
        this.client = client;
    }

    @Override
    public void run() {
        try {
            // The sign is the trimmed MD5 of the game id followed by a fixed suffix, so the same
            // id always yields the same sign.
            String signText = activity.guid
                    + "SIGN_KEY_PLACEHOLDER";
            String sign = Md5Utils.encode(signText).trim();

            Map<String, String> map = new HashMap<String, String>();
            map.put("url", "https://api.example/game/get_game_info");
            map.put("gid", activity.guid);
            map.put("sign", sign);
            // The activity's needsNetworkLoad flag is passed unchanged as excute's second
            // argument.
            client.excute(activity, activity.needsNetworkLoad, map, new GameInfoResponseCallback(this));
        } catch (Exception ex) {

        }  finally {
                // The lookup is by package name, so the cancelled task is whichever one is
                // registered under that name, which may be this one.
                GameInfoLoadRunnable task = activity.requestMap.get(activity.packageName);
                if (task != null) {
                    ThreadPools.getWorkPool().cancel(task);
                }
        }
    }
}
