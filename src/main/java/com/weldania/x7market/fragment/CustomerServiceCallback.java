/*
 * Handles the customer-service reply. An errorno of 0 stores the JSON as the fragment's
 * ConnectionBean and posts that bean to the fragment's handler as message what 1. Any other
 * errorno shows errormsg as a toast.
 */
package com.weldania.x7market.fragment;

import android.os.Message;

import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.ToastUtils;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Call;

class CustomerServiceCallback extends StringCallback {
    final CustomerServiceTask task;

    CustomerServiceCallback(CustomerServiceTask task) {
        this.task = task;
    }

    /**
     * Network failures are ignored, so connectionBean keeps its previous value.
     */
    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onSuccess(Call call, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            boolean success = jsonObject.getInt("errorno") == 0;
            if (success) {
                task.fragment.saveConnectionBean(jsonObject.toString());//成功，将json数据解析，存入本地对象
                Message message = Message.obtain();
                message.obj = task.fragment.connectionBean;
                message.what = 1;
                task.fragment.handler.sendMessage(message);
            } else {
                String errormsg = jsonObject.getString("errormsg");
                ToastUtils.show(task.fragment.activity, errormsg);
            }
        } catch (Exception e) {
            // Parse errors, including a missing errorno key, are only printed.
            e.printStackTrace();
        }
    }
}
