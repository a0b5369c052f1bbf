/*
 * Click handler that starts MainActivity from the push message activity and then closes that
 * activity through its own closeActivity method.
 */
package com.weldania.x7market.activity;

import android.content.Intent;
import android.view.View;

class PushMessageHomeClickListener implements View.OnClickListener {
    final PushMessageActivity owner;

    PushMessageHomeClickListener(PushMessageActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner, MainActivity.class);
        this.owner.startActivity(intent);
        this.owner.closeActivity(this.owner);
    }
}
