/*
 * Second step of a pull-to-refresh, posted by onRefresh through uiHandler after 500 ms. With a
 * network, it queues a request that shares the fragment's OkHttpUtils and schedules the header to
 * close after 3000 ms. Without a network, it shows a toast and closes the header with the current
 * time.
 */
package com.weldania.x7market.fragment;

import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.NetUtils;
import com.weldania.x7market.utils.ToastUtils;

class TomorrowRefreshRunnable implements Runnable {
    final TomorrowKaifuFragment owner;

    TomorrowRefreshRunnable(TomorrowKaifuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (NetUtils.isNet()) {
            Runnable requestRunnable = new TomorrowRequestRunnable(this.owner, this.owner.okHttpUtils);
            ThreadPools.getWorkPool().execute(requestRunnable);
            this.owner.scheduleStopRefresh();
        } else {
            ToastUtils.show(this.owner.activity, "网络不可用,请检查网络！！");
            String currentTime = this.owner.currentTimeText();
            this.owner.postRefreshResult(currentTime);
        }
    }
}
