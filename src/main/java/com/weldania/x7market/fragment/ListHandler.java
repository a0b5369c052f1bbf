/*
 * Runs on the handler's looper. It takes the load type from what and the JSON from obj, parses it
 * and applies it to the game list fragment.
 */
package com.weldania.x7market.fragment;

import android.os.Handler;
import android.os.Message;

class ListHandler extends Handler{
	final GameListFragment owner;

	ListHandler(GameListFragment f) {
		super();
		owner = f;
	}

	@Override
	public void handleMessage(Message msg) {
		int loadType = msg.what;
		String result = (String) msg.obj;
		// 解析数据
		owner.bean = owner.parseBean(result);
		// 为游戏界面模块加载数据
		owner.applyBean(owner.bean, loadType);
	}
}
