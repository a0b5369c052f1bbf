/*
 * Reports the device's promotion channel to the server from a worker task. It builds a device
 * identifier from the Android ID plus the telephony device ID and signs it with an MD5 of the
 * identifier, channel, version code and a fixed salt. It then posts the parameters through
 * OkHttpUtils, and ChannelResponseCallback handles the reply. Any exception while building the
 * request asks MainActivity for another attempt. Either way, the activity's pending channel task
 * is dropped from the work pool afterward.
 */
package com.weldania.x7market.activity;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.MyPackageManager;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

class ChannelRequestTask implements Runnable {

    final MainActivity activity;
    private OkHttpUtils httpUtils;

    public ChannelRequestTask(MainActivity activity, OkHttpUtils httpUtils) {
        this.activity = activity;
        this.httpUtils = httpUtils;
    }

    @Override
    public void run() {
        try {
            String androidId = Settings.System.getString(
                    UIUtils.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            TelephonyManager tm = (TelephonyManager) UIUtils.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            // Plain string concatenation, so a null part becomes the text "null" here rather than
            // failing.
            String uuid = androidId + deviceId;
            int versionCode = MyPackageManager
                    .getAppVersionCode(UIUtils.getContext());
            String channel = activity.channelId;
            // The identifier appears twice in the signed text, on both sides of the channel; any
            // change to this order or to the salt changes the resulting sign.
            String signText = uuid + channel + uuid + versionCode
                    + "YOUR_SIGN_SALT";
            String md5 = Md5Utils.encode(signText);
            String sign = md5.trim();
            Map<String, String> params = new HashMap<String, String>();
            params.put("url", "https://store.example/update/tg");
            params.put("sign", sign);
            params.put("os_type", "2");
            params.put("uuid", uuid);
            params.put("tgid", channel);
            // The same combined identifier is sent under both "uuid" and "idfa".
            params.put("idfa", uuid);
            params.put("version", versionCode + "");
            httpUtils.excute(activity, false, params, new ChannelResponseCallback(this));
        } catch (Exception e) {
            // A missing telephony service, a denied device ID or any other failure here ends in a
            // retry request instead of a crash.
            activity.scheduleChannelRetry();
        } finally {
            // Runs after both success and failure, so the stored task is removed and cleared even
            // when a retry has just been scheduled.
            if (activity.channelTask != null) {
                ThreadPools.getWorkPool().removeTask(activity.channelTask);
                activity.channelTask = null;
            }
        }
    }
}
