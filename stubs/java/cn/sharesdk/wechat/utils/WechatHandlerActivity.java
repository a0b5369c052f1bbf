// Stand-in for ShareSDK's WeChat callback Activity. There is no WeChat connection, so nothing
// calls these hooks; they do nothing unless a subclass overrides them.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
