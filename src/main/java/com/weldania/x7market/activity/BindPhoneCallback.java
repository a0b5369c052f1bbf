/*
 * Handles the server reply to a phone-binding request. On failure, and on any reply, it posts a
 * main-thread task that re-enables the submit button. When errorno is 0 it writes the bound number
 * into the shared register bean, finishes the activity and hides the keyboard. Any other code
 * shows the server's errormsg.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.download.RegisterHolder;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.IOException;

import okhttp3.Call;
import org.json.JSONObject;

class BindPhoneCallback extends StringCallback {
   final BindPhoneTask task;
   /**
    * The number that was sent in the request; it is copied into the register bean only when the
    * server reports success.
    */
   private final String phone;

   BindPhoneCallback(BindPhoneTask task,String phone) {
      this.task = task;
      this.phone=phone;
   }

   @Override
   public void onFailure(Call call, IOException e) {
	   UIUtils.getMainThreadHandler().post(new RestoreBindButtonOnFailureTask(this));
      ToastUtils.show(task.activity, "网络异常，请重试");
   }
   @Override
   public void onSuccess(Call call, String body) {
      try {
    	  // Posted before parsing, so the button comes back even when the body is not valid JSON
    	  // or has no errorno.
    	  UIUtils.getMainThreadHandler().post(new RestoreBindButtonOnSuccessTask(this));
         JSONObject data = new JSONObject(body);
         int errorno = data.getInt("errorno");
         if(errorno==0){
        	 ToastUtils.show(task.activity, "手机号绑定成功");
        	 // Sets is_phone to "1" and stores the number, so later reads of the register bean see
        	 // the binding without another request.
        	 RegisterHolder.getRegisterBean().setIs_phone("1");
        	 RegisterHolder.getRegisterBean().setPhone(this.phone);
        	 task.activity.finish();
        	 task.activity.hideKeyboard(task.activity, task.activity.phoneEdit);
         }else{
        	 ToastUtils.show(task.activity, data.getString("errormsg"));
         }

      } catch (Exception e) {
    	  ToastUtils.show(task.activity, "网络异常，请重试");
         e.printStackTrace();
      }
   }
}
