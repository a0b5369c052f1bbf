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

    public SetPayPwdTask(SettingPasswordsActivity activity, String str, OkHttpUtils okHttpUtils) {
        this.owner = activity;
        this.password = str;
        this.httpClient = okHttpUtils;
    }

    @Override
    public void run() {
        try {
            String str = this.password;
            String mid = RegisterHolder.getRegisterBean().getMid();
            // request signature: MD5 of the parameters followed by the shared salt
            String encode = Md5Utils.encode(new StringBuilder(String.valueOf(mid)).append(this.password).append(str).append("SIGN_SALT_PLACEHOLDER".trim()).toString());
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("url", "https://market.gamestore.example/member/setpaypwd");
            hashMap.put("sign", encode);
            hashMap.put("pay_pwd", this.password);
            hashMap.put("pay_pwd_two", str);
            hashMap.put("mid", mid);
            this.httpClient.excute(this.owner, false, hashMap, new SetPayPwdCallback(this));
        } catch (Exception e) {
            ToastUtils.show(this.owner, "网络异常，请重试");
        } finally {
            ThreadPools.getWorkPool().remove(this);
            this.httpClient = null;
        }
    }
}
