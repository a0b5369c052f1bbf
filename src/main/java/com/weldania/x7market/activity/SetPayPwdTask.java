/*
 * Runs on a work pool thread to set the member's pay password. Unlike the change tasks, it reads
 * no views: the password arrives through the constructor. The password is sent twice, as pay_pwd
 * and pay_pwd_two, and the reply goes to SetPayPwdCallback.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.download.RegisterHolder;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class SetPayPwdTask implements Runnable {
    final SettingPasswordsActivity owner;
    private String password;
    private OkHttpUtils httpClient;

    public SetPayPwdTask(SettingPasswordsActivity activity, String password, OkHttpUtils okHttpUtils) {
        this.owner = activity;
        this.password = password;
        this.httpClient = okHttpUtils;
    }

    @Override
    public void run() {
        try {
            String mid = RegisterHolder.getRegisterBean().getMid();
            // request signature: MD5 of the parameters followed by the shared salt
            String sign = Md5Utils.encode(mid + this.password + this.password + "SIGN_SALT_PLACEHOLDER".trim());
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("url", "https://market.gamestore.example/member/setpaypwd");
            hashMap.put("sign", sign);
            hashMap.put("pay_pwd", this.password);
            hashMap.put("pay_pwd_two", this.password);
            hashMap.put("mid", mid);
            this.httpClient.excute(this.owner, false, hashMap, new SetPayPwdCallback(this));
        } catch (Exception e) {
            ToastUtils.show(this.owner, "网络异常，请重试");
        } finally {
            // Always runs, so the task leaves the work pool and drops its client whether the
            // request was handed off or threw.
            ThreadPools.getWorkPool().remove(this);
            this.httpClient = null;
        }
    }
}
