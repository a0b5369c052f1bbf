/*
 * Requests today's list on a work-pool thread, sending day 1, os_type 2 and a signature, and
 * passes the reply to TodayResponseCallback.
 */
package com.weldania.x7market.fragment;

import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

class TodayRequestRunnable implements Runnable {
    final TodayKaifuFragment owner;
    private OkHttpUtils okHttpUtils;

    public TodayRequestRunnable(TodayKaifuFragment owner, OkHttpUtils okHttpUtils) {
        this.owner = owner;
        this.okHttpUtils = okHttpUtils;
    }

    @Override
    public void run() {
        try {
            String day = "1";
            String osType = "2";
            String key = "YOUR_SIGN_KEY";
            // The sign is the MD5 of the day, os type and key strings joined in that order, with
            // surrounding whitespace trimmed.
            String sign = Md5Utils.encode(day + osType + key);
            sign = sign.trim();
            Map<String, String> params = new HashMap<>();
            params.put("url", "https://api.example/game/gamekf_day");
            params.put("day", day);

            params.put("os_type", osType);
            params.put("sign", sign);

            okHttpUtils.excute(owner.activity, false, params, new TodayResponseCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the call throws: it re-enables refresh, closes the header with
            // the current time and removes this task from the work pool.
            String currentTime = owner.currentTimeText();

            owner.canRefresh = true;
            owner.postRefreshResult(currentTime);

            ThreadPools.getWorkPool().remove(this);
        }
    }
}
