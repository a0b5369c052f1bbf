/*
 * Receives the game-detail reply requested by FetchGameInfoTask and logs the JSON. Only when
 * errorno is 0 does it pass the JSON back as a string to PushMessageActivity.parseGameInfoJson.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.LogUtils;

import java.io.IOException;

import org.json.JSONObject;

class FetchGameInfoCallback extends StringCallback {
    final FetchGameInfoTask owner;

    FetchGameInfoCallback(FetchGameInfoTask task) {
        this.owner = task;
    }

    /**
     * Network failures are ignored: there is no toast and no retry.
     */
    @Override
    public void onFailure(okhttp3.Call httpCall, IOException e) {
    }

    @Override
    public void onSuccess(okhttp3.Call httpCall, String response) {
        try {
            JSONObject json = new JSONObject(response);
            LogUtils.i("返回推送游戏的详情:" + json.toString());
            if (json.getInt("errorno") == 0) {
                this.owner.owner.parseGameInfoJson(json.toString());
            }
        } catch (Exception e) {
            // Parse errors, and any exception thrown inside parseGameInfoJson, are only printed.
            e.printStackTrace();
        }
    }
}
