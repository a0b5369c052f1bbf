// Stand-in for the WeChat app-extend media object (no fields are read).
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
}
