/*
 * Shows the search history title and list again; KaifuSearchCallback posts this runnable when the
 * server answers with a nonzero errorno.
 */
package com.weldania.x7market.activity;

import android.view.View;

class KaifuSearchFailureRunnable implements Runnable {
    final KaifuSearchCallback parent;

    KaifuSearchFailureRunnable(KaifuSearchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.historyTitle
                .setVisibility(View.VISIBLE);
        parent.parent.activity.historyLayout
                .setVisibility(View.VISIBLE);
    }
}
