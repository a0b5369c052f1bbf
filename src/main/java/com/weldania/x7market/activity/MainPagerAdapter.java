/*
 * Supplies MainActivity's view pager with a fixed set of pages, taking each fragment from the
 * shared ManagerProvider by its position.
 */
package com.weldania.x7market.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.weldania.x7market.download.ManagerProvider;

class MainPagerAdapter extends FragmentStatePagerAdapter {
    final MainActivity activity;

    public MainPagerAdapter(MainActivity activity,
                            FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Fixed at four, so getItem is only asked for positions 0 through 3.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        return ManagerProvider.getInstance().getManager(position);
    }
}
