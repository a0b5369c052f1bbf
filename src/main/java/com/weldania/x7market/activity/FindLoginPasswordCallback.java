/*
 * Handles the reply to the login-password request that FindLoginPasswordTask sends. Whatever the
 * outcome, it first posts a task to the main thread that makes the submit button usable again. A
 * JSON reply with errorno 0 saves the registered username and the new password as the stored
 * login, hides the keyboard and returns to MainActivity. Any other errorno shows the server's
 * errormsg, and a network failure or an unparsable reply shows a retry toast.
 */
package com.weldania.x7market.activity;

import android.content.Intent;

import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.download.RegisterHolder;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.IOException;

import okhttp3.Call;
import org.json.JSONObject;

class FindLoginPasswordCallback extends StringCallback {
   final FindLoginPasswordTask task;

   FindLoginPasswordCallback(FindLoginPasswordTask task) {
      this.task = task;
   }

   @Override
   public void onFailure(Call call, IOException e) {
	   UIUtils.getMainThreadHandler().post(new RestoreFindLoginPasswordButtonOnFailureTask(this));
      ToastUtils.show(task.activity, "网络异常，请重试");
   }
   @Override
   public void onSuccess(Call call, String body) {
      try {
    	  UIUtils.getMainThreadHandler().post(new RestoreFindLoginPasswordButtonOnSuccessTask(this));
         JSONObject data = new JSONObject(body);
         int errorno = data.getInt("errorno");
         if(errorno==0){
        	 ToastUtils.show(task.activity, "修改登录密码成功");
        	     String username=RegisterHolder.getRegisterBean().getUsername();
		    	  PhonenumberRegisterActivity.sharedPrefs.edit().putString("username_login",username).commit();
		    	  PhonenumberRegisterActivity.sharedPrefs.edit().putString("password_login",this.task.newPassword).commit();

		    	  task.activity.hideKeyboard(task.activity, task.activity.phoneEdit);

		    	  Intent intent=new Intent(task.activity,MainActivity.class);
		    	  // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the back stack and
		    	  // closes the screens above it, rather than starting a second copy.
		    	  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    	  task.activity.startActivity(intent);

         }else{
        	 ToastUtils.show(task.activity, data.getString("errormsg"));
         }

      } catch (Exception e) {
         e.printStackTrace();
         ToastUtils.show(task.activity, "网络异常，请重试");
      }
   }
}
