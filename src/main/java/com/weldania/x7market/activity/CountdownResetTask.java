/*
 * Restarts the code countdown at 60 and shows that number on the button with the pressed
 * background. It blocks new code requests until the tick task allows them again, then starts the
 * timer.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.R;

class CountdownResetTask implements Runnable {
   final PhonenumberRegisterActivity activity;

   CountdownResetTask(PhonenumberRegisterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.countdown = 60;
      activity.getCodeButton.setText("重新发送(" + activity.countdown + ")");
      activity.getCodeButton.setBackgroundResource(R.drawable.press_green_shape);
      activity.canRequestCode = false;
      activity.startCountdown();
   }
}
