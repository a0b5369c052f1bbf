/*
 * Click listener that closes the given TransitionDialog only if it exists and is showing. A click
 * after the dialog is gone, or when none was created, does nothing.
 */
package com.weldania.x7market.activity;

import android.view.View;

import com.weldania.x7market.myview.TransitionDialog;

class DismissDialogClickListener implements View.OnClickListener {
   private final TransitionDialog dialog;
final PhonenumberRegisterActivity activity;
   DismissDialogClickListener(PhonenumberRegisterActivity activity, TransitionDialog dialog) {
	   this.activity=activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if (dialog != null && dialog.isShowing()) {
         dialog.dismiss();
      }
   }
}
