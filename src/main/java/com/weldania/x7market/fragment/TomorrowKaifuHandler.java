/*
 * Runs on the looper it was created on. Messages with what 1, the code TomorrowResponseCallback
 * sends, have their JSON passed to parseKaifuList; other codes, including 0, are ignored.
 */
package com.weldania.x7market.fragment;

import android.os.Handler;
import android.os.Message;

class TomorrowKaifuHandler extends Handler {
    final TomorrowKaifuFragment owner;

    TomorrowKaifuHandler(TomorrowKaifuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String KaiFuResult = (String) msg.obj;
                this.owner.parseKaifuList(KaiFuResult);
                break;
            default:
                break;
        }
    }
}
