/*
 * Sends a recharge request from a worker thread. It reads the member id from the register bean,
 * signs amount, channel and member id with MD5, and posts them through the activity's HTTP helper.
 * The reply goes to PayResponseCallback.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.download.RegisterHolder;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class PayRequestTask implements Runnable {
   final PayActivity activity;
   private String amount;
   private String channel;

   public PayRequestTask(PayActivity activity, String amount, String channel) {
      this.activity = activity;
      this.amount=amount;
      this.channel=channel;
   }

   @Override
   public void run() {
      try {
         String mid = RegisterHolder.getRegisterBean().getMid();
         String amount=this.amount;
         // The signed string is amount, then channel, then member id, then the key; putting them
         // in another order gives a different hash.
         String sign = Md5Utils.encode(amount + channel + mid + "YOUR_SIGN_KEY".trim());
         Map<String, String> params = new HashMap<>();
         params.put("url", "https://api.example/vmoney_rechange/market_rechange");
         params.put("sign", sign);
         params.put("mid", mid);
         params.put("amount", amount);
         params.put("channel", channel);
         activity.httpUtils.excute(activity, false, params, new PayResponseCallback(this));
      } catch (Exception e) {
         ToastUtils.show(activity, "网络异常，请重试");
      } finally {
         // The task always leaves the work pool, whether the call succeeded or threw.
         ThreadPools.getWorkPool().remove(this);
      }
   }
}
