/*
 * Hosts the four bottom tabs in a pager whose swipe is turned off. The radio group picks the page
 * and controls the title and the manage layout. Starting up reads the channel id from assets,
 * begins the channel request, starts the download service, registers the download receiver and
 * checks for an update. The carousel on the first tab is started and stopped as tabs, resume and
 * stop change. Back uses a two-press exit that broadcasts an exit action and may clear the APK
 * cache.
 */
package com.weldania.x7market.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.weldania.x7market.R;
import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.db.dao.DownloadDao;
import com.weldania.x7market.download.DownloadController;
import com.weldania.x7market.download.ManagerProvider;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.fragment.DownloadFragment;
import com.weldania.x7market.fragment.GameListFragment;
import com.weldania.x7market.fragment.HomeTabsFragment;
import com.weldania.x7market.myview.MyTitle;
import com.weldania.x7market.myview.NoHorizonScollViewpager;
import com.weldania.x7market.service.DownService;
import com.weldania.x7market.utils.AssertUtils;
import com.weldania.x7market.utils.CheakUpdataUtils;
import com.weldania.x7market.utils.DownUtils;
import com.weldania.x7market.utils.FileUtils;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.SetPhoneStatusColor;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.File;
import java.util.List;

//首页
public class MainActivity extends BaseActivity implements OnPageChangeListener,
OnCheckedChangeListener
{
	
	// 是否正有一个待处理的返回任务  防止快速点两次返回键退出应用
	static Boolean exitPending = false;
	/**
	 * 顶部的标题和右边的图标的布局
	 */
	MyTitle titleBar;
	/**
	 * 装首页各个 Fragment
	 */
	private NoHorizonScollViewpager viewPager;
	/**
	 * 标签组（放置首页标签的组）
	 */
	private RadioGroup tabGroup;

	/**
	 * Index of the selected tab, from 0 to 3. Set in onCheckedChanged and read by onResume.
	 */
	private int currentTab = 0;
	/**
	 * Public and never changed in this class.
	 */
	public int channelAttempts = 1;
	
	/**
	 * 装首页各个 Fragment 的适配器
	 */
	private MainPagerAdapter pagerAdapter;
	/**
	 * 右上角的管理布局
	 */
	private RelativeLayout manageLayout;
	/**
	 * 下载记录的数据库操作类
	 */
	private DownloadDao downloadDbHelper;

	/**
	 * 渠道号
	 */
	String channelId;
	/**
	 * Created once and reused, so each requestChannel call resubmits the same task object.
	 */
	ChannelRequestTask channelTask;
	//缓存下载的apk目录
	private File apkDir;

	OkHttpUtils httpUtils;

	/**
	 * Tabs 1 and 3 only hide the manage layout and leave the title text as it was.
	 */
	private void updateTitleForTab(int tabIndex) {
		switch (tabIndex) {
		case 0:  //精选
			titleBar.getCenter_title().setText("精选");
			manageLayout.setVisibility(View.GONE);
			break;
		case 1:  //开服
			manageLayout.setVisibility(View.GONE);
			break;
		case 2:     //管理
			titleBar.getCenter_title().setText("管理");
			manageLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			manageLayout.setVisibility(View.GONE);
			break;
		}
	}

	private void requestChannel() {
		if (channelTask == null) {
			channelTask = new ChannelRequestTask(this, httpUtils);
		}
		ThreadPools.getWorkPool().submit(channelTask);
	}

	/**
	 * 处理返回键按下事件 
	 * （1）防止快速点两次返回键退出应用 
	 * （2）第二次按下时清理并退出
	 */
	private void handleBackPress() {
		// exitPending is static, so the armed state is shared by every MainActivity instance. The
		// first press only arms it. A press while it is still armed runs exitApp, closes this
		// activity and ends the process with System.exit(0). MainResetFlagTask runs 2000 ms later
		// on the UI thread.
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			// 2秒后执行定时任务
			UIUtils.postDelayed(new MainResetFlagTask(this), 2000);
		} else {
			exitApp();
			closeActivity(this);
			System.exit(0);
		}
	}

	/**
	 * 发出退出广播，注销接收器并清理缓存
	 */
	private void exitApp() {
		// 发出全局结束信号
		Intent intent = new Intent();
		// A global exit signal that other components can listen for.
		intent.setAction("com.weldania.x7market.exit");
		UIUtils.getContext().sendBroadcast(intent);
		// 取消注册
		BroadcastReceiver receiver = DownloadController.getInstance()
				.getReceiver();
		// The receiver is only unregistered when DownloadController holds one.
		if (receiver != null) {
			UIUtils.getContext().unregisterReceiver(receiver);
		}
		// 清除缓存
		cleanApkDirIfLarge(apkDir);
		LogUtils.d("MainActivity**************");
	}

	@Override
	public void initData() {
		if (pagerAdapter == null) {
			pagerAdapter = new MainPagerAdapter(this,
					getSupportFragmentManager());
		}
		// The adapter is set before any tab is checked, so the check below can move the pager.
		viewPager.setAdapter(pagerAdapter);
		// 第一次进来默认显示
		tabGroup.check(R.id.radio_tab_jingxuan);
		// 设置预加载个数
		viewPager.setOffscreenPageLimit(4);
		// 启动下载服务
		startService(new Intent(this, DownService.class));
		// 注册接收器
		DownloadController.getInstance().registerReceiver();
		// 检测更新信息
		checkUpdate("mainActivity");
	}
	
	/**
	 * 清除缓存
	 */
	public void cleanApkDirIfLarge(File apkDir) {
		// Does nothing when no APK directory was found in initView.
		if (apkDir == null) {
			return;
		}
		// 目录大小大于等于2G就执行清理
		Long sizeLimit = 2048L;
		// 计算当前APK目录文件的大小
		long size = BaseApplication.computeSize(apkDir);
		// Integer division truncates to whole megabytes, and the directory is wiped only at 2048
		// MB or more. Example: 2,147,483,648 bytes gives 2048, so it is cleaned. 2047.9 MB gives
		// 2047, so it is not.
		long sizeMB = size / (1024 * 1024);
		if (sizeMB < sizeLimit) {
			return;
		} else {
			// 清理apk目录
			BaseApplication.deleteRecursive(apkDir);
			// 删除状态为4的下载记录
			List<DownloadBean> list = downloadDbHelper.queryAll();
			// After the files are deleted, this removes the database rows whose state by package
			// name is now 4. Rows with no package name are skipped.
			for (int i = 0; i < list.size(); i++) {
				DownloadBean task = list.get(i);
				if (task == null || StrUtils.IsKong(task.package_name)) {
					continue;
				}
				int doneState = DownUtils.getInstance()
						.getCurrentStateByPackageName(task.package_name,
								task.name, task.size + "");
				if (doneState == 4) {
					downloadDbHelper.deleteByPackageName(task.package_name);
				}
			}
		}
	}

	/**
	 * 检测更新服务 在CheakUpdataUtils类中会有回调函数来处理
	 */
	public void checkUpdate(String from) {
		// The current time in milliseconds goes to checkVersion as a string, together with the
		// caller tag.
		long entryTime_long = System.currentTimeMillis();
		String entryTime = String.valueOf(entryTime_long);
		CheakUpdataUtils ck = CheakUpdataUtils.getInstance();
		ck.first();
		ck.checkVersion(this, "https://market.shop.example/update/check", entryTime, from);
	}

	
	@Override
	public void initListener() {
		// Listeners are added in initListener, so they must come after initView has found these
		// views.
		tabGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void initView() {
		SetPhoneStatusColor.setTranslucentStatus(this);
		setContentView(R.layout.activity_main);
		UIUtils.addActivity(this);
		viewPager = (NoHorizonScollViewpager) findViewById(R.id.middle_viewpager_ll);
		tabGroup = (RadioGroup) findViewById(R.id.bottom_ll);
		downloadDbHelper = new DownloadDao(UIUtils.getContext());
		titleBar = new MyTitle(this);
		// 标题右边的图标 是没影藏的
		titleBar.getImageview_title_right().setVisibility(View.VISIBLE);
		
		// 右上角的管理布局  正常情况下是隐藏的
		manageLayout = (RelativeLayout) findViewById(R.id.manage_rl);
		manageLayout.setVisibility(View.GONE);
				
		// 从channel.txt读取渠道号
		channelId = AssertUtils.readAssertResource(UIUtils.getContext(),
				"channel.txt");
		// A round trip through int turns the asset text into a plain number, so "007" becomes "7".
		// Text that is not a number throws NumberFormatException here.
		int cid = Integer.parseInt(channelId);
		channelId = cid + "";
		ShareSDK.initSDK(this);
		//标题右边图标的监听器
		titleBar.getImageview_title_right().setOnClickListener(new MainShareClickListener(MainActivity.this));
		

		// Must be assigned before requestChannel, which hands it to ChannelRequestTask.
		httpUtils = new OkHttpUtils();
		requestChannel();
		
		// FileUtils.getDir("apk") is checked and then called again, and the File is built only
		// when the path is non-empty.
		if (!StrUtils.IsKong(FileUtils.getDir("apk"))) {
			apkDir = new File(FileUtils.getDir("apk"));
		}
		
	}

	public MyTitle getTitleBar() {
		return titleBar;
	}

	/**
	 * 延时10秒后在主线程执行任务
	 */
	public void scheduleChannelRetry() {
		try {
			// Posts MainRetryTask on the main thread 10 seconds from now. Any failure to post is
			// ignored.
			UIUtils.getMainThreadHandler().postDelayed(new MainRetryTask(this), 10 * 1000);
		} catch(Exception e) {
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each radio id to a page index. An unknown id leaves currentTab as it was.
		switch (checkedId) {
		case R.id.radio_tab_jingxuan:
			currentTab = 0;
			break;
		case R.id.radio_tab_kaifu:
			currentTab = 1;
			break;
		case R.id.radio_tab_download:
			currentTab = 2;
			break;
		case R.id.radio_tab_more:
			currentTab = 3;
			break;
		}
		updateTitleForTab(currentTab);
		// Passing false switches pages without the scroll animation.
		viewPager.setCurrentItem(currentTab, false);
		// 进入首页时滚动
		try {
			// Tab 0 restarts the carousel and tab 2 reloads the download list. A missing or
			// wrongly typed fragment is only logged.
			if (currentTab == 0) {
				GameListFragment gameListFragment = ((HomeTabsFragment) ManagerProvider
						.getInstance().getManager(0)).getGameListFragment();
				if (gameListFragment != null) {
					gameListFragment.startAutoScroll();
				}
			} else if (currentTab == 2) {
				// 刷新下载界面
				((DownloadFragment) ManagerProvider.getInstance().getManager(
						2)).loadData();
			}
		} catch (Exception e) {
			LogUtils.e("main onResume 异常");
		}
	}

	protected void onDestroy() {
		// The size check runs on destroy as well as on exit.
		cleanApkDirIfLarge(apkDir);
		super.onDestroy();
		LogUtils.d("onDestroy");
	}

	/**
	 * 拦截返回按钮
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		}
		// Returns true for every key, so the system never closes the activity. Back is left to
		// handleBackPress.
		return true;
	}

	/**
	 * ViewPager滑动状态监听
	 */
	@Override
	public void onPageScrollStateChanged(int position) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	/**
	 * 切换viewpager的监听器
	 */
	@Override
	public void onPageSelected(int position) {
		try {
			//当滑到其他界面后自动轮播就停止
			if (position != 0) {   
				((HomeTabsFragment) ManagerProvider
						.getInstance().getManager(0))
						.getGameListFragment().stopAutoScroll();
			} 
			ManagerProvider.getInstance().getManager(position).loadData();
		} catch (Exception e) {
			LogUtils.e("onPageSelected 异常");
		}
	}

	/**
	 * 恢复轮播
	 */
	protected void onResume() {
		try {
			//当在精选界面时才加载轮播，否则不加载
			if (currentTab == 0) { 
				GameListFragment gameListFragment = ((HomeTabsFragment) ManagerProvider
						.getInstance().getManager(0)).getGameListFragment();
				if (gameListFragment != null) {
					gameListFragment.startAutoScroll();
				}
			}
		} catch (Exception e) {
			LogUtils.e("main onResume 异常");
		}
		super.onResume();
	}

	/**
	 * 停止时停止精选页的自动轮播
	 */
	protected void onStop() {
		try {
			((HomeTabsFragment) ManagerProvider
					.getInstance().getManager(0))
					.getGameListFragment().stopAutoScroll();
		} catch (Exception e) {
			LogUtils.e("main onStop 异常");
		}
		super.onStop();
	}

}
