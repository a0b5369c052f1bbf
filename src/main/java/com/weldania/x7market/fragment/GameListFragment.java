/*
 * Shows a pull-to-refresh game list with an auto-scrolling ad pager in its header, filled from
 * JSON that is cached on external storage. loadData applies any cached JSON first, then submits a
 * GameTagLoader for the current page. dispatchResult puts a response string in a message whose
 * what is the load type, and ListHandler parses it and passes it to applyBean. Pull-down and
 * load-more go through PullRefreshTask and LoadMoreTask, which set refreshing and pick the page.
 * createView must run first, because applyBean and the cache methods use the views, adapter and
 * cacheDir it sets up.
 */
package com.weldania.x7market.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.weldania.x7market.R;
import com.weldania.x7market.activity.GameInfoActivity;
import com.weldania.x7market.adapter.TaggedGameAdapter;
import com.weldania.x7market.bean.SeleteAdBean;
import com.weldania.x7market.bean.SeleteBean;
import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.download.TaskExecutor;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.myview.RefreshListView;
import com.weldania.x7market.utils.FileUtils;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public class GameListFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, RefreshListView.OnRefreshListener {
	private View rootView;
	ViewPager headerPager;
	RefreshListView listView;
	private AdPagerAdapter adPagerAdapter;
	private List<SeleteGameBean> games;
	TaggedGameAdapter gameAdapter;
	private LinearLayout pointGroup;
	private View dotView;
	private AutoScrollTask autoScrollTask;
	SeleteBean bean;
	private File cacheDir;
	/**
	 * The page sent with each GameTagLoader. LoadMoreTask increments it, and a full refresh resets
	 * it to 1.
	 */
	int page = 1;
	/**
	 * Set true by PullRefreshTask and false by LoadMoreTask. It starts true so the first network
	 * result replaces the list.
	 */
	boolean refreshing = true;
	boolean firstLoad = true;
	/**
	 * The size of the last appended page, reset to 20 by each full refresh. LoadMoreTask stops
	 * once it is below 20.
	 */
	int pageSize = 20;
	/**
	 * Built with no looper argument, so it binds to the looper of the thread that creates the
	 * fragment.
	 */
	private Handler handler = new ListHandler(this);
	OkHttpUtils http;
	private InputStreamReader cacheReader;
	private FileInputStream cacheStream;
	/**
	 * Assigned in loadData. PullRefreshTask and LoadMoreTask submit through it, so loadData must
	 * have run first.
	 */
	TaskExecutor requestManager;
	List<SeleteAdBean> ads;
	private List<SeleteAdBean> adList;
	private List<SeleteGameBean> pageGames;
	private List<SeleteGameBean> selectedGames;
	/**
	 * The selected-list size from the last full refresh. Below 20, LoadMoreTask treats all data as
	 * loaded.
	 */
	int loadedCount;

	/**
	 * Rebuilds the indicator dots with one 20x20 px dot per entry of the ads field, which is the
	 * list applyBean passes in. The first dot is marked current and the rest sit 10 px apart.
	 */
	private void renderAds(List<SeleteAdBean> ads) {
		pointGroup.removeAllViews();
		for (int i = 0; i < this.ads.size(); i++) {
			dotView = new View(UIUtils.getContext());
			dotView.setBackgroundResource(R.drawable.guide_dot);
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(20, 20);
			if (i != 0) {
				dotParams.leftMargin = 10;
			} else {
				dotView.setBackgroundResource(R.drawable.guide_dot_current);
			}
			pointGroup.addView(dotView, dotParams);
		}
	}

	/**
	 * Inflates the list and wires its listeners. The scroll task, lists, adapter and cache
	 * directory are created only while null, so a repeat call reuses them.
	 */
	@Override
	public View createView() {
		rootView = View.inflate(UIUtils.getContext(), R.xml.frag_tagged_game, null);
		listView = (RefreshListView) rootView.findViewById(R.id.tagged_game_lv);
		listView.setDivider(new ColorDrawable(Color.parseColor("#f1f1f1")));
		listView.setDividerHeight(2);
		headerPager = listView.getHeaderViewPager();
		pointGroup = listView.getPointGroup_ll();
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		headerPager.setOnPageChangeListener(this);
		
		/**
         * 自动轮询切换任务
         */
		if (autoScrollTask == null) {
			autoScrollTask = new AutoScrollTask(this);
		}
		
		if (games == null) {
			games = new LinkedList<SeleteGameBean>();
		}

		if (ads == null) {
			ads = new LinkedList<SeleteAdBean>();
		}

		if (gameAdapter == null) {
			gameAdapter = new TaggedGameAdapter(activity, games);
			listView.setAdapter(gameAdapter);
		}
		
		gameAdapter.refresh();
		// saveCache and readCache work in this directory, and saveCache recreates it if it has
		// gone missing.
		if (cacheDir == null) {
			cacheDir = new File(Environment.getExternalStorageDirectory()
					+ "/GameInfoActivity");
			cacheDir.mkdirs();
		}
		return rootView;
	} 
	
	/**
	 * 解析网络接口数据
	 */
	protected SeleteBean parseBean(String result) {
		Gson gson = new Gson();
		SeleteBean bean = gson.fromJson(result, SeleteBean.class);
		return bean;
	}

	/**
	 * Type 1 replaces the games and ads, rebinds both adapters, resets page to 1 and ends the
	 * refresh. Type 2 appends the page to games. Any other type only schedules the delayed
	 * re-registration.
	 */
	protected void applyBean(SeleteBean bean, int loadType) {
		if (loadType == 1) {
			// A full refresh restores pageSize so load-more is allowed again, and loadedCount then
			// decides whether more pages exist.
			pageSize = 20;
			if (games != null) {
				games.clear();
				selectedGames = bean.getSelected_list();
				// For example, 12 games here give loadedCount 12, so LoadMoreTask reports all data
				// loaded instead of asking for page 2.
				loadedCount = selectedGames.size();
				games.addAll(selectedGames);
				gameAdapter = new TaggedGameAdapter(activity, games);
				listView.setAdapter(gameAdapter);
				gameAdapter.setItems(games);
			}
			if (ads != null) {
				ads.clear();
				adList = bean.getAd_list();
				ads.addAll(adList);
				// The dots are drawn before the pager gets its adapter, because onPageSelected
				// indexes them by position modulo the dot count.
				renderAds(ads);
				if (adPagerAdapter == null) {
					adPagerAdapter = new AdPagerAdapter(this);
				}
				headerPager.setAdapter(adPagerAdapter);
				adPagerAdapter.notifyDataSetChanged();
				if (autoScrollTask != null) {
					autoScrollTask.stop();
				}
				// Restarting resets the 5000 ms timer, so the first advance comes 5 s after the
				// new data.
				autoScrollTask.start();
				page = 1;
				listView.onRefreshFinish();
			}
		} else if (loadType == 2) {
			pageGames = bean.getSelected_list();
			// Records how many games came back. A last page of 7 sets this to 7, and LoadMoreTask
			// then stops.
			pageSize = pageGames.size();
			games.addAll(pageGames);
			gameAdapter.setItems(games);
			if (autoScrollTask != null) {
				autoScrollTask.stop();
			}
			autoScrollTask.start();
			listView.onRefreshFinish();
		}
		// For every load type, the adapter's listener is re-registered 250 ms later on the main
		// thread.
		UIUtils.getMainThreadHandler().postDelayed(new DelayedAdapterRefreshTask(this), 250L);
	}
	
	/**
	 * 获取网络数据
	 */
	@Override
	public void loadData() {
		if (http == null) {
			http = new OkHttpUtils();
		}
		// Cached JSON is applied as an appended page when page is above 1, and as a full refresh
		// otherwise.
		if (cacheDir != null) {
			String cacheData = readCache();
			if (!StrUtils.IsKong(cacheData)) {
				// A damaged cache is skipped; the request below fills the list.
				try {
					bean = parseBean(cacheData);
					if (page > 1) {
						applyBean(bean, 2);
					} else {
						applyBean(bean, 1);
					}
					firstLoad = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		requestManager = ThreadPools.getWorkPool();
		requestManager.submit(new GameTagLoader(this, page));
	}
	
	/**
	 * 通过Handler发送系统消息
	 */
	protected void dispatchResult(String result) {
		Message msg = Message.obtain();
		msg.obj = result;
		// what becomes applyBean's load type: 1 replaces the list and 2 appends to it.
		if (refreshing) {
			msg.what = 1;
		} else {
			msg.what = 2;
		}
		handler.sendMessage(msg);
	}

	/**
	 * 停止自动播放
	 */
	public void stopAutoScroll() {
		if (autoScrollTask != null) {
			UIUtils.removeCallbacks(autoScrollTask);
		}
	}

	/**
	 * 保存网络数据缓存
	 */
	public void saveCache(String result) {
		// Writes the response to SeleteFragment.txt in the cache directory, only while external
		// storage is mounted. Any exception is swallowed, so callers get no sign of failure.
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				if (cacheDir.exists()) {
					String patch = Environment.getExternalStorageDirectory()
							+ "/GameInfoActivity/SeleteFragment.txt";
					if (new File(patch).exists()) {
						FileUtils.writeFile(result, patch, false);
					} else {
						FileUtils.writeFile(result, patch, true);
					}
				} else {
					cacheDir = new File(
							Environment.getExternalStorageDirectory()
									+ "/GameInfoActivity");
					cacheDir.mkdirs();
					String patch = Environment.getExternalStorageDirectory()
							+ "/GameInfoActivity/SeleteFragment.txt";
					if (new File(patch).exists()) {
						FileUtils.writeFile(result, patch, false);
					} else {
						FileUtils.writeFile(result, patch, true);
					}
				}
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * 轮询广告栏广告
	 */
	public void startAutoScroll() {
		// Creates the task if createView has not, then starts it. start removes any pending run
		// before scheduling a new one.
		try {
			if (autoScrollTask == null) {
				autoScrollTask = new AutoScrollTask(this);
				autoScrollTask.start(); // 开启定时器
			} else {
				autoScrollTask.start();
			}
		} catch (Exception e) {
			LogUtils.i("startAutoTask Exception");
		}
	}

	/**
	 * 读取缓存
	 */
	public String readCache() {
		// Reads the whole file in 1024-char chunks with the default charset. It returns null when
		// storage is unmounted or the file is missing or empty. On a read exception it submits a
		// GameTagLoader and returns null.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			if (cacheDir.exists()) {
				try {
					String result = "";
					File file = null;
					file = new File(cacheDir, "SeleteFragment.txt");
					if (file.exists() && file.length() > 0) {
						cacheStream = new FileInputStream(file);
						cacheReader = new InputStreamReader(cacheStream);
						char[] ch = new char[1024];
						int len = 0;
						String fileData = "";
						while ((len = cacheReader.read(ch)) > 0) {
							String tempData = String.copyValueOf(ch, 0, len);
							fileData = fileData + tempData;
							ch = new char[1024];
						}
						result = fileData;
						return result;
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.i("走了异常处理，重新发起网络请求---------------：");
					ThreadPools.getWorkPool().submit(new GameTagLoader(this, page));
				} finally {
					if ((cacheStream != null || cacheReader != null)) {
						try {
							cacheReader.close();
							cacheStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return null;
	}

	/*************************************************
	 * 接口回调列表
	 *************************************************/
	
	/**
	 * 刷新完成后延迟遣返真正的刷新完成的任务
	 */
	protected void scheduleRefreshFinish() {
		// This is a fallback: the indicator ends 5000 ms later even if no response arrives. The
		// posted Runnable bypasses handleMessage.
		handler.postDelayed(new FinishRefreshTask(this), 5000L);
	}
	
	/**
	 * 列表视图适配器的的子Item点击监听器
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count header views first, so with one header, position 1 is games index 0.
		// Header taps and out-of-range positions do nothing.
		int index = position - listView.getHeaderViewsCount();
		if (index < 0 || index >= games.size())
			return;
		Intent intent = new Intent(activity, GameInfoActivity.class);
		SeleteGameBean seleteGameBean = games.get(index);
		String gId = games.get(index).getGuid();
		Bundle bundle = new Bundle();
		bundle.putSerializable("seleteGameBean", seleteGameBean);
		intent.putExtra("gid", gId);
		intent.putExtra("from", "seleteFragment");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 加载更多回调
	 */
	@Override
	public void onLoadingMore() {
		handler.postDelayed(new LoadMoreTask(this), 1);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Maps the pager position onto the dots modulo their count, so position 7 with 3 dots
		// lights dot 1. At least one dot must exist.
		int count = pointGroup.getChildCount();
		position = position % count;
		for (int i = 0; i < count; i++) {
			pointGroup.getChildAt(i).setBackgroundResource(R.drawable.guide_dot);
		}
		pointGroup.getChildAt(position).setBackgroundResource(R.drawable.guide_dot_current);
	}

	/**
	 * 下拉刷新回调 
	 */
	@Override
	public void onPullDownRefresh() {
		// PullRefreshTask runs 500 ms later and requests page 1 as a full refresh.
		handler.postDelayed(new PullRefreshTask(this), 500L);
	}
}
