/*
 * Click handler that stores isFirstLogin as "false" in the splash shared preferences and starts
 * MainActivity. It then closes the splash activity and applies the platform fade-in and fade-out
 * transition.
 */
package com.weldania.x7market.activity;

import android.content.Intent;
import android.view.View;

class SplashEnterClickListener implements View.OnClickListener {
    final SplashActivity owner;

    SplashEnterClickListener(SplashActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner, MainActivity.class);
        SplashActivity.sharedPrefs.edit().putString("isFirstLogin", "false").commit();
        this.owner.startActivity(intent);
        this.owner.closeActivity(this.owner);
        // This is called after the start and close so the fade replaces the default transition for
        // that switch.
        this.owner.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
