package com.weldania.x7market.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-down refresh list of the open-server pages: RefreshListView under the names those
 * pages use, with the last refresh time shown in the header. The pages load everything in one
 * request, so there is no load-more footer; reaching the end still calls onLoadMore.
 */
public class XListView extends RefreshListView {

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		removeFooterView(footerView);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public void setXListViewListener(final IXListViewListener listener) {
		setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onPullDownRefresh() {
				listener.onRefresh();
			}

			@Override
			public void onLoadingMore() {
				listener.onLoadMore();
			}
		});
	}

	public void stopRefresh() {
		onRefreshFinish();
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}
}
