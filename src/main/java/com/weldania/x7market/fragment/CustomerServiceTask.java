/*
 * Work-pool runnable that sends the customer-service request and hands the reply to
 * CustomerServiceCallback. The request is signed with an MD5 of "2", the millisecond timestamp and
 * a fixed key.
 */
package com.weldania.x7market.fragment;

import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

class CustomerServiceTask implements Runnable {
    final UserCenterFragment fragment;
    private OkHttpUtils httpUtils;

    public CustomerServiceTask(UserCenterFragment fragment,OkHttpUtils httpUtils) {
        this.fragment = fragment;
        this.httpUtils = httpUtils;
    }

    /**
     * 在后台线程请求客服信息（QQ“key”）
     *
     * @see UserCenterFragment
     */
    @Override
    public void run() {
        try {
            String stime = System.currentTimeMillis() + "";
            // Example: stime "123" is hashed as "2123" followed by the key; the leading "2"
            // matches os_type.
            String sign = Md5Utils.encode("2" + stime + "YOUR_SIGN_KEY");

            Map<String, String> map = new HashMap<>();
            map.put("url", "https://api.gamestore.example/feedback/kf");
            map.put("stime", stime);
            map.put("os_type", "2");
            map.put("sign", sign);
            httpUtils.excute(fragment.activity, false, map, new CustomerServiceCallback(this));
        } catch (Exception e) {
        } finally {
            // removeTask is called whether or not excute throws, and any exception is swallowed.
            ThreadPools.getWorkPool().removeTask(this);
        }
    }
}
