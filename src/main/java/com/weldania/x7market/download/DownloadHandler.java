/*
 * Runs on the Looper of its creating thread, passing msg.obj as a DownloadBean to
 * DownloadCache.notifyObservers when msg.what is 1 and ignoring all other codes.
 */
package com.weldania.x7market.download;

import android.os.Handler;
import android.os.Message;

import com.weldania.x7market.bean.DownloadBean;

class DownloadHandler extends Handler
{
    final DownloadCache cache;

    DownloadHandler(final DownloadCache dcache){
        cache = dcache;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        if (msg.what == 1)
        {
            DownloadBean dobean = (DownloadBean) msg.obj;
            cache.notifyObservers(dobean);
        }
    }
}
