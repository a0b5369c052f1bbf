/*
 * Sends the pay-password change for a phone number. The sign is an MD5 of mid, the new pay
 * password, the phone and a fixed key, joined in that order. The endpoint goes into the params
 * under url next to phone, mid and new_pay_pwd, and OkHttpUtils sends them with a
 * FindPayPasswordCallback. In finally the task takes itself out of the work pool and clears
 * httpUtils, so a second run throws before sending and only shows the retry toast.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.download.RegisterHolder;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class FindPayPasswordTask implements Runnable {
   private String phone;
   private String newPayPassword;
   private OkHttpUtils httpUtils;
   final PhonenumberRegisterActivity activity;

   public FindPayPasswordTask(PhonenumberRegisterActivity activity, String phone, String newPayPassword, OkHttpUtils httpUtils) {
      this.activity = activity;
      this.phone = phone;
      this.newPayPassword = newPayPassword;
      this.httpUtils = httpUtils;
   }

   @Override
   public void run() {
      try {
          String mid=RegisterHolder.getRegisterBean().getMid();
         String sign = Md5Utils.encode(mid+newPayPassword + this.phone + "YOUR_SIGN_KEY".trim());
         Map<String, String> params = new HashMap<>();
         params.put("url", "https://api.example/member/findpaypwd");
         params.put("sign", sign);
         params.put("phone", this.phone);
         params.put("mid", mid);
         params.put("new_pay_pwd", this.newPayPassword);

         httpUtils.excute(activity, false, params, new FindPayPasswordCallback(this));
      } catch (Exception e) {
         ToastUtils.show(activity, "网络异常，请重试");
      } finally {
         ThreadPools.getWorkPool().remove(this);
         httpUtils = null;
      }
   }
}
