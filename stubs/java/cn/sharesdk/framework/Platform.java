// Stand-in for ShareSDK's Platform (a share target) and its ShareParams. The stand-in has no
// platforms of its own, so nothing is ever shared through these.
package cn.sharesdk.framework;

public abstract class Platform {

    public abstract String getName();

    public static class ShareParams {

        public void setText(String text) {
        }

        public void setTitle(String title) {
        }
    }
}
