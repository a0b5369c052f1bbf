/*
 * Callbacks that DownloadController fires, one for each broadcast kind, when a download's state,
 * progress or speed changes.
 */
package com.weldania.x7market.download;

import com.weldania.x7market.bean.DownloadBean;

public interface DownloadObserver
{
    void onStateChanged(DownloadController controller,DownloadBean bean);

    void onProcessChanged(DownloadController controller, DownloadBean bean);

    void onSpeedChanged(DownloadController controller, DownloadBean bean);
}
