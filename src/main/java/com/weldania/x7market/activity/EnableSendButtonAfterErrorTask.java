package com.weldania.x7market.activity;

class EnableSendButtonAfterErrorTask implements Runnable {
   final SendVerifyCodeCallback callback;

   EnableSendButtonAfterErrorTask(SendVerifyCodeCallback callback) {
      this.callback = callback;
   }

   @Override
   public void run() {
      callback.task.activity.phoneEdit.setEnabled(true);
   }
}
