/*
 * Back action for PayActivity: it hides the soft keyboard from the amount field first, then closes
 * the activity.
 */
package com.weldania.x7market.activity;

import android.view.View;

import com.weldania.x7market.utils.UIUtils;

class PayClickListener implements View.OnClickListener {
    final PayActivity activity;

    PayClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard(UIUtils.getContext(), activity.amountEdit);
        activity.closeActivity(activity);
    }
}
