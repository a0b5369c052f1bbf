/*
 * Click handler that starts MainActivity from the push web activity, then closes the web activity
 * through its own closeActivity method.
 */
package com.weldania.x7market.activity;

import android.content.Intent;
import android.view.View;

class PushWebHomeClickListener implements View.OnClickListener {
    final PushWebActivity owner;

    PushWebHomeClickListener(PushWebActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner, MainActivity.class);
        this.owner.startActivity(intent);
        this.owner.closeActivity(this.owner);
    }
}
