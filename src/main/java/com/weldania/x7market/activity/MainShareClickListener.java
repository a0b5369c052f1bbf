/*
 * Opens the title bar's share panel for the featured page with no game info or id. The channel id
 * is resolved first from the device_channel preference, or from the channel.txt asset when the
 * preference is not set.
 */
package com.weldania.x7market.activity;

import android.view.View;

import com.weldania.x7market.utils.AssertUtils;
import com.weldania.x7market.utils.UIUtils;

/**
 * Simple class for handling share clicks
 */
class MainShareClickListener implements
        android.view.View.OnClickListener {
    final MainActivity activity;

    MainShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String channelAssetValue = AssertUtils.readAssertResource(
                UIUtils.getContext(), "channel.txt");
        String channelId = MainActivity.sharedPrefs.getString(
                "device_channel", channelAssetValue);
        // The normalized id is stored on the activity; parseInt drops leading zeros and throws on
        // non-numeric text.
        activity.channelId = new StringBuilder(String.valueOf(Integer
                .parseInt(channelId))).toString();
        activity.titleBar.showShare(
                activity, "精选",
                null, null,
                activity.channelId);
    }
}
