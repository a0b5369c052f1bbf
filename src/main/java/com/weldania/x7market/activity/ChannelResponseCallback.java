/*
 * Handles the channel report reply. A network failure asks MainActivity to retry, while a
 * successful body has its "tgid" value saved under "device_channel" in the shared preferences with
 * a synchronous commit.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.LogUtils;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Call;

class ChannelResponseCallback extends StringCallback {
    final ChannelRequestTask task;

    ChannelResponseCallback(ChannelRequestTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.i("推广onFailure:" + e);
        task.activity.scheduleChannelRetry();
    }

    @Override
    public void onSuccess(Call call, String s) {
        try {
            JSONObject jsonObj = new JSONObject(s);
            String id = jsonObj.getString("tgid");
            LogUtils.i("推广id：" + id);
            MainActivity.sharedPrefs.edit().putString("device_channel", id + "").commit();
        } catch (Exception e) {
            LogUtils.i("推广JSONObject出错:" + e);
            e.printStackTrace();
        }
    }
}
