/*
 * On a click, closes the update dialog if it is showing, then passes the stored download record to
 * the activity's handleButtonClick.
 */
package com.weldania.x7market.activity;

import android.view.View;

import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.myview.UpdataDialog;

/**
 * Simple class for handling update dialog download clicks
 */
class UpdateDialogDownloadListener implements View.OnClickListener {
    private final DownloadBean bean;

    private final UpdataDialog updateDialog;

    final GameInfoActivity activity;

    UpdateDialogDownloadListener(GameInfoActivity activity, UpdataDialog updateDialog,
                                 DownloadBean bean) {
        this.activity = activity;
        this.updateDialog = updateDialog;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        // This call sits outside the check above, so the download is handled even when the dialog
        // was null or already closed.
        activity.handleButtonClick(bean);
    }
}
