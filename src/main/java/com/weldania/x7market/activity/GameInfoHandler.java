/*
 * Forwards messages whose what is 1 to GameInfoActivity.handleGameInfoMessage; messages with any
 * other what value are dropped.
 */
package com.weldania.x7market.activity;

import android.os.Handler;
import android.os.Message;

class GameInfoHandler extends Handler {

	final GameInfoActivity activity;

	GameInfoHandler(GameInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.handleGameInfoMessage(msg);
			break;
		}
	}

}
