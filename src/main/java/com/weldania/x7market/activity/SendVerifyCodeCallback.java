/*
 * Handles the reply to a verification-code request, and every path allows code requests again.
 * When errorno is 0 it stores the returned mobilecode on the activity and posts a main-thread task
 * that locks the phone field and resets the countdown. An error code shows errormsg and posts a
 * task that re-enables the phone field.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.IOException;

import okhttp3.Call;
import org.json.JSONObject;

class SendVerifyCodeCallback extends StringCallback {
   final SendVerifyCodeTask task;

   SendVerifyCodeCallback(SendVerifyCodeTask task) {
      this.task = task;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      ToastUtils.show(task.activity, "获取验证码失败");
      task.activity.canRequestCode = true;
      UIUtils.getMainThreadHandler().post(new EnablePhoneEditAfterFailureTask(this));
   }

   @Override
   public void onSuccess(Call cal, String body) {
      try {
         // Set before parsing, so no outcome of this reply leaves code requests blocked.
         task.activity.canRequestCode = true;
         JSONObject data = new JSONObject(body);
         int errorno = data.getInt("errorno");
         if (errorno == 0) {
            task.activity.verifyCode = data.getString("mobilecode");
			  LogUtils.i("获取手机验证码成功");
            ToastUtils.show(task.activity, "获取验证码成功");
            UIUtils.getMainThreadHandler().post(new CountdownStartTask(this));
         } else {
        	 LogUtils.i("手机注册页面 获取验证码，后台返回有错误:"+data.toString());
            ToastUtils.show(task.activity, data.getString("errormsg"));
            UIUtils.getMainThreadHandler().post(new EnablePhoneEditAfterErrorTask(this));
         }
      } catch (Exception e) {
    	  LogUtils.i("获取验证码出现异常");
         e.printStackTrace();
         // Parse errors skip the flag line in neither branch, but it is set again here so the
         // catch path ends in the same state as the others.
         task.activity.canRequestCode = true;
         ToastUtils.show(task.activity, "网络异常，请重试");
      }
   }
}
