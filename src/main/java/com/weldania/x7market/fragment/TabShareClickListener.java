/*
 * Opens the share panel for the selected tab with the device channel. The channel is the stored
 * device_channel preference, or channel.txt from assets as the default, parsed to an int and back
 * to a string. A non-numeric value throws NumberFormatException.
 */
package com.weldania.x7market.fragment;

import android.view.View;

import com.weldania.x7market.myview.MyTitle;
import com.weldania.x7market.utils.AssertUtils;
import com.weldania.x7market.utils.UIUtils;

class TabShareClickListener implements View.OnClickListener{
	final HomeTabsFragment owner;
	private final MyTitle title;
	
	TabShareClickListener(HomeTabsFragment o, MyTitle t) {
		owner = o;
		title = t;
	}
	
	@Override
	public void onClick(View view) {
		String defChannel = AssertUtils.readAssertResource(UIUtils.getContext(), "channel.txt");
		String myChannel = owner.preferences.getString("device_channel", defChannel);
		owner.channel = Integer.parseInt(myChannel) + "";
		title.showShare(owner.activity, "精选", null, null, owner.channel);
	}
}
