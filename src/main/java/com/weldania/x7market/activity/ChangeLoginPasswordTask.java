/*
 * Runs on a work pool thread to change the current member's login password. It reads the old
 * password from passwordInput and the new one from confirmInput. It signs both together with the
 * member id and passes the form to OkHttpUtils, with ChangeLoginPasswordCallback handling the
 * reply.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.download.RegisterHolder;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

class ChangeLoginPasswordTask implements Runnable {
    final SettingPasswordsActivity owner;
    private OkHttpUtils httpClient;

    public ChangeLoginPasswordTask(SettingPasswordsActivity activity, OkHttpUtils okHttpUtils) {
        this.owner = activity;
        this.httpClient = okHttpUtils;
    }

    @Override
    public void run() {
        try {
            String oldPassword = this.owner.passwordInput.getText().toString().trim();
            String newPassword = this.owner.confirmInput.getText().toString().trim();
            String mid = RegisterHolder.getRegisterBean().getMid();
            // When StrUtils.IsKong rejects the two trimmed inputs, no request is sent. requestIdle
            // is set back to true and the button background is restored on the main thread.
            if (StrUtils.IsKong(oldPassword, newPassword)) {
                ToastUtils.show(this.owner, "请先输入密码");
                this.owner.requestIdle = true;
                UIUtils.getMainThreadHandler().post(new ResetLoginButtonRunnable(this));
                return;
            }
            // request signature: MD5 of the parameters followed by the shared salt
            String sign = Md5Utils.encode(mid + newPassword + oldPassword + "SIGN_SALT_PLACEHOLDER".trim());
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("url", "https://market.gamestore.example/member/editloginpass");
            hashMap.put("sign", sign);
            hashMap.put("oldpass", oldPassword);
            hashMap.put("newpass", newPassword);
            hashMap.put("mid", mid);
            this.httpClient.excute(this.owner, false, hashMap, new ChangeLoginPasswordCallback(this));
        } catch (Exception e) {
            ToastUtils.show(this.owner, "网络异常，请重试");
        } finally {
            // Runs on every exit, including the early return, so the task always leaves the work
            // pool. With httpClient cleared, a second run would fall into the catch toast.
            ThreadPools.getWorkPool().remove(this);
            this.httpClient = null;
        }
    }
}
