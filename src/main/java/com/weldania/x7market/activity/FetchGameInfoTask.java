/*
 * Runs on a work pool thread to request details for the game whose id is held in
 * PushMessageActivity.pushId. The reply is handed to FetchGameInfoCallback.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

class FetchGameInfoTask implements Runnable {
    final PushMessageActivity owner;
    private OkHttpUtils httpClient;

    public FetchGameInfoTask(PushMessageActivity activity, OkHttpUtils okHttpUtils) {
        this.owner = activity;
        this.httpClient = okHttpUtils;
    }

    @Override
    public void run() {
        try {
            // request signature: MD5 of the game id followed by the shared salt
            String sign = Md5Utils.encode(new StringBuilder(String.valueOf(this.owner.pushId)).append("SIGN_SALT_PLACEHOLDER").toString()).trim();
            Map<String, String> params = new HashMap<>();
            params.put("url", "https://market.gamestore.example/game/get_game_info");
            params.put("gid", this.owner.pushId);
            params.put("sign", sign);
            this.httpClient.excute(this.owner, true, params, new FetchGameInfoCallback(this));
        } catch (Exception e) {
        } finally {
            // Only the pool entry is removed here. Unlike the password tasks, httpClient is kept,
            // and exceptions from the try block are dropped without a toast.
            ThreadPools.getWorkPool().remove(this);
        }
    }
}
