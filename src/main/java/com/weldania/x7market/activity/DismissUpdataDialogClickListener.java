/*
 * Closes the update dialog it was given when that dialog is showing; a null dialog or one already
 * closed makes the tap do nothing.
 */
package com.weldania.x7market.activity;

import android.view.View;

import com.weldania.x7market.myview.UpdataDialog;

class DismissUpdataDialogClickListener implements View.OnClickListener {
    private final UpdataDialog dialog;
    final PushMessageActivity owner;

    DismissUpdataDialogClickListener(PushMessageActivity activity, UpdataDialog updataDialog) {
        this.owner = activity;
        this.dialog = updataDialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
