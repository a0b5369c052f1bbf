/*
 * Handles the reply to the user-center login made for a LoginRefreshTask. With errorno 0, it
 * stores isLoginSucceed as true, saves the reply through the fragment's saveRegisterBean and sends
 * the fragment's handler a message with what 3. With any other errorno, it stores false and posts
 * ResetLoginViewRunnable to the main thread.
 */
package com.weldania.x7market.fragment;

import android.os.Message;

import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.IOException;

import org.json.JSONObject;

class UserCenterLoginCallback extends StringCallback {
    final LoginRefreshTask host;

    UserCenterLoginCallback(LoginRefreshTask host) {
        this.host = host;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // A network failure is only logged; the stored flag and the views stay as they were.
        LogUtils.i("用户中心界面登录Exception：" + e);
    }

    @Override
    public void onSuccess(okhttp3.Call call, String json) {
        try {
            JSONObject registerInfo = new JSONObject(json);
            int errorno = registerInfo.getInt("errorno");

            if (errorno == 0) {
                // 登录成功
                UserCenterFragment.preferences.edit().putBoolean("isLoginSucceed", true).commit();
                host.fragment.saveRegisterBean(registerInfo.toString());

                Message msg = Message.obtain();
                // Read after saveRegisterBean has run, so the message carries registerBean as it
                // stands after that call.
                msg.obj = host.fragment.registerBean;
                msg.what = 3;
                host.fragment.handler.sendMessage(msg);
            } else {
                UserCenterFragment.preferences.edit().putBoolean("isLoginSucceed", false).commit();
                UIUtils.getMainThreadHandler().post(new ResetLoginViewRunnable(this));
            }
        } catch (Exception e) {
            // A reply without a numeric errorno ends up here before any preference is written.
            LogUtils.i("用户中心界面登录Exception：" + e);
            e.printStackTrace();
        }
    }
}
