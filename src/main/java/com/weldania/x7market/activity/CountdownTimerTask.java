/*
 * Timer callback that runs on the timer's thread. It passes each tick to the UI thread as a
 * CountdownTickTask, since Android views may only be changed there.
 */
package com.weldania.x7market.activity;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
   final PhonenumberRegisterActivity activity;

   CountdownTimerTask(PhonenumberRegisterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.runOnUiThread(new CountdownTickTask(this));
   }
}
