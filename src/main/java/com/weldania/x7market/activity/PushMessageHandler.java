/*
 * Handler that forwards only messages whose what value is 0 to
 * PushMessageActivity.handleGameInfoMessage. Messages with any other what value are ignored.
 */
package com.weldania.x7market.activity;

import android.os.Handler;
import android.os.Message;

class PushMessageHandler extends Handler {
    final PushMessageActivity owner;

    PushMessageHandler(PushMessageActivity activity) {
        this.owner = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            this.owner.handleGameInfoMessage(message);
        }
    }
}
