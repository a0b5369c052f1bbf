/*
 * Callback that DownloadCache.notifyObservers calls with each updated download bean.
 */
package com.weldania.x7market.download;

import com.weldania.x7market.bean.DownloadBean;

public interface DownloadListener
{
    void onDownloadUpdated(DownloadCache cache,DownloadBean bean);
}
