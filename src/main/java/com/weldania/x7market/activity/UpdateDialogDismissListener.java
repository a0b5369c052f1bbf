/*
 * Closes the update dialog on a click, and does nothing when the dialog is null or already hidden.
 */
package com.weldania.x7market.activity;

import android.view.View;

import com.weldania.x7market.myview.UpdataDialog;

/**
 * Simple class for handling update dialog dismiss clicks
 */
class UpdateDialogDismissListener implements View.OnClickListener {
    private final UpdataDialog updateDialog;

    final GameInfoActivity activity;

    UpdateDialogDismissListener(GameInfoActivity activity, UpdataDialog updateDialog) {
        this.activity = activity;
        this.updateDialog = updateDialog;
    }

    @Override
    public void onClick(View v) {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }
}
