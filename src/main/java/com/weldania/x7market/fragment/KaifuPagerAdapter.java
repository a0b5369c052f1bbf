/*
 * Feeds the two pages of KaifuFragment to a ViewPager: page creation goes to the owner's
 * getFragment and titles come from its dayTitles array.
 */
package com.weldania.x7market.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class KaifuPagerAdapter extends FragmentStatePagerAdapter {
    final KaifuFragment owner;

    public KaifuPagerAdapter(KaifuFragment owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        return this.owner.getFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With two titles and a count of 2, positions 0 and 1 always fall in range.
        if (KaifuFragment.dayTitles.length != 0) {
            return KaifuFragment.dayTitles[position];
        }
        return super.getPageTitle(position);
    }
}
