/*
 * Sends a manual login from UserLoginActivity: reads and trims both fields, rejects them early
 * when StrUtils.IsKong holds, and otherwise sends a signed request answered by UserLoginCallback.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

class UserLoginRunnable implements Runnable {

	final UserLoginActivity activity;

	UserLoginRunnable(UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String username = activity.usernameInput.getText().toString().trim();
			String password = activity.passwordInput.getText().toString().trim();

			if (StrUtils.IsKong(username, password)) {
				ToastUtils.show(activity, "用户名或密码不能为空");
				UIUtils.getMainThreadHandler().post(new UserLoginEmptyRunnable(this));
				// Set here because the early return sends no request, so no callback would reset
				// it.
				activity.requestIdle = true;		//改变空闲标记
				return;
			}

			String userfrom = "-1";
			String md5key = "YOUR_SIGN_KEY";

			// Same sign layout as AutoLoginRunnable: username, password, "-1", then the trimmed
			// md5key, so "bob" with "pw1" starts "bobpw1-1".
			String source = username + password + userfrom + md5key.trim();
			String sign = Md5Utils.encode(source);

			Map<String, String> map = new HashMap<String, String>();	//请求参数
			map.put("url", "https://appstore.example/member/login");
			map.put("sign", sign); 
			map.put("logindata", username); 
			map.put("loginpass", password);
			map.put("user_from", userfrom);
			activity.httpUtils.excute(activity, false, map, new UserLoginCallback(this));
		} catch (Exception e) {
			ToastUtils.show(activity, "网络异常，请重试");
		} finally {
			// Removes the task from the work pool on every exit, including the early return.
			ThreadPools.getWorkPool().remove(this);
		}
	}
}
