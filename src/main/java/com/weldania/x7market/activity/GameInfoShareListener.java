/*
 * Opens the title bar's share panel for the current game on a click, but only once gameInfo has
 * been loaded. The channel id comes from the device_channel preference, with the channel.txt asset
 * as fallback.
 */
package com.weldania.x7market.activity;

import android.view.View;

import com.weldania.x7market.myview.MyTitle;
import com.weldania.x7market.utils.AssertUtils;
import com.weldania.x7market.utils.UIUtils;

/**
 * Simple class for handling share clicks
 */
class GameInfoShareListener implements View.OnClickListener {
    private final MyTitle title;

    final GameInfoActivity activity;

    GameInfoShareListener(GameInfoActivity activity, MyTitle title) {
        this.activity = activity;
        this.title = title;
    }

    public void onClick(View v) {
        if (activity.gameInfo != null) {
            String channelAssetValue = AssertUtils.readAssertResource(
                    UIUtils.getContext(), "channel.txt");
            String channelId = GameInfoActivity.sharedPrefs.getString(
                    "device_channel", channelAssetValue);
            // Passing the id through Integer.parseInt normalizes it: "007" becomes "7". A
            // non-numeric value throws NumberFormatException out of onClick and the panel is not
            // shown.
            channelId = new StringBuilder(String.valueOf(Integer
                    .parseInt(channelId))).toString();
            title.showShare(activity, "游戏详情",
                    activity.gameInfo, activity.guid, channelId);
        }
    }
}
