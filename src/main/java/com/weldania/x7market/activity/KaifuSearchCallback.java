/*
 * Turns the search reply into messages for KaifuSearchHandler, and each path here sends message 4
 * to close the loading dialog. On a network failure it also shows a toast. On errorno 0 the parsed
 * searchResult is first sent as message 2 for display. On any other errorno the history section is
 * made visible again through the main-thread handler.
 */
package com.weldania.x7market.activity;

import android.os.Message;

import okhttp3.Call;
import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.IOException;

import org.json.JSONObject;

class KaifuSearchCallback extends StringCallback {
    final KaifuSearchRunnable parent;

    KaifuSearchCallback(KaifuSearchRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        parent.activity.handler.sendEmptyMessage(4);
        ToastUtils.show(parent.activity, "网络异常，请重试");
    }

    @Override
    public void onSuccess(Call call, String response) {
        try {
            JSONObject json = new JSONObject(response);
            int result = json.getInt("errorno");
            if (result == 0) {
                parent.activity.parseSearchResult(json.toString());
                // Message 2 is queued before message 4 on the same handler, so the list is filled
                // before the dialog closes.
                Message message = Message.obtain();
                // obj carries the result that parseSearchResult just stored on the activity; the
                // handler casts it to SearchResultBean.
                message.obj = parent.activity.searchResult;
                message.what = 2;
                parent.activity.handler.sendMessage(message);
                parent.activity.handler.sendEmptyMessage(4);
            } else {
                parent.activity.handler.sendEmptyMessage(4);
                // The visibility changes go through the main-thread handler instead of being made
                // in this callback.
                UIUtils.getMainThreadHandler().post(new KaifuSearchFailureRunnable(this));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            parent.activity.handler.sendEmptyMessage(4);
        }
    }
}
