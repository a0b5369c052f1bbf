/*
 * Click handler that first closes the given dialog when it is showing. It then hands a
 * RemovePhoneBindTask to the activity's requestService, with a new OkHttpUtils for each click, so
 * every tap queues its own request.
 */
package com.weldania.x7market.activity;

import android.view.View;

import com.weldania.x7market.myview.TransitionDialog;
import com.weldania.x7market.utils.OkHttpUtils;

class RemovePhoneBindClickListener implements View.OnClickListener {
   final PhonenumberRegisterActivity activity;
   private final TransitionDialog dialog;

   RemovePhoneBindClickListener(PhonenumberRegisterActivity activity, TransitionDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      if (dialog != null && dialog.isShowing()) {
         dialog.dismiss();
      }

      OkHttpUtils httpUtils = new OkHttpUtils();
      activity.requestService.execute(new RemovePhoneBindTask(activity, httpUtils));
   }
}
