/*
 * Handles the reply to a manual login from UserLoginActivity. On each path it posts a
 * button-restoring runnable and sets requestIdle back to true, so the login button can be used
 * again. With errorno 0 it stores the register info, the login flags and both the typed and the
 * registered credentials in shared preferences, then toasts and finishes the activity; another
 * errorno shows the server's errormsg.
 */
package com.weldania.x7market.activity;

import okhttp3.Call;

import com.weldania.x7market.download.RegisterHolder;
import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.IOException;

import org.json.JSONObject;

class UserLoginCallback extends StringCallback {

	final UserLoginRunnable loginTask;

	UserLoginCallback(UserLoginRunnable loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public void onFailure(Call call, IOException ex) {
		UIUtils.getMainThreadHandler().post(new UserLoginFailureRunnable(this));
		loginTask.activity.requestIdle = true;
		ToastUtils.show(loginTask.activity, "网络异常，请重试");
	}

	@Override
	public void onSuccess(Call call, String response) {
		try {
			// Posted before parsing so the button returns even when the reply is bad; the catch
			// then posts UserLoginErrorRunnable as well, which sets the same drawable.
			UIUtils.getMainThreadHandler().post(new UserLoginSuccessRunnable(this));
			loginTask.activity.requestIdle = true;
			JSONObject json = new JSONObject(response);
			LogUtils.i("第一次登录成功："+json.toString());
			if (json.getInt("errorno") == 0) {
				loginTask.activity.saveRegisterInfo(json.toString());
				UserLoginActivity.sharedPrefs.edit().putBoolean("isLoginSucceed", true).commit();
				
				String logindata = loginTask.activity.usernameInput.getText().toString().trim();
				String loginpass = loginTask.activity.passwordInput.getText().toString().trim();
				UserLoginActivity.sharedPrefs.edit().putString("saveUsername_login", logindata).commit();
				UserLoginActivity.sharedPrefs.edit().putString("savePassword_login", loginpass).commit();
				UserLoginActivity.sharedPrefs.edit().putBoolean("isSavaUser", true).commit();

				// Taken after saveRegisterInfo has been given the reply, and paired with the typed
				// password rather than the typed username.
				String usernameString = RegisterHolder.getRegisterBean().getUsername();
				String passwordString = loginTask.activity.passwordInput.getText().toString().trim();
				UserLoginActivity.sharedPrefs.edit().putString("username_login", usernameString).commit();
				UserLoginActivity.sharedPrefs.edit().putString("password_login", passwordString).commit();
				ToastUtils.show(loginTask.activity, "恭喜，登录成功");
				loginTask.activity.hideKeyboard(UIUtils.getContext(), loginTask.activity.usernameInput);
				loginTask.activity.finish();
			}else{
				ToastUtils.show(loginTask.activity, json.getString("errormsg"));
			}
		} catch (Exception e) {
			UIUtils.getMainThreadHandler().post(new UserLoginErrorRunnable(this));
			ToastUtils.show(loginTask.activity, "网络异常，请重试");
			loginTask.activity.requestIdle = true;
			e.printStackTrace();
		}
	}

}
