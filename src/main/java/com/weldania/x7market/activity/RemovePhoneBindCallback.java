/*
 * Handles the reply to the phone-unbind request from RemovePhoneBindTask. On errorno 0 it sets the
 * cached member's is_phone to "-1", finishes the phone activity and hides the keyboard for
 * phoneEdit. Other codes show the server's errormsg, while network and parse failures show a fixed
 * error toast.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.download.RegisterHolder;
import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import org.json.JSONObject;

class RemovePhoneBindCallback extends StringCallback {
    final RemovePhoneBindTask owner;

    RemovePhoneBindCallback(RemovePhoneBindTask task) {
        this.owner = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ToastUtils.show(this.owner.owner, "网络异常，请重试");
    }

    @Override
    public void onSuccess(Call call, String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("errorno") == 0) {
                ToastUtils.show(this.owner.owner, "手机号解除绑定成功");
                // Only the locally cached RegisterBean is updated. Nothing here reloads it from
                // the server.
                RegisterHolder.getRegisterBean().setIs_phone("-1");
                this.owner.owner.finish();
                this.owner.owner.hideKeyboard(this.owner.owner, this.owner.owner.phoneEdit);
                return;
            }
            ToastUtils.show(this.owner.owner, json.getString("errormsg"));
        } catch (Exception e) {
            ToastUtils.show(this.owner.owner, "网络异常，请重试");
            e.printStackTrace();
        }
    }
}
