/*
 * Requests tomorrow's list on a work-pool thread, sending day 2, os_type 2 and a signature, and
 * passes the reply to TomorrowResponseCallback.
 */
package com.weldania.x7market.fragment;

import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

class TomorrowRequestRunnable implements Runnable {
    final TomorrowKaifuFragment owner;
    private OkHttpUtils okHttpUtils;

    public TomorrowRequestRunnable(TomorrowKaifuFragment owner, OkHttpUtils okHttpUtils) {
        this.owner = owner;
        this.okHttpUtils = okHttpUtils;
    }

    @Override
    public void run() {
        try {
            String day = "2";
            String osType = "2";
            String key = "YOUR_SIGN_KEY";
            // The sign is the MD5 of the day, os type and key strings joined in that order, with
            // surrounding whitespace trimmed.
            String sign = Md5Utils.encode(day + osType + key);
            sign = sign.trim();
            Map<String, String> params = new HashMap<>();
            params.put("url", "https://api.example/game/gamekf_day");
            params.put("day", day);
            params.put("sign", sign);
            params.put("os_type", osType);

            okHttpUtils.excute(owner.activity, false, params, new TomorrowResponseCallback(this));
        } catch (Exception e) {
        } finally {
            // Runs whether or not the call throws, and the exception is dropped without logging:
            // this block closes the header, re-enables refresh and removes the task from the work
            // pool.
            String currentTime = owner.currentTimeText();

            owner.postRefreshResult(currentTime);
            owner.canRefresh = true;
            ThreadPools.getWorkPool().remove(this);
        }
    }
}
