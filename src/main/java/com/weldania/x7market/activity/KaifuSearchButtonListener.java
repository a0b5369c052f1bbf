/*
 * Starts a keyword search when a suggestion view is tapped. The view's trimmed text becomes the
 * activity's keyword, is shown in the search box and is saved to history. Handler message 3
 * requests the loading dialog, and a KaifuSearchRunnable is queued on the work pool before the
 * history views are redrawn.
 */
package com.weldania.x7market.activity;

import android.view.View;
import android.widget.TextView;

import com.weldania.x7market.utils.OkHttpUtils;

/**
 * Simple class for handling keyword searches
 */
class KaifuSearchButtonListener implements View.OnClickListener {
    private final TextView view;

    final KaifuSearchActivity activity;

    KaifuSearchButtonListener(KaifuSearchActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    public void onClick(View v) {
        activity.resetSearchInput();
        // keyword must be set before the runnable is queued, because KaifuSearchRunnable reads
        // activity.keyword when it runs rather than taking it as an argument.
        activity.keyword = view.getText().toString().trim();
        activity.searchInput.setText(activity.keyword);
        activity.searchInput.setCursorVisible(false);
        activity.saveSearchHistory(activity.keyword);
        activity.handler.sendEmptyMessage(3);
        OkHttpUtils client = new OkHttpUtils();
        activity.workPool.execute(new KaifuSearchRunnable(activity, client));
        activity.refreshHistoryViews();
    }
}
