/*
 * Click handler for the tip dialog's ensure button, with the same steps as the close control.
 * While the dialog is showing, it commits the cancel button's checked state to "shou_one" and
 * dismisses the dialog. It then always broadcasts the bean, so pressing it starts the download.
 */
package com.weldania.x7market.download;

import android.view.View;

import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.myview.HuaweiDialog;

class TipEnsureListener implements View.OnClickListener
{
    final DownloadController controller;
    private final HuaweiDialog  dialog;
    private final DownloadBean  bean;

    TipEnsureListener(DownloadController downloadController, HuaweiDialog tipDialog, DownloadBean downloadBean)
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
            // commit writes at once, so a later downloadGame call sees the saved choice.
            DownloadController.preferences.edit().putBoolean("shou_one", dialog.getCancellBtn().isChecked()).commit();
            dialog.dismiss();
        }
        controller.broadcastDownload(bean);
    }
}
