/*
 * Handles the reply to tomorrow's request. A reply with errorno 0 goes to the fragment's uiHandler
 * for parsing; any other reply shows its errormsg as a toast.
 */
package com.weldania.x7market.fragment;

import android.os.Message;

import com.weldania.x7market.net.StringCallback;
import com.weldania.x7market.utils.ToastUtils;

import java.io.IOException;

import org.json.JSONObject;

class TomorrowResponseCallback extends StringCallback {
    final TomorrowRequestRunnable owner;

    TomorrowResponseCallback(TomorrowRequestRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // A failed call still re-enables pull-to-refresh.
        this.owner.owner.canRefresh = true;
    }

    @Override
    public void onSuccess(okhttp3.Call call, String json) {
        // Set before parsing, so a malformed reply, whose exception is caught below, still
        // re-enables refresh.
        this.owner.owner.canRefresh = true;
        try {
            JSONObject object = new JSONObject(json);
            int errorNo = object.getInt("errorno");
            if (errorNo == 0) {
                Message msg = Message.obtain();
                // TomorrowKaifuHandler parses only what 1; the JSON travels as a re-serialized
                // string.
                msg.what = 1;
                msg.obj = object.toString();

                this.owner.owner.uiHandler.sendMessage(msg);
            } else {
                ToastUtils.show(this.owner.owner.activity, object.getString("errormsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
