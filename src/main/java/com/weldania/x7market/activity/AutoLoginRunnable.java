/*
 * Builds a signed login request from the register screen's username and password fields and sends
 * it through the activity's httpUtils, with AutoLoginCallback handling the reply.
 */
package com.weldania.x7market.activity;

import android.content.Intent;

import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

class AutoLoginRunnable implements Runnable {

	final UsernameRegisterActivity activity;

	AutoLoginRunnable(UsernameRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String logindata = activity.usernameInput.getText().toString().trim();
			String loginpass = activity.passwordInput.getText().toString().trim();

			String userfrom = "-1";
			String md5key = "YOUR_SIGN_KEY";

			// The sign covers login data, password, "-1" and the trimmed md5key in that order; for
			// input "alice" and "pw1" the source starts "alicepw1-1" before the key.
			String source = logindata + loginpass + userfrom + md5key.trim();
			String sign = Md5Utils.encode(source);

			Map<String, String> map = new HashMap<String, String>();	//请求参数
			map.put("url", "https://appstore.example/member/login");
			map.put("sign", sign); 
			map.put("logindata", logindata); 
			map.put("loginpass", loginpass);
			map.put("user_from", userfrom);				
			activity.httpUtils.excute(activity, false, map, new AutoLoginCallback(this));		//第一次登录
		} catch (Exception e) {
			ToastUtils.show(activity, "网络异常，请重试");
			Intent intent = new Intent(activity, UserLoginActivity.class);
			activity.startActivity(intent);
			activity.hideKeyboard(UIUtils.getContext(), activity.usernameInput);
		} finally {
			// Runs whether the request was handed off or threw, so the task is removed from the
			// work pool on both paths.
			ThreadPools.getWorkPool().remove(this);
		}
	}
}
