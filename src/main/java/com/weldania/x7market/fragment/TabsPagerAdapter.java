/*
 * Gives the home pager its two pages by calling HomeTabsFragment.showTab, so the pager and the tab
 * transactions share the same fragment instances.
 */
package com.weldania.x7market.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class TabsPagerAdapter extends FragmentStatePagerAdapter{
	final HomeTabsFragment owner;

	public TabsPagerAdapter(HomeTabsFragment o, FragmentManager fm) {
		super(fm);
		owner = o;
	}

	@Override
	public Fragment getItem(int index) {
		return owner.showTab(index);
	}

	@Override
	public int getCount() {
		return 2;
	}
}
