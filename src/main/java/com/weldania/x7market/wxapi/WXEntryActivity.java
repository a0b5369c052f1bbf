package com.weldania.x7market.wxapi;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * Receives WeChat requests through ShareSDK's handler activity. When WeChat asks for an app
 * message with a non-null message, it starts this app through its own launch intent. Extended app
 * data in a shown message is only cast to WXAppExtendObject; nothing further happens.
 */
public class WXEntryActivity extends WechatHandlerActivity {
    /**
     * 处理微信发出的向第三方应用请求app message
     * <p>
     * 此处直接打开本应用
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            //从微信启动应用
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    /**
     * 处理微信向第三方应用发起的消息
     * <p>
     * 此处只取出应用的自定义信息, 不做其他处理
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Each condition is checked before the cast, so a null message, null media object or any
        // other media type skips it.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;

        }
    }

}
