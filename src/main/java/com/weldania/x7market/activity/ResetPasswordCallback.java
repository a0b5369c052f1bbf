/*
 * Handles the reply to a password-reset request. On network failure, and on any reply, it first
 * posts a main-thread task that re-enables the submit button. When errorno is 0 it shows a success
 * toast and finishes the activity. Any other code is logged and its errormsg shown.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.IOException;

import okhttp3.Call;
import org.json.JSONObject;

class ResetPasswordCallback extends StringCallback {
   final ResetPasswordTask task;

   ResetPasswordCallback(ResetPasswordTask task) {
      this.task = task;
   }

   @Override
   public void onFailure(Call call, IOException e) {
	   UIUtils.getMainThreadHandler().post(new RestoreButtonOnFailureTask(this));
      ToastUtils.show(task.activity, "网络异常，请重试");
   }
   @Override
   public void onSuccess(Call call, String body) {
      try {
    	  // Posted before parsing, so the button comes back even if the body is not JSON or has no
    	  // errorno.
    	  UIUtils.getMainThreadHandler().post(new RestoreButtonOnSuccessTask(this));
         JSONObject data = new JSONObject(body);
         int errorno = data.getInt("errorno");
         if(errorno==0){
        	 ToastUtils.show(task.activity, "新密码设置成功，请登录");
        	 task.activity.finish();
         }else{
            String errormsg = data.getString("errormsg");
            LogUtils.i("找回密码失败："+errormsg);
            ToastUtils.show(task.activity, errormsg);
         }

      } catch (Exception e) {
         ToastUtils.show(task.activity, "网络异常，请重试");
         e.printStackTrace();
      }
   }
}
