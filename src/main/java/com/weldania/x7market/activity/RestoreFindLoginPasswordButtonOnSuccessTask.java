/*
 * Sets the activity's canSubmit flag back to true and gives its submit button the green
 * background; it touches a view, so it must run on the UI thread.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;

class RestoreFindLoginPasswordButtonOnSuccessTask implements Runnable {
   final FindLoginPasswordCallback callback;

   RestoreFindLoginPasswordButtonOnSuccessTask(FindLoginPasswordCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      callback.task.activity.canSubmit = true;
      callback.task.activity.submitButton.setBackgroundResource(R.drawable.btn_green_bg);
   }
}
