/*
 * Click handler for an UpdataDialog button. It dismisses the dialog if it is still showing, then
 * passes the stored download state to PushMessageActivity.handleButtonAction.
 */
package com.weldania.x7market.activity;

import android.view.View;

import com.weldania.x7market.myview.UpdataDialog;

class DismissDialogThenRunClickListener implements View.OnClickListener {
    private final UpdataDialog dialog;
    private final int downloadState;
    final PushMessageActivity owner;

    DismissDialogThenRunClickListener(PushMessageActivity activity, UpdataDialog updataDialog, int downloadState) {
        this.owner = activity;
        this.dialog = updataDialog;
        this.downloadState = downloadState;
    }

    @Override
    public void onClick(View view) {
        // The null and isShowing checks let the click still reach handleButtonAction when no
        // dialog was given or it has already closed.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.owner.handleButtonAction(this.downloadState);
    }
}
