/*
 * Click handler for a dialog's dismiss button: it closes the update dialog only while it is
 * showing, and otherwise does nothing and never touches the adapter.
 */
package com.weldania.x7market.adapter;

import android.view.View;

import com.weldania.x7market.myview.UpdataDialog;

class DismissDialogListener implements View.OnClickListener {
   final TaggedGameAdapter adapter;
   private final UpdataDialog dialog;

   DismissDialogListener(TaggedGameAdapter adapter, UpdataDialog dialog) {
      this.adapter = adapter;
      this.dialog = dialog;
   }
   @Override
   public void onClick(View v) {
      if (dialog != null && dialog.isShowing()) {
         dialog.dismiss();
         return;
      }
   }
}
