/*
 * Closes the DiscountInfoWebActivity it was built with whenever the attached view is clicked, by
 * passing the activity to its own closeActivity.
 */
package com.weldania.x7market.activity;

import android.view.View;

class DiscountInfoWebClickListener implements View.OnClickListener {
    final DiscountInfoWebActivity activity;

    DiscountInfoWebClickListener(DiscountInfoWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity(activity);
    }
}
