package com.weldania.x7market.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header and a load-more footer. Dragging down from the first
 * item past a threshold and releasing calls onPullDownRefresh; a scroll that stops on the last
 * item calls onLoadingMore. onRefreshFinish hides both again. The header also holds the ad pager
 * and its dot row, made when first asked for.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	private static final int PULL_DOWN = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final String[] STATE_TEXTS = { "下拉刷新", "松开刷新", "正在刷新..." };

	private final LinearLayout headerView;
	private final TextView stateText;
	final LinearLayout footerView;
	private final TextView footerText;
	private final int threshold;
	private ViewPager headerViewPager;
	private LinearLayout pointGroup_ll;
	private OnRefreshListener refreshListener;
	private OnScrollListener scrollListener;
	private int state = PULL_DOWN;
	private boolean loadingMore;
	private float downY = -1;
	/** Shown under the state text once set (XListView.setRefreshTime). */
	String refreshTime;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		// Header and footer texts sit in containers, so a GONE text takes no room in the list.
		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		stateText = new TextView(context);
		stateText.setGravity(Gravity.CENTER);
		stateText.setVisibility(GONE);
		headerView.addView(stateText, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addHeaderView(headerView);
		footerView = new LinearLayout(context);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setPadding(0, 20, 0, 20);
		footerText.setText("正在加载更多...");
		footerText.setVisibility(GONE);
		footerView.addView(footerText, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		addFooterView(footerView);
		super.setOnScrollListener(this);
	}

	public interface OnRefreshListener {
		void onPullDownRefresh();

		void onLoadingMore();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/** The list listens to its own scrolling; a caller's scroll listener is kept and called too. */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	public ViewPager getHeaderViewPager() {
		if (headerViewPager == null) {
			headerViewPager = new ViewPager(getContext());
			headerView.addView(headerViewPager, LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (150 * getResources().getDisplayMetrics().density));
		}
		return headerViewPager;
	}

	public LinearLayout getPointGroup_ll() {
		if (pointGroup_ll == null) {
			pointGroup_ll = new LinearLayout(getContext());
			pointGroup_ll.setGravity(Gravity.CENTER);
			pointGroup_ll.setPadding(0, 10, 0, 10);
			headerView.addView(pointGroup_ll, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		return pointGroup_ll;
	}

	/** Ends a pull-down refresh or a load-more: hides the header text and the footer. */
	public void onRefreshFinish() {
		state = PULL_DOWN;
		stateText.setVisibility(GONE);
		loadingMore = false;
		footerText.setVisibility(GONE);
	}

	private void showState(int newState, int pullDistance) {
		state = newState;
		stateText.setText(refreshTime == null ? STATE_TEXTS[state] : STATE_TEXTS[state] + "\n最后更新：" + refreshTime);
		stateText.setPadding(0, pullDistance, 0, 20);
		stateText.setVisibility(VISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A child (e.g. an ad image) may have taken the DOWN; the first MOVE starts the pull then.
			if (downY == -1) {
				downY = ev.getY();
			}
			int distance = (int) (ev.getY() - downY);
			if (state != REFRESHING && getFirstVisiblePosition() == 0) {
				if (distance > 0) {
					showState(distance >= threshold ? RELEASE_TO_REFRESH : PULL_DOWN, distance / 3);
				} else {
					state = PULL_DOWN;
					stateText.setVisibility(GONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			if (state == RELEASE_TO_REFRESH) {
				showState(REFRESHING, 20);
				if (refreshListener != null) {
					refreshListener.onPullDownRefresh();
				}
			}
			break;
		}
		boolean handled = super.onTouchEvent(ev);
		// A short pull is hidden only after the list has reported its scroll end, so letting it go
		// does not count as reaching the last item.
		if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && state == PULL_DOWN) {
			stateText.setVisibility(GONE);
		}
		return handled;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		if (scrollState == SCROLL_STATE_IDLE && !loadingMore && stateText.getVisibility() != VISIBLE
				&& getLastVisiblePosition() == getCount() - 1 && refreshListener != null) {
			loadingMore = true;
			footerText.setVisibility(VISIBLE);
			refreshListener.onLoadingMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
