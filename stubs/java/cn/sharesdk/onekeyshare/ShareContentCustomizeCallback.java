// Stand-in for ShareSDK's per-platform share customizer. The Android chooser used by the
// OnekeyShare stand-in has no platforms, so it is never called.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
