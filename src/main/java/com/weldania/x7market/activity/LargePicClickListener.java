/*
 * Closes the large-picture activity when a picture is tapped and replaces the default exit
 * animation with the platform fade-in and fade-out.
 */
package com.weldania.x7market.activity;

import android.view.View;

class LargePicClickListener implements View.OnClickListener {
    final LargePicPagerAdapter adapter;

    LargePicClickListener(LargePicPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        adapter.activity.closeActivity(adapter.activity);
        // This call comes right after the close, so it sets the animation of the transition that
        // the close starts.
        adapter.activity.overridePendingTransition(
                android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
