package com.weldania.x7market.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the search box's clear button while it holds text and hides it when it is empty. The tap
 * on the button is handled by KaifuSearchActivity.onClick.
 */
class SearchInputWatcher implements TextWatcher {
    final KaifuSearchActivity activity;
    private final ImageView clearBtn;

    SearchInputWatcher(KaifuSearchActivity activity, ImageView clearBtn) {
        this.activity = activity;
        this.clearBtn = clearBtn;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
