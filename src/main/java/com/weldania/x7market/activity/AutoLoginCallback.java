/*
 * Handles the server reply to the login request that AutoLoginRunnable sends for
 * UsernameRegisterActivity. A reply whose errorno is 0 stores the account in shared preferences
 * and opens MainActivity. A transport failure, a nonzero errorno or a reply that fails to parse
 * each toast the same message and open UserLoginActivity instead, so the user can log in by hand.
 * Every path ends by hiding the keyboard of the username field.
 */
package com.weldania.x7market.activity;

import android.content.Intent;

import okhttp3.Call;

import com.weldania.x7market.download.RegisterHolder;
import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.IOException;

import org.json.JSONObject;

class AutoLoginCallback extends StringCallback {

	final AutoLoginRunnable autoLoginTask;

	AutoLoginCallback(AutoLoginRunnable autoLoginTask) {
		this.autoLoginTask = autoLoginTask;
	}

	@Override
	public void onFailure(Call call, IOException ex) {
		ToastUtils.show(autoLoginTask.activity, "网络异常，请重试");
		Intent intent = new Intent(autoLoginTask.activity, UserLoginActivity.class);
		autoLoginTask.activity.startActivity(intent);
		autoLoginTask.activity.hideKeyboard(UIUtils.getContext(), autoLoginTask.activity.usernameInput);
	}

	@Override
	public void onSuccess(Call call, String response) {
		try {
			// getInt throws if "errorno" is missing or not a number, so such a reply lands in the
			// catch below and takes the manual-login path.
			JSONObject json = new JSONObject(response);
			if (json.getInt("errorno") == 0) {
				autoLoginTask.activity.saveRegisterInfo(json.toString());
				// Each edit() here is committed on its own, so every preference below is a
				// separate synchronous write.
				UsernameRegisterActivity.sharedPrefs.edit().putBoolean("isLoginSucceed", true).commit();

				// Read after saveRegisterInfo has been given the reply; the stored username comes
				// from RegisterHolder, while the stored password is the typed one.
				String usernameString = RegisterHolder.getRegisterBean().getUsername();
				String passwordString = autoLoginTask.activity.passwordInput.getText().toString().trim();
				UsernameRegisterActivity.sharedPrefs.edit().putString("username_login", usernameString).commit();
				UsernameRegisterActivity.sharedPrefs.edit().putString("password_login", passwordString).commit();

				String logindata = autoLoginTask.activity.usernameInput.getText().toString().trim();
				String loginpass = autoLoginTask.activity.passwordInput.getText().toString().trim();
				UsernameRegisterActivity.sharedPrefs.edit().putString("saveUsername_login", logindata).commit();
				UsernameRegisterActivity.sharedPrefs.edit().putString("savePassword_login", loginpass).commit();
				UsernameRegisterActivity.sharedPrefs.edit().putBoolean("isSavaUser", true).commit();

				Intent intent = new Intent(autoLoginTask.activity, MainActivity.class);
				// If MainActivity is already in the task, CLEAR_TOP finishes the activities above
				// it and SINGLE_TOP hands the intent to that instance instead of creating a new
				// one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				autoLoginTask.activity.startActivity(intent);
				autoLoginTask.activity.hideKeyboard(UIUtils.getContext(), autoLoginTask.activity.usernameInput);
			}else{
				ToastUtils.show(autoLoginTask.activity, "网络异常，请重试");
				Intent intent = new Intent(autoLoginTask.activity, UserLoginActivity.class);
				autoLoginTask.activity.startActivity(intent);
				autoLoginTask.activity.hideKeyboard(UIUtils.getContext(), autoLoginTask.activity.usernameInput);
			}
		} catch (Exception e) {
			ToastUtils.show(autoLoginTask.activity, "网络异常，请重试");
			e.printStackTrace();
			Intent intent = new Intent(autoLoginTask.activity, UserLoginActivity.class);
			autoLoginTask.activity.startActivity(intent);
			autoLoginTask.activity.hideKeyboard(UIUtils.getContext(), autoLoginTask.activity.usernameInput);
		}
	}

}
