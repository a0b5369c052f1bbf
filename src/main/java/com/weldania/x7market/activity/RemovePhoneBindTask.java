/*
 * Runs on a work pool thread to ask the server to unbind the member's phone. It uses the mid and
 * phone from RegisterHolder's cached RegisterBean and hands the reply to RemovePhoneBindCallback.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.download.RegisterHolder;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class RemovePhoneBindTask implements Runnable {
    final PhonenumberRegisterActivity owner;
    private OkHttpUtils httpClient;

    public RemovePhoneBindTask(PhonenumberRegisterActivity activity, OkHttpUtils okHttpUtils) {
        this.owner = activity;
        this.httpClient = okHttpUtils;
    }

    @Override
    public void run() {
        try {
            String mid = RegisterHolder.getRegisterBean().getMid();
            String phone = RegisterHolder.getRegisterBean().getPhone();
            // request signature: MD5 of the parameters followed by the shared salt
            String sign = Md5Utils.encode(mid + phone + "SIGN_SALT_PLACEHOLDER".trim());
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("url", "https://market.gamestore.example/member/remove_phone_bind");
            hashMap.put("sign", sign);
            hashMap.put("mid", mid);
            hashMap.put("phone", phone);
            this.httpClient.excute(this.owner, false, hashMap, new RemovePhoneBindCallback(this));
        } catch (Exception e) {
            ToastUtils.show(this.owner, "网络异常，请重试");
        } finally {
            // Runs on every exit: the task leaves the work pool and its client reference is
            // cleared, so a rerun would fall into the catch toast.
            ThreadPools.getWorkPool().remove(this);
            this.httpClient = null;
        }
    }
}
