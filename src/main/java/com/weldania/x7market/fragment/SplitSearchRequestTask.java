/*
 * Builds a signed split-search request for the fragment's current keyword, always for page 1, and
 * runs it with SplitSearchCallback handling the reply.
 */
package com.weldania.x7market.fragment;

import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏搜索(游戏名称切词) /game/split_search(输出格式：JSON)
 */
class SplitSearchRequestTask implements Runnable {
	final SearchFragment owner;
	private OkHttpUtils http;
	
	public SplitSearchRequestTask(SearchFragment fragment, OkHttpUtils http) {
		owner = fragment;
		this.http = http;
	}
	
	@Override
	public void run() {
		try {
			String page = "1";
			// The signature is the MD5 of page, keyword and a fixed app secret, joined in that
			// order. The keyword is read when the task runs, not when it is submitted.
			String sign = Md5Utils.encode(page + owner.keyword + "APP_SECRET_PLACEHOLDER");
			Map<String, String> map = new HashMap<String, String>();
			map.put("url", "https://api.example/game/split_search");
			map.put("page", page);
			map.put("sign", sign);
			map.put("os_type", "2");
			map.put("searchkey",owner.keyword);
			http.excute(owner.activity, false, map, new SplitSearchCallback(this));
		} catch (final Exception e) {
		} finally {
			// Like the hot-search task, it removes itself from the pool and drops its client, so
			// it sends at most one request.
			ThreadPools.getWorkPool().removeTask(this);
			http = null;
		}
	}
}
