/*
 * Handles the reply to a phone registration. Every path sets phoneSubmitIdle back to true and
 * posts a runnable that restores the submit button, so another submit can follow. On errorno 0 it
 * toasts success and queues AutoLoginRunnable, which logs in with the same two input fields; any
 * other errorno shows the server's errormsg.
 */
package com.weldania.x7market.activity;

import okhttp3.Call;

import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.IOException;

import org.json.JSONObject;

class PhoneRegisterCallback extends StringCallback {

	final PhoneRegisterRunnable phoneRegisterTask;

	PhoneRegisterCallback(PhoneRegisterRunnable phoneRegisterTask) {
		this.phoneRegisterTask = phoneRegisterTask;
	}

	@Override
	public void onFailure(Call call, IOException ex) {
		phoneRegisterTask.activity.phoneSubmitIdle = true;
		UIUtils.getMainThreadHandler().post(new PhoneRegisterFailureRunnable(this));
		ToastUtils.show(phoneRegisterTask.activity, "网络异常，请重试");
	}

	@Override
	public void onSuccess(Call call, String response) {
		try {
			phoneRegisterTask.activity.phoneSubmitIdle = true;
			UIUtils.getMainThreadHandler().post(new PhoneRegisterSuccessRunnable(this));
			JSONObject json = new JSONObject(response);
			LogUtils.i("手机注册成功返回：" + json.toString());
			if (json.getInt("errorno") == 0) {
				ToastUtils.show(phoneRegisterTask.activity, "恭喜，注册成功");
				phoneRegisterTask.activity.requestManager.execute(new AutoLoginRunnable(phoneRegisterTask.activity));
			}else{
				ToastUtils.show(phoneRegisterTask.activity, json.getString("errormsg"));
			}
		} catch (Exception e) {
			phoneRegisterTask.activity.phoneSubmitIdle = true;
			// If parsing fails after the success runnable was already posted, this posts a second
			// one; both set the same drawable, so the button ends in the same state.
			UIUtils.getMainThreadHandler().post(new PhoneRegisterErrorRunnable(this));
			ToastUtils.show(phoneRegisterTask.activity, "网络异常，请重试");
			e.printStackTrace();
		}
	}
}
