/*
 * Handles the game-info reply. A failure is only logged. A successful body is parsed as JSON and,
 * when its errorno field is 0, passed to the activity's parser and then saved as a text cache
 * under the requesting task's key.
 */
package com.weldania.x7market.activity;

import okhttp3.Call;
import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.LogUtils;

import java.io.IOException;

import org.json.JSONObject;

class GameInfoResponseCallback extends StringCallback {
    final GameInfoLoadRunnable parent;

    GameInfoResponseCallback(GameInfoLoadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.e("访问网络出错：" + e);
    }

    @Override
    public void onSuccess(Call call, String response) {
        try {
            JSONObject json = new JSONObject(response);
            // getInt throws when errorno is missing or not numeric; the catch below then prints
            // the trace, and nothing is parsed or cached.
            int result = json.getInt("errorno");
            if (result == 0) {
                // Parsing runs before caching, so a body that makes the parser throw is never
                // written to the cache.
                parent.activity.parseGameInfoJson(json.toString());
                parent.activity.saveTextCache(json.toString(),
                        parent.cacheKey);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
