/*
 * Runs the same search flow as SearchClickListener and also hides the keyboard. The clicked view's
 * trimmed text becomes the keyword, is saved to history and is shown in the input. Message 3 is
 * sent, and a split-search request is submitted.
 */
package com.weldania.x7market.fragment;

import android.view.View;
import android.widget.TextView;

import com.weldania.x7market.utils.OkHttpUtils;

class SearchLocationClickListener implements View.OnClickListener{
	final SearchFragment owner;
	private final TextView searchView;
		
	SearchLocationClickListener(SearchFragment o, TextView v) {
		owner = o;
		searchView = v;
	}
	
	@Override
	public void onClick(View v) {
		owner.resetInputStyle();
		owner.keyword = searchView.getText().toString().trim();
		owner.searchInput.setText(owner.keyword);
		owner.searchInput.setCursorVisible(false);
		owner.saveSearchHistory(owner.keyword);
		owner.handler.sendEmptyMessage(3);
		OkHttpUtils h = new OkHttpUtils();
		owner.dataLoader.submit(new SplitSearchRequestTask(owner, h));
		owner.hideKeyboard(owner.getActivity(), owner.searchInput);
		owner.refreshHistoryView();
	}
}
