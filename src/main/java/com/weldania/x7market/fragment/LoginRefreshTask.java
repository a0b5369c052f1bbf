/*
 * Runnable that repeats the login with the credentials saved in the fragment's preferences. It
 * passes the reply to UserCenterLoginCallback, which receives this task.
 */
package com.weldania.x7market.fragment;

import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.StrUtils;

import java.util.HashMap;
import java.util.Map;

class LoginRefreshTask implements Runnable {
    final UserCenterFragment fragment;
    private OkHttpUtils httpUtils;

    public LoginRefreshTask(UserCenterFragment fragment,OkHttpUtils httpUtils) {
        this.fragment = fragment;
        this.httpUtils = httpUtils;
    }

    @Override
    public void run() {
        String username_login = fragment.preferences.getString("username_login", null);   //获取用户登录账号
        String password_login = fragment.preferences.getString("password_login", null);   //获取用户登录密码

        // If StrUtils.IsKong holds for the saved name and password, nothing is sent and no message
        // is shown.
        boolean missing = StrUtils.IsKong(username_login, password_login);
        if (!missing) {
            // The sign is an MD5 of name, password, "-1" and the trimmed key; the "-1" matches
            // user_from. Example: name "a" and password "b" hash "ab-1" followed by the key.
            String sign = Md5Utils.encode(username_login + password_login
                    + "-1" + "YOUR_SIGN_KEY".trim());
            Map<String, String> params = new HashMap<>();
            params.put("url", "https://api.gamestore.example/member/login");
            params.put("logindata", username_login);
            params.put("loginpass", password_login);
            params.put("user_from", "-1");
            params.put("sign", sign);
            httpUtils.excute(fragment.activity, false, params, new UserCenterLoginCallback(this));
        }
    }
}
