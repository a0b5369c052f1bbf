/*
 * Turns the split-search reply into messages for the search fragment's handler. When errorno is 0
 * it parses the JSON into searchResult and sends it as message 2. When errorno is non-zero it also
 * posts ShowEmptyPanelTask to the main thread.
 */
package com.weldania.x7market.fragment;

import android.os.Message;

import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.UIUtils;

import okhttp3.Call;

import java.io.IOException;

import org.json.JSONObject;

class SplitSearchCallback extends StringCallback{
	final SplitSearchRequestTask task;
	
	SplitSearchCallback(SplitSearchRequestTask task) {
		super();
		this.task = task;
	}
	
	@Override
	public void onFailure(Call call, IOException e) {
		// Message 4 is sent on failure, on success, on a non-zero errorno and on a parse
		// exception.
		task.owner.handler.sendEmptyMessage(4);
	}

	@Override
	public void onSuccess(Call call, String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (json.getInt("errorno") == 0) {
				task.owner.parseSearchResult(json.toString());

				// Message 2 is queued before message 4, so the handler receives the result before
				// the completion message.
				Message msg = Message.obtain();
				msg.obj = task.owner.searchResult;
				msg.what = 2;
				task.owner.handler.sendMessage(msg);
				task.owner.handler.sendEmptyMessage(4);
			} else {
				task.owner.handler.sendEmptyMessage(4);
				UIUtils.getMainThreadHandler().post(new ShowEmptyPanelTask(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			task.owner.handler.sendEmptyMessage(4);
		}
	}
}
