/*
 * Handles the state, progress and speed broadcasts that DownloadController registers for. It reads
 * a DownloadBean from an extra key that depends on the action and passes it to the matching notify
 * method on the controller. Progress updates are rate-limited through the controller's
 * lastProcessTime, while state and speed updates always pass through.
 */
package com.weldania.x7market.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.utils.LogUtils;

/**
 * 接收下载状态、进度和速度改变的广播并通知DownloadController
 */
class DownloadReceiver extends BroadcastReceiver
{
    final DownloadController controller;

    DownloadReceiver(DownloadController downloadController)
    {
        controller = downloadController;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();  //"com.weldania.x7market.stateChange","com.weldania.x7market.processChange","com.weldania.x7market.speedChange"

        // 得到系统时间
        long currentTime = System.currentTimeMillis();
        //状态改变
        if ("com.weldania.x7market.stateChange".equals(action))
        {
            if (intent != null)
            {
                // Senders must put the bean under "stateChangeBean"; the log line reads the bean
                // after the observers have been notified.
                DownloadBean bean = (DownloadBean) intent.getSerializableExtra("stateChangeBean");
                //通知各个观察者当前状态改变了
                controller.notifyStateChanged(bean);
                LogUtils.i("PD dobean:"+bean.downloadState);
            }
        }
        else if ("com.weldania.x7market.processChange".equals(action))   // 进度改变有时间限制..50毫秒
        {
            // Example: with lastProcessTime 1000, a broadcast at 1000 is dropped, and one at 1001
            // is delivered and moves the limit to 1051. Dropped updates are lost, not queued.
            if (intent != null && currentTime > controller.lastProcessTime)
            {
                controller.lastProcessTime = currentTime + 50;

                // Progress beans arrive under the key "processChange".
                DownloadBean dobean = (DownloadBean) intent.getSerializableExtra("processChange");
                controller.notifyProcessChanged(dobean);
            }
        }
        else if ("com.weldania.x7market.speedChange".equals(action))
        {
            if (intent != null)
            {
                // Speed beans arrive under the key "speedChangeBean".
                DownloadBean bean = (DownloadBean) intent.getSerializableExtra("speedChangeBean");
                // 通知各个观察者下载速度改变了
                controller.notifySpeedChanged(bean);
            }
        }
    }
}
