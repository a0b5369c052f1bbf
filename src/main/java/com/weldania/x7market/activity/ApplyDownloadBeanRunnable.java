/*
 * Runnable that makes the given DownloadBean the push message activity's currentDownload and then
 * calls updateDownloadButton, so the button refresh reads the new bean.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.bean.DownloadBean;

class ApplyDownloadBeanRunnable implements Runnable {
    private final DownloadBean download;
    final PushMessageActivity owner;

    ApplyDownloadBeanRunnable(PushMessageActivity activity, DownloadBean downloadBean) {
        this.owner = activity;
        this.download = downloadBean;
    }

    @Override
    public void run() {
        this.owner.currentDownload = this.download;
        this.owner.updateDownloadButton();
    }
}
