/*
 * Click handler for the tip dialog's close control. If the dialog is showing, it saves the checked
 * state of the cancel button under "shou_one" with a synchronous commit and dismisses the dialog.
 * Then it always broadcasts the download. Once "shou_one" is true, downloadGame skips the dialog
 * on later downloads.
 */
package com.weldania.x7market.download;

import android.view.View;

import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.myview.HuaweiDialog;

class TipCancelListener implements View.OnClickListener
{
    final DownloadController controller;
    private final HuaweiDialog  dialog;
    private final DownloadBean  bean;

    TipCancelListener(DownloadController downloadController, HuaweiDialog tipDialog, DownloadBean downloadBean)
    {
        controller = downloadController;
        dialog = tipDialog;
        bean = downloadBean;
    }

    @Override
    public void onClick(View v)
    {
        if (dialog != null && dialog.isShowing())
        {
            DownloadController.preferences.edit().putBoolean("shou_one", dialog.getCancellBtn().isChecked()).commit();
            dialog.dismiss();
        }
        // The download is broadcast even if the dialog was not showing.
        controller.broadcastDownload(bean);
    }
}
