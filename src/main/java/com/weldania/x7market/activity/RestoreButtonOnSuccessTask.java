/*
 * Main-thread task posted when a password-reset reply arrives, before it is parsed. It allows
 * submitting again and gives the submit button its green background back.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;

class RestoreButtonOnSuccessTask implements Runnable {
   final ResetPasswordCallback callback;

   RestoreButtonOnSuccessTask(ResetPasswordCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      callback.task.activity.canSubmit = true;
      callback.task.activity.submitButton.setBackgroundResource(R.drawable.btn_green_bg);
   }
}
