/*
 * Requests a verification code on a worker thread. It signs the activity's action type and phone
 * number with MD5, then sends phone, codetype and sign to the HTTP helper. The reply goes to
 * SendVerifyCodeCallback.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class SendVerifyCodeTask implements Runnable {
   final PhonenumberRegisterActivity activity;
   private OkHttpUtils httpUtils;

   public SendVerifyCodeTask(PhonenumberRegisterActivity activity, OkHttpUtils httpUtils) {
      this.activity = activity;
      this.httpUtils = httpUtils;
   }

   @Override
   public void run() {
      // 获取验证码
      try {
         // If StrUtils.IsKong is true for the phone number and action type, no request is sent.
         // The finally block still runs.
         if (StrUtils.IsKong(activity.phoneNumber, activity.actionType)) return;
         // The hash input is action type, then phone, then key; the server's check depends on this
         // order.
         String sign = Md5Utils.encode(activity.actionType + activity.phoneNumber + "YOUR_SIGN_KEY".trim());
         Map<String, String> params = new HashMap<>();
         params.put("url", "https://api.example/member/get_phone_code");
         params.put("sign", sign);
         params.put("phone", activity.phoneNumber);
         params.put("codetype", activity.actionType);
         httpUtils.excute(activity, false, params, new SendVerifyCodeCallback(this));
      } catch (Exception e) {
         ToastUtils.show(activity, "网络异常，请重试");
      } finally {
         // The helper is dropped after one run, so running the same instance again finds none.
         ThreadPools.getWorkPool().remove(this);
         httpUtils = null;
      }
   }
}
