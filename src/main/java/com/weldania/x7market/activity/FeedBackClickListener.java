/*
 * Click handler that first hides the keyboard tied to the feedback activity's contentEdit field
 * and then closes the activity through closeActivity.
 */
package com.weldania.x7market.activity;

import android.view.View;

import com.weldania.x7market.utils.UIUtils;

class FeedBackClickListener implements View.OnClickListener {
    final FeedBackActivity owner;

    FeedBackClickListener(FeedBackActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        this.owner.hideKeyboard(UIUtils.getContext(), this.owner.contentEdit);
        this.owner.closeActivity(this.owner);
    }
}
