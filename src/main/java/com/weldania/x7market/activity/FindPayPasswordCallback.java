/*
 * Handles the reply to the pay-password request sent by FindPayPasswordTask. First it posts a task
 * to the main thread: ResetButtonTask on failure and ResetButtonRunnable on success. If the JSON
 * reply has errorno 0, it shows a success toast, hides the keyboard for the password field and
 * brings MainActivity back to the top. Any other errorno shows the server's errormsg, and a
 * network failure or an unreadable reply shows a retry toast.
 */
package com.weldania.x7market.activity;

import android.content.Intent;

import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.IOException;

import okhttp3.Call;
import org.json.JSONObject;

class FindPayPasswordCallback extends StringCallback {
    final FindPayPasswordTask owner;

    FindPayPasswordCallback(FindPayPasswordTask task) {
        this.owner = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        UIUtils.getMainThreadHandler().post(new ResetButtonTask(this));
        ToastUtils.show(this.owner.activity, "网络异常，请重试");
    }

    @Override
    public void onSuccess(Call call, String response) {
        try {
            UIUtils.getMainThreadHandler().post(new ResetButtonRunnable(this));
            JSONObject json = new JSONObject(response);
            if (json.getInt("errorno") == 0) {
                ToastUtils.show(this.owner.activity, "修改支付密码成功");
                this.owner.activity.hideKeyboard(this.owner.activity, this.owner.activity.passwordEdit);
                Intent intent = new Intent(this.owner.activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.owner.activity.startActivity(intent);
                // Returning here means the errormsg toast below is shown only for a non-zero
                // errorno.
                return;
            }
            ToastUtils.show(this.owner.activity, json.getString("errormsg"));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this.owner.activity, "网络异常，请重试");
        }
    }
}
