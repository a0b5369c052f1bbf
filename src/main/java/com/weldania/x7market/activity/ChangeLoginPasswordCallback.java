/*
 * Handles the server reply to the login-password change sent by ChangeLoginPasswordTask. Every
 * path sets the settings activity's requestIdle flag back to true and posts a runnable that
 * restores the submit button background through the main-thread handler. An errorno of 0 saves the
 * username and the new password in shared preferences, hides the keyboard and finishes the
 * activity. Any other errorno shows the server's errormsg text.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.download.RegisterHolder;
import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.IOException;

import okhttp3.Call;
import org.json.JSONObject;

class ChangeLoginPasswordCallback extends StringCallback {
    final ChangeLoginPasswordTask owner;

    ChangeLoginPasswordCallback(ChangeLoginPasswordTask task) {
        this.owner = task;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.owner.owner.requestIdle = true;
        ToastUtils.show(this.owner.owner, "网络异常，请重试");
        UIUtils.getMainThreadHandler().post(new LoginPwdFailResetRunnable(this));
    }

    @Override
    public void onSuccess(Call call, String response) {
        try {
            this.owner.owner.requestIdle = true;
            // This reset is posted before the body is parsed. If parsing throws, this reset runs
            // and the error reset posted from the catch block runs as well.
            UIUtils.getMainThreadHandler().post(new LoginPwdSuccessResetRunnable(this));
            JSONObject json = new JSONObject(response);
            if (json.getInt("errorno") == 0) {
                ToastUtils.show(this.owner.owner, "登录密码修改成功");
                String username = RegisterHolder.getRegisterBean().getUsername();
                String newPassword = this.owner.owner.confirmInput.getText().toString().trim();
                // These are two separate edits, each committed synchronously. The new password is
                // read again from confirmInput rather than handed over by the task.
                SettingPasswordsActivity.sharedPrefs.edit().putString("username_login", username).commit();
                SettingPasswordsActivity.sharedPrefs.edit().putString("password_login", newPassword).commit();
                this.owner.owner.hideKeyboard(UIUtils.getContext(), this.owner.owner.passwordInput);
                this.owner.owner.finish();
                return;
            }
            ToastUtils.show(this.owner.owner, json.getString("errormsg"));
        } catch (Exception e) {
            e.printStackTrace();
            this.owner.owner.requestIdle = true;
            UIUtils.getMainThreadHandler().post(new LoginPwdErrorResetRunnable(this));
            ToastUtils.show(this.owner.owner, "网络异常，请重试");
        }
    }
}
