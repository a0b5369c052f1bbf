/*
 * Handles the selected-tag reply for GameListFragment. errorno 0 passes the JSON to dispatchResult
 * and then to saveCache. Other codes and network failures show a toast, and parse errors are only
 * printed.
 */
package com.weldania.x7market.fragment;

import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.ToastUtils;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Call;

class GameTagCallback extends StringCallback {
    final GameTagLoader task;

    GameTagCallback(GameTagLoader task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        ToastUtils.show(task.homeFragment.activity, "亲，请求加载失败哦");
    }

    @Override
    public void onSuccess(Call call, String content) {
        try {
            JSONObject json = new JSONObject(content);
            boolean success = json.getInt("errorno") == 0;

            if (success) {
                // Both calls get the output of JSONObject.toString(), not the raw content.
                // dispatchResult runs first, so if it throws, saveCache is skipped.
                task.homeFragment.dispatchResult(json.toString());
                task.homeFragment.saveCache(json.toString());
            } else {
                String errormsg = json.getString("errormsg");
                ToastUtils.show(task.homeFragment.activity, errormsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
