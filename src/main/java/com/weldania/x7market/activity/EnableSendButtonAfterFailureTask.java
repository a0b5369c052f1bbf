package com.weldania.x7market.activity;

class EnableSendButtonAfterFailureTask implements Runnable {
   final SendVerifyCodeCallback callback;

   EnableSendButtonAfterFailureTask(SendVerifyCodeCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      callback.task.activity.phoneEdit.setEnabled(true);
   }
}
