/*
 * Sends user feedback: the content given at construction and the contact field read at run time go
 * out with a sign and os_type "2", and FeedBackCallback handles the reply.
 */
package com.weldania.x7market.activity;

import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.utils.Md5Utils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.StrUtils;

import java.util.HashMap;
import java.util.Map;

class FeedBackSubmitRunnable implements Runnable {

	final FeedBackActivity activity;

	public FeedBackSubmitRunnable(FeedBackActivity activity,
			OkHttpUtils okHttpUtils, String content) {
		this.activity = activity;
		this.okHttpUtils = okHttpUtils;
		this.content = content;
	}

	private OkHttpUtils okHttpUtils; // 提交反馈结果
	private String content;

	@Override
	public void run() {
		try {

			String contact = activity.contactEdit.getText().toString();
			// When StrUtils.IsKong holds for the contact, it is sent as a single space instead.
			if (StrUtils.IsKong(contact)) {
				contact = " ";
			}
			// The sign covers only the content followed by the key; the contact and os_type are
			// not part of it.
			String sign = Md5Utils.encode(content + "YOUR_SIGN_KEY").trim();
			Map<String, String> map = new HashMap<String, String>();
			map.put("url", "https://appstore.example/feedback/market");
			map.put("content", content);
			map.put("contact", contact);
			map.put("os_type", "2");
			map.put("sign", sign);
			okHttpUtils.excute(activity, true, map, new FeedBackCallback(this));
		} catch (Exception e) {

		} finally {
			ThreadPools.getWorkPool().remove(this);
		}
	}

}
