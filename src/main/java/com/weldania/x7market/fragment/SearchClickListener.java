/*
 * Searches for the clicked view's text. The text becomes the keyword and input text and is saved
 * to history. Message 3 is then sent to the fragment's handler, and a SplitSearchRequestTask is
 * submitted with a new HTTP client.
 */
package com.weldania.x7market.fragment;

import android.view.View;
import android.widget.TextView;

import com.weldania.x7market.utils.OkHttpUtils;

class SearchClickListener implements View.OnClickListener{
	final SearchFragment owner;
	private final TextView searchView;
		
	SearchClickListener(SearchFragment o, TextView v) {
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
		owner.refreshHistoryView();
	}
}
