/*
 * Runs on the looper it was created on. Messages with what 0, the code TodayResponseCallback
 * sends, have their JSON passed to parseKaifuList; other codes are ignored.
 */
package com.weldania.x7market.fragment;

import android.os.Handler;
import android.os.Message;

class TodayKaifuHandler extends Handler {
    final TodayKaifuFragment owner;

    TodayKaifuHandler(TodayKaifuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                String KaiFuResult = (String) msg.obj;
                this.owner.parseKaifuList(KaiFuResult);
                break;
            default:
                break;
        }
    }
}
