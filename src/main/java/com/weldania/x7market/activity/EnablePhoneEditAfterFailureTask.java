/*
 * Re-enables the phone input field of the activity reached through callback.task; it touches a
 * view, so it must run on the UI thread.
 */
package com.weldania.x7market.activity;

class EnablePhoneEditAfterFailureTask implements Runnable {
   final SendVerifyCodeCallback callback;

   EnablePhoneEditAfterFailureTask(SendVerifyCodeCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      callback.task.activity.phoneEdit.setEnabled(true);
   }
}
