/*
 * Handles the hot-search reply. When errorno is 0 it passes the JSON to the search fragment and
 * saves it in the fragment's cache directory under hotGameSearchFragment; otherwise it logs
 * errormsg. Network failures and parse errors are ignored.
 */
package com.weldania.x7market.fragment;

import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.SaveCacheUtils;

import okhttp3.Call;

import java.io.IOException;

import org.json.JSONObject;

class HotSearchCallback extends StringCallback{
	final HotSearchRequestTask task;
	
	HotSearchCallback(HotSearchRequestTask task) {
		super();
		this.task = task;
	}
	
	@Override
	public void onFailure(Call call, IOException e) {
	}

	@Override
	public void onSuccess(Call call, String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (json.getInt("errorno") == 0) {
				task.owner.handleHotSearchJson(json.toString());
				SaveCacheUtils.saveCache(json.toString(), "hotGameSearchFragment", task.owner.cacheDir);
			}else{
				LogUtils.d("用户点击“搜索”后" + json.getString("errormsg"));	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
