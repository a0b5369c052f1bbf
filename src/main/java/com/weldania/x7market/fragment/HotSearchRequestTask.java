/*
 * Builds a signed hot-search request and runs it through OkHttpUtils, with HotSearchCallback
 * handling the reply.
 */
package com.weldania.x7market.fragment;

import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 热门游戏搜索网络请求，URL：/game/hot_search(输出格式：JSON)
 */
class HotSearchRequestTask implements Runnable {
	final SearchFragment owner;
	private OkHttpUtils http;
	
	public HotSearchRequestTask(SearchFragment fragment, OkHttpUtils http) {
		owner = fragment;
		this.http = http;
	}
	
	@Override
	public void run() {
		try {
			// The signature is the MD5 of the current millisecond time followed by a fixed app
			// secret, and that same time is sent as stime.
			String stime = System.currentTimeMillis() + "";
			String sign = Md5Utils.encode(stime + "APP_SECRET_PLACEHOLDER").trim();
			Map<String, String> map = new HashMap<String, String>();
			map.put("url", "https://api.example/game/hot_search");
			map.put("stime", stime);
			map.put("sign", sign);
			map.put("os_type", "2");
			http.excute(owner.activity, false, map, new HotSearchCallback(this));
		} catch (final Exception e) {
		} finally {
			// However run ends, the task removes itself from the work pool and drops its client. A
			// second run therefore sends nothing.
			ThreadPools.getWorkPool().removeTask(this);
			http = null;
		}
	}
}
