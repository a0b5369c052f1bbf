/*
 * Parses the recharge reply. When errorno is 0 it passes the nested chargejson object, turned back
 * into a JSON string, to the activity's parsePayBean. Otherwise it shows the server's errormsg.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import org.json.JSONObject;

class PayResponseCallback extends StringCallback {
   final PayRequestTask task;

   PayResponseCallback(PayRequestTask task) {
      this.task = task;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      // On failure it only shows a toast; no button or flag is reset here.
      ToastUtils.show(task.activity, "网络异常，请重试");
   }

   @Override
   public void onSuccess(Call call, String body) {
      try {
         JSONObject json = new JSONObject(body);
         final int errorno = json.getInt("errorno");
         final String money_balance;
         if (errorno == 0) {
            JSONObject chargejson=json.getJSONObject("chargejson");
            money_balance=chargejson.toString();
            task.activity.parsePayBean(money_balance);
         } else{
            String errormsg=json.getString("errormsg");
            ToastUtils.show(task.activity, errormsg);
         }
      } catch (Exception e) {
    	  LogUtils.i("payActivity(支付宝或银联) 解析支付bean异常1");
         ToastUtils.show(task.activity, "网络异常，请重试");
         e.printStackTrace();
      }
   }
}
