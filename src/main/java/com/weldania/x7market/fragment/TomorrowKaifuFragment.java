/*
 * Shows tomorrow's list in a pull-to-refresh list view and fetches it on a work-pool thread.
 * loadData must follow createView: it creates the item list and the adapter, registers listeners
 * and queues a TomorrowRequestRunnable. The reply travels from TomorrowResponseCallback to
 * uiHandler, whose TomorrowKaifuHandler calls parseKaifuList. The shared canRefresh flag lets
 * onRefresh start only one refresh request until that request or its callback sets the flag back
 * to true.
 */
package com.weldania.x7market.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weldania.x7market.R;
import com.weldania.x7market.adapter.KaifuTomorrowAdapter;
import com.weldania.x7market.bean.KaiFuBean;
import com.weldania.x7market.bean.KaiFuBean.KFBean;
import com.weldania.x7market.bean.KaiFuBean.KFBean.KFDetailBean;
import com.weldania.x7market.bean.KaiFuZhuanHuaBean;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.myview.XListView;
import com.weldania.x7market.myview.XListView.IXListViewListener;
import com.weldania.x7market.utils.DateTimeUtil;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.UIUtils;

import java.util.LinkedList;
import java.util.List;

public class TomorrowKaifuFragment extends BaseFragment implements
		OnScrollListener, IXListViewListener {

	/**
	 * Package-visible so the refresh-time and stop-refresh runnables can close its refresh header.
	 */
	XListView listView;

	private TextView emptyView;
	private KaifuTomorrowAdapter kaifuAdapter;
	private List<KaiFuZhuanHuaBean> kaifuItems;
    OkHttpUtils okHttpUtils;

	/**
	 * Cleared when onRefresh starts a refresh; set back to true by the request runnable's finally
	 * block or by the response callback.
	 */
	boolean canRefresh = true;

	private View rootView;

	/**
	 * A Handler built without a Looper binds to the thread that constructs this fragment, so
	 * parsing and delayed refresh steps run on that thread.
	 */
	Handler uiHandler = new TomorrowKaifuHandler(this);

	/**
	 * Routes closing the header to the main thread, because worker threads call this too.
	 */
	final void postRefreshResult(String refreshTime) {
		UIUtils.runOnUiThread(new TomorrowRefreshTimeRunnable(this, refreshTime));
	}

	@Override
	public View createView() {
		rootView = View.inflate(UIUtils.getContext(),
				R.layout.kaifu_timorrow, null);
		listView = (XListView) rootView.findViewById(R.id.tm_kaifu_listView);
		listView.setDivider(new ColorDrawable(Color.parseColor("#f1f1f1")));
		listView.setDividerHeight(2);
		emptyView = (TextView) rootView.findViewById(R.id.empty_kaifu_list);
		return rootView;
	}

	/**
	 * Relies on loadData having created kaifuItems and kaifuAdapter first. Each section becomes a
	 * header row with isTime set to true, followed by one row per pair of games. Example: a
	 * section of 3 games gives a header plus rows for games 0–1 and 2, and the last row's
	 * second-game fields stay unset.
	 */
	protected void parseKaifuList(String KaiFuResult) {
		Gson gson = new Gson();
		KaiFuBean kfBean = gson.fromJson(KaiFuResult, KaiFuBean.class);
		List<KFBean> kf_lists = kfBean.kf_list;
		// Clearing first makes each reply replace the list rather than append to it.
		kaifuItems.clear();
		for (int i = 0; i < kf_lists.size(); i++) {
			KaiFuZhuanHuaBean bean = new KaiFuZhuanHuaBean();
			bean.kaifuTime = kf_lists.get(i).section_name;
			bean.isTime = true;
			kaifuItems.add(bean);
			List<KFDetailBean> kfDetailBeans = kf_lists.get(i).section_list;
			// two games per list row
			for (int j = 0; j < kfDetailBeans.size(); j++) {
				// Only even indexes start a row; each odd index is taken as the second game of the
				// row before it.
				if (j % 2 == 0) {
					KFDetailBean kfDetailBean = kfDetailBeans.get(j);
					KaiFuZhuanHuaBean zhBean = new KaiFuZhuanHuaBean();
					zhBean.discount_type1 = kfDetailBean.discount_type;
					zhBean.game_logo1 = kfDetailBean.game_logo;
					zhBean.game_name1 = kfDetailBean.game_name;
					zhBean.gamediscount1 = kfDetailBean.gamediscount;
					zhBean.guid1 = kfDetailBean.guid;
					zhBean.package_name1 = kfDetailBean.package_name;
					zhBean.return_rate1 = kfDetailBean.return_rate;
					zhBean.show_name1 = kfDetailBean.show_name;
                    zhBean.gamesize1 = kfDetailBean.gamesize;
					zhBean.one_game_info1 = kfDetailBean.one_game_info;
					if (j + 1 < kfDetailBeans.size()) {
						KFDetailBean kfDetailBean2 = kfDetailBeans.get(j + 1);
						zhBean.discount_type2 = kfDetailBean2.discount_type;
						zhBean.game_logo2 = kfDetailBean2.game_logo;
						zhBean.game_name2 = kfDetailBean2.game_name;
						zhBean.gamediscount2 = kfDetailBean2.gamediscount;
						zhBean.guid2 = kfDetailBean2.guid;
						zhBean.package_name2 = kfDetailBean2.package_name;
						zhBean.return_rate2 = kfDetailBean2.return_rate;
						zhBean.show_name2 = kfDetailBean2.show_name;
                        zhBean.gamesize2 = kfDetailBean2.gamesize;
						zhBean.one_game_info2 = kfDetailBean2.one_game_info;
						zhBean.isTime = false;
					}
					kaifuItems.add(zhBean);
					zhBean.isTime = false;
				}
			}
		}

		listView.setAdapter(kaifuAdapter);

		kaifuAdapter.setItems(kaifuItems);
	}

	@Override
	public void loadData() {
		if (kaifuItems == null)
			kaifuItems = new LinkedList<KaiFuZhuanHuaBean>();

		if (kaifuAdapter == null) {
			kaifuAdapter = new KaifuTomorrowAdapter(activity, kaifuItems);
			listView.setAdapter(kaifuAdapter);
		}
		kaifuAdapter.notifyDataSetChanged();

		listView.setOnScrollListener(this);
		listView.setXListViewListener(this);

		String currentTime = currentTimeText();
		listView.setRefreshTime(currentTime);

		if (okHttpUtils == null)
			okHttpUtils = new OkHttpUtils();

		Runnable requestRunnable = new TomorrowRequestRunnable(this, okHttpUtils);

		ThreadPools.getWorkPool().execute(requestRunnable);
	}

	/**
	 * Joins the date text from DateTimeUtil and the HH:mm:ss clock with one space, for example the
	 * date part followed by 09:30:00.
	 */
	public String currentTimeText() {
		long currenttime = System.currentTimeMillis();
		String mdText = DateTimeUtil.fromatDateCompare(currenttime,
				"yyyy-MM-dd");
		String mstext = DateTimeUtil.format(currenttime,
				"HH:mm:ss");
		String currentTime = mdText + " " + mstext;
		return currentTime;
	}

	/**
	 * Closes the header 3000 ms later even if no reply has arrived.
	 */
	protected void scheduleStopRefresh() {
		uiHandler.postDelayed(new TomorrowStopRefreshRunnable(this), 3000);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (kaifuAdapter != null && kaifuItems != null) {
			if (kaifuItems.size() > 0) {
				if (firstVisibleItem < kaifuItems.size()) {
					KaiFuZhuanHuaBean bean = kaifuItems.get(firstVisibleItem);
					if (bean != null) {
						String time = bean.kaifuTime;
						if (!StrUtils.IsKong(time)) {

						}
					}
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		// When no refresh is running, waits 500 ms and then lets TomorrowRefreshRunnable check the
		// network. Otherwise the pull is answered at once with the current time, and the header is
		// closed again after 3000 ms.
		if (canRefresh) {
			canRefresh = false;
			Runnable refreshRunnable = new TomorrowRefreshRunnable(this);
			uiHandler.postDelayed(refreshRunnable, 500);
		} else {
			String currentTime = currentTimeText();
			postRefreshResult(currentTime);
			scheduleStopRefresh();
		}
	}

	@Override
	public void onLoadMore() {

	}

}
