/*
 * Registers an account by phone number: reads and trims the phone and password fields, stops early
 * if StrUtils.IsKong flags them, and otherwise sends a signed request whose reply goes to
 * PhoneRegisterCallback.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

class PhoneRegisterRunnable implements Runnable {

	final UsernameRegisterActivity activity;

	PhoneRegisterRunnable(UsernameRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			String phone = activity.usernameInput.getText().toString().trim();
			String password = activity.passwordInput.getText().toString().trim();

			if (StrUtils.IsKong(phone, password)) {
				ToastUtils.show(activity, "密码不能为空");
				// The early return sends no request, so the posted runnable has to reset the idle
				// flag and the button.
				UIUtils.getMainThreadHandler().post(new PhoneRegisterEmptyRunnable(this));
				return;
			}

			String userfrom = "-1";
			String md5key = "YOUR_SIGN_KEY";

			// The sign source is phone, password, "-1", then md5key untrimmed; phone "13800000000"
			// with password "pw1" starts "13800000000pw1-1".
			String source = phone + password + userfrom + md5key;
			String sign = Md5Utils.encode(source);

			Map<String, String> map = new HashMap<String, String>();	//请求参数
			map.put("url", "https://appstore.example/member/phone_reg");
			map.put("sign", sign); 
			map.put("phone", phone); 
			map.put("pwd", password);
			map.put("user_from", userfrom);		
			activity.httpUtils.excute(activity, false, map, new PhoneRegisterCallback(this));
		} catch (Exception e) {
			ToastUtils.show(activity, "网络异常，请重试");
		} finally {
			ThreadPools.getWorkPool().remove(this);
		}
	}
}
