/*
 * Runs a search for the given view's trimmed text. It takes the same steps as
 * KaifuSearchButtonListener and also hides the soft keyboard for the search box after the request
 * is queued.
 */
package com.weldania.x7market.activity;

import android.view.View;
import android.widget.TextView;

import com.weldania.x7market.utils.OkHttpUtils;

/**
 * Simple class for handling keyword submits
 */
class KaifuSearchSubmitListener implements View.OnClickListener {
    private final TextView view;

    final KaifuSearchActivity activity;

    KaifuSearchSubmitListener(KaifuSearchActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    public void onClick(View v) {
        activity.resetSearchInput();
        activity.keyword = view.getText().toString().trim();
        activity.searchInput.setText(activity.keyword);
        activity.searchInput.setCursorVisible(false);
        activity.saveSearchHistory(activity.keyword);
        // Message 3 shows the loading dialog before the work starts; KaifuSearchCallback sends 4
        // on each of its paths to close it.
        activity.handler.sendEmptyMessage(3);
        OkHttpUtils client = new OkHttpUtils();
        activity.workPool.execute(new KaifuSearchRunnable(activity, client));
        activity.hideSoftKeyboard(activity, activity.searchInput);
        activity.refreshHistoryViews();
    }
}
