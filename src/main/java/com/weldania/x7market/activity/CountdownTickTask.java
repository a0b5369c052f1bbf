/*
 * Counts down one step on the UI thread: it lowers the counter by one and shows the new value on
 * the button.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;

class CountdownTickTask implements Runnable {
   final CountdownTimerTask task;

   CountdownTickTask(CountdownTimerTask task) {
      this.task = task;
   }

   @Override
   public void run() {
      task.activity.countdown -= 1;
      task.activity.getCodeButton.setText("重新发送(" + task.activity.countdown + ")");
      // Once the count drops below 1 (for example 1 becomes 0), the button shows plain text again.
      // The timer and its task are cancelled, and code requests are allowed again.
      if (task.activity.countdown < 1) {
        task.activity.getCodeButton.setText("重新发送");
        task.activity.getCodeButton.setBackgroundResource(R.drawable.btn_green_bg);
        task.activity.countdownTimer.cancel();
        task.activity.countdownTask.cancel();
        task.activity.canRequestCode = true;
      }
   }
}
