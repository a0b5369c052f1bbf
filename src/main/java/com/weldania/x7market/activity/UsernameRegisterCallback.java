/*
 * Handles the reply to a username registration. A transport failure is handed wholly to
 * UsernameRegisterFailureRunnable, which resets the idle flag, restores the button and shows the
 * toast. A reply sets usernameSubmitIdle and posts the button reset at once. With errorno 0 it
 * queues AutoLoginRunnable before the success toast; another errorno shows the server's errormsg.
 */
package com.weldania.x7market.activity;

import okhttp3.Call;

import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.IOException;

import org.json.JSONObject;

class UsernameRegisterCallback extends StringCallback {

	final UsernameRegisterRunnable registerTask;

	UsernameRegisterCallback(UsernameRegisterRunnable registerTask) {
		this.registerTask = registerTask;
	}

	@Override
	public void onFailure(Call call, IOException ex) {
		UIUtils.getMainThreadHandler().post(new UsernameRegisterFailureRunnable(this));
	}

	@Override
	public void onSuccess(Call call, String response) {
		try {
			registerTask.activity.usernameSubmitIdle = true;
			UIUtils.getMainThreadHandler().post(new UsernameRegisterSuccessRunnable(this));
			JSONObject json = new JSONObject(response);
			LogUtils.i("用户名注册成功返回：" + json.toString());
			if (json.getInt("errorno") == 0) {
				registerTask.activity.requestManager.execute(new AutoLoginRunnable(registerTask.activity));
				ToastUtils.show(registerTask.activity, "恭喜，注册成功");
			}else{
				ToastUtils.show(registerTask.activity, json.getString("errormsg"));
			}
		} catch (Exception e) {
			// A parse failure after the success runnable was posted posts a second button reset
			// with the same drawable.
			registerTask.activity.usernameSubmitIdle = true;
			UIUtils.getMainThreadHandler().post(new UsernameRegisterErrorRunnable(this));
			e.printStackTrace();
			ToastUtils.show(registerTask.activity, "网络异常，请重试");
		}
	}
}
