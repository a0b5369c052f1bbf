/*
 * Builds and sends the phone-binding request on a worker thread. It reads the member id from the
 * register bean and the trimmed phone number from the activity's input field. It signs them with
 * MD5 and hands the parameters to the HTTP helper, with a BindPhoneCallback that gets the reply.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.download.RegisterHolder;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class BindPhoneTask implements Runnable {
   final PhonenumberRegisterActivity activity ;
   public String phone;
   private OkHttpUtils httpUtils;

   public BindPhoneTask(PhonenumberRegisterActivity activity, String phone, OkHttpUtils httpUtils) {
	   this.activity=activity;
      this.phone = phone;
      this.httpUtils = httpUtils;
   }

   @Override
   public void run() {
      try {
         String mid = RegisterHolder.getRegisterBean().getMid();
         // The number is read again from the input field here, so what is signed and sent is the
         // field's text when the task runs.
         String phone=   activity.phoneEdit.getText().toString().trim();
         // The hash input is member id, then phone, then the key; changing this order changes the
         // sign.
         String sign = Md5Utils.encode(mid + phone + "YOUR_SIGN_KEY".trim());
         Map<String, String> params = new HashMap<>();
         params.put("url", "https://api.example/member/phonebind");
         params.put("sign", sign);
         params.put("mid", mid);
         params.put("phone", phone);
         httpUtils.excute(activity, false, params, new BindPhoneCallback(this,phone));
      } catch (Exception e) {
         ToastUtils.show(activity, "网络异常，请重试");
      } finally {
         // Runs whether or not the call threw. The task leaves the work pool and drops its helper,
         // so a reused instance has none.
         ThreadPools.getWorkPool().remove(this);
         httpUtils = null;
      }
   }
}
