/*
 * Handles the reply to a feedback submission: errorno 0 toasts a thank-you, hides the keyboard of
 * the content field and closes FeedBackActivity, while any other errorno only logs the server's
 * errormsg.
 */
package com.weldania.x7market.activity;

import okhttp3.Call;

import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.ToastUtils;

import java.io.IOException;

import org.json.JSONObject;

class FeedBackCallback extends StringCallback {

	final FeedBackSubmitRunnable submitTask;

	FeedBackCallback(FeedBackSubmitRunnable submitTask) {
		this.submitTask = submitTask;
	}

	@Override
	public void onFailure(Call call, IOException e) {

	}

	@Override
	public void onSuccess(Call call, String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getInt("errorno") == 0) {
				ToastUtils.show(submitTask.activity, "提交成功,感谢你的反馈！");
				submitTask.activity.hideKeyboard(submitTask.activity,
						submitTask.activity.contentEdit);
				submitTask.activity.closeActivity(submitTask.activity);
			}else{
				LogUtils.d("用户反馈提交结果："+jsonObject.getString("errormsg"));
			}
		} catch (Exception e) {
			// A reply that is not JSON or lacks errorno is only printed here, and the feedback
			// screen stays open.
			e.printStackTrace();

		}
	}
}
