/*
 * Main-thread step taken after a code is sent. It locks the phone field so the number can't
 * change, then calls the activity's postCountdownReset.
 */
package com.weldania.x7market.activity;

class CountdownStartTask implements Runnable {
   final SendVerifyCodeCallback callback;

   CountdownStartTask(SendVerifyCodeCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      callback.task.activity.phoneEdit.setEnabled(false);
      callback.task.activity.postCountdownReset();
   }
}
