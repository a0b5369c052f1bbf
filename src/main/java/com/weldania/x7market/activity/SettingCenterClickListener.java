/*
 * Click handler that closes the settings center activity through its own closeActivity method and
 * does nothing else.
 */
package com.weldania.x7market.activity;

import android.view.View;

class SettingCenterClickListener implements View.OnClickListener {
    final SettingCenterActivity owner;

    SettingCenterClickListener(SettingCenterActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        this.owner.closeActivity(this.owner);
    }
}
