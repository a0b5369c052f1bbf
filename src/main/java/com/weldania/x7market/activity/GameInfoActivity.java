/*
 * Shows the details of one game and drives its download button. initView reads the game from the
 * intent according to the "from" extra, binds the views, ensures the cache directory and registers
 * the activity as a DownloadController observer. initData parses any cached JSON, submits a
 * GameInfoLoadRunnable to the work pool and posts the stored download state. Parsed details reach
 * the handler as message what=1; handleGameInfoMessage copies them into gameBean and renders them.
 * Download callbacks for this package are posted to the UI thread, and button clicks pass a
 * network check before handleButtonClick dispatches on downloadState.
 */
package com.weldania.x7market.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldania.x7market.R;
import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.bean.GameInfoBean;
import com.weldania.x7market.bean.SeleteAdBean;
import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.download.DownloadController;
import com.weldania.x7market.download.DownloadObserver;
import com.weldania.x7market.download.TaskExecutor;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.myview.MyTitle;
import com.weldania.x7market.myview.ProgressButton;
import com.weldania.x7market.myview.UpdataDialog;
import com.weldania.x7market.utils.DownUtils;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.NetUtils;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.SetPhoneStatusColor;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

public class GameInfoActivity extends BaseActivity implements View.OnClickListener,
		DownloadObserver {

	/**
	 * The game this page works on. It is filled from the intent in initView and refreshed from the
	 * loaded details in handleGameInfoMessage, and its package_name filters download callbacks.
	 */
	private SeleteGameBean gameBean;
	private ProgressButton downloadButton;
	// 下载操作
	private DownloadController downloadManager;
	private SeleteAdBean adBean;
	private String fromPage;
	private GameInfoBean gameInfoBean;
	// 选中的游戏
	GameInfoBean.SeleteGameInfoBean gameInfo;
	private TextView oneGameInfoView;
	private TextView showNameView;
	// 选中游戏logo
	private ImageView gameLogoView;
	// 选中游戏详情的大小
	private TextView sizeView;
	// 选中游戏详情的版本
	private TextView versionView;
	// 选中游戏详情的要求
	private TextView requirementView;
	// 选中游戏详情的类型
	private TextView typeView;
	// 选中游戏详情的语言
	private TextView languageView;
	// 选中游戏详情的时间
	private TextView timeView;
	// 选中游戏折扣
	private TextView discountView;
	// 选中游戏返利比例
	private TextView returnRateView;
	// 选中游戏详情的描述
	private TextView gameDescView;
	// 查看更多
	private TextView moreButton;
	// 选中游戏详情的截图
	private ArrayList<ImageView> screenshotViews;
	private ImageView screenshotView1;
	private ImageView screenshotView2;
	private ImageView screenshotView3;
	private ImageView screenshotView4;
	private ImageView screenshotView5;
	// 选中游戏详情的截图地址
	private ArrayList<String> screenshotUrls;
	/**
	 * Shared map from BaseApplication.getRecordMap(), keyed by package name. It holds the load
	 * task so onDestroy can remove it from the work pool.
	 */
	Map<String, GameInfoLoadRunnable> requestMap;
	// 游戏信息原始json缓存目录和文件流
	private File cacheDir;
	/**
	 * Opened lazily by loadTextCache when null and closed in its finally block.
	 */
	private FileInputStream cacheStream;
	private InputStreamReader cacheReader;

	// 是否需要进行网络请求
	boolean needsNetworkLoad = true;

	DownloadBean downloadBean;
	String packageName;
	String guid;
	private RelativeLayout discountLayout;

	/**
	 * parseGameInfoJson hands the parsed bean to this handler as message what=1 instead of
	 * touching the views directly.
	 */
	public Handler handler = new GameInfoHandler(this);

	// 打开大图
	private void openLargePic(int position) {

		// Passes every screenshot URL, not only the five on screen, plus the tapped index under
		// the "seleted" key.
		Intent intent = new Intent(GameInfoActivity.this,
				LargePicActivity.class);
		intent.putStringArrayListExtra("picList", screenshotUrls);
		intent.putExtra("seleted", position);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

	}

	/**
	 * Reads the gameInfo field rather than the parameter, so gameInfo must already be set; the
	 * moreTV click calls this again to redraw.
	 */
	private void showGameInfo(GameInfoBean.SeleteGameInfoBean g) {
		showNameView.setText(gameInfo.getShow_name());
		oneGameInfoView.setText(gameInfo.getOne_game_info());
		// With discount_type "2", return_rate 30 shows as "30%". Any other type reveals the
		// discount layout instead, showing the discount followed by 折.
		if (gameInfo.discount_type.equals("2")) {
			returnRateView.setVisibility(View.VISIBLE);
			returnRateView.setText(gameInfo.getReturn_rate() + "%");
		} else {
			discountLayout.setVisibility(View.VISIBLE);
			discountView.setText(gameInfo.getGamediscount() + "折");
		}

		String size = gameInfo.getGamesize();
		sizeView.setText("大小：" + size + "MB");
		versionView.setText("版本：" + gameInfo.getVersion());
		requirementView.setText("系统：" + gameInfo.getRequirement() + "以上");
		typeView.setText("类别：" + gameInfo.getTypename());
		timeView.setText("时间：" + gameInfo.getOnline_time());
		gameDescView.setText(gameInfo.game_info);
		// Language code "1" shows Chinese; every other value, including null, shows non-Chinese.
		if ("1".equals(gameInfo.getLanguage())) {
			languageView.setText("语言：" + "中文");
		} else {
			languageView.setText("语言：" + "非中文");
		}

	}

	private void installApp(DownloadBean bean) {
		DownUtils.getInstance().install(this, bean.package_name);
	}

	private void openApp(DownloadBean bean) {
		DownUtils.getInstance().open(this, bean.package_name);
	}

	/**
	 * 更新进度/状态操作 Runnable UI 线程的方式
	 */
	private void postDownloadUpdate(final DownloadBean bean) {
		try {
			// The bean is wrapped in a GameInfoDownloadRunnable and posted through
			// UIUtils.runOnUiThread, so button updates are not made from the caller's thread.
			Runnable runnable = new GameInfoDownloadRunnable(this, bean);
			UIUtils.runOnUiThread(runnable);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * 重新获取下载状态
	 */
	private void refreshDownloadState() {
		try {
			// Takes the bean from getCurrentState but replaces its downloadState with getStaete's.
			// If either call throws, including on a null result, the click does nothing.
			DownloadBean newBean = DownUtils.getInstance().getCurrentState(
					gameBean);
			newBean.downloadState = DownUtils.getInstance().getStaete(gameBean).downloadState;
			checkNetworkAndDownload(this, newBean);
		} catch (Exception e) {

		}
	}

	/**
	 * 更新按钮的 VIEW(进度/状态)的 手段
	 */
	private void handleDownloadUpdate(DownloadBean bean) {
		// Controller callbacks are filtered by package name, so only this game's progress reaches
		// the button.
		if (bean.package_name.equals(gameBean.package_name)) {
			postDownloadUpdate(bean);
		}
	}

	private void startDownload() {
		// Always downloads gameBean, so the URL comes from the details copied in
		// handleGameInfoMessage, not from the bean that was clicked.
		downloadManager.downloadGame(this, gameBean);
	}

	private void pauseDownload(DownloadBean bean) {
		// Pausing is a broadcast with action com.weldania.x7market.pause, carrying the bean under
		// "downloadBean", rather than a direct call to the controller.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("downloadBean", bean);
		intent.putExtras(bundle);
		intent.setAction("com.weldania.x7market.pause");
		UIUtils.getContext().sendBroadcast(intent);
	}

	@Override
	public void initData() {
		// cacheDir is non-null once initView has created it. In that case, cached JSON for the
		// package is parsed first so the page can render before the network reply.
		if (cacheDir != null) {
			String json = loadTextCache(packageName);
			if (!StrUtils.IsKong(json)) {
				parseGameInfoJson(json);
				needsNetworkLoad = false;
			}
		} else {
			cacheDir = new File(getCacheDir(), "GameInfoActivity");
			cacheDir.mkdirs();
		}

		// The load task is submitted whether or not the cache was parsed; this method never reads
		// needsNetworkLoad.
		final OkHttpUtils httpTools = new OkHttpUtils();
		TaskExecutor pool = ThreadPools.getWorkPool();
		GameInfoLoadRunnable gameInfoLoadRunnable = new GameInfoLoadRunnable(
				this, packageName, httpTools);
		pool.submit(gameInfoLoadRunnable);

		// Recorded under the package name so onDestroy can remove it; a later visit to the same
		// package replaces the entry.
		requestMap.put(packageName, gameInfoLoadRunnable);

		// The first button state comes from the stored download state, before any observer
		// callback arrives.
		downloadBean = DownUtils.getInstance().getStaete(gameBean);
		postDownloadUpdate(downloadBean);
	}

	/**
	 * 检查网络状态
	 */
	public void checkNetworkAndDownload(Activity activity, DownloadBean bean) {
		if (!NetUtils.isNet() && (bean.downloadState == 4 || bean.downloadState == 6)) {
			// Installing or opening needs no network.
			handleButtonClick(bean);
		} else if (!NetUtils.isNet()) {
			ToastUtils.show(activity, "亲，当前处于无网络状态耶");
		} else if (!NetUtils.isWifiAvailable()) {
			// Without Wi-Fi the user must confirm in a dialog first, and the ensure listener
			// carries the bean on. With no network at all, a download only shows a toast and
			// nothing starts.
			final UpdataDialog updataDialog = new UpdataDialog(activity,
					R.style.WhiteDialog);
			updataDialog.getLeftContentTv().setText("友情提示");
			updataDialog.getLeftContentTv().setVisibility(View.VISIBLE);
			updataDialog.getCenterContentTv().setVisibility(View.GONE);
			updataDialog.getMessageTv().setText("亲,当前网络处于非WIFI状态,确定下载吗?");
			updataDialog.getCancellBtn().setText("取消");
			updataDialog.getCancellBtn().setTextColor(Color.parseColor("#12cdb0"));
			updataDialog.getEnsureBtn().setText("确定");
			updataDialog.getEnsureBtn().setTextColor(Color.parseColor("#c2c2c2"));
			if (updataDialog != null && !updataDialog.isShowing()) {
				updataDialog.show();
			}
			updataDialog.getCancellBtn().setOnClickListener(
					new UpdateDialogDismissListener(this, updataDialog));

			updataDialog.getEnsureBtn().setOnClickListener(
					new UpdateDialogDownloadListener(this, updataDialog, bean));
		} else {
			// On Wi-Fi the bean goes straight to handleButtonClick with no prompt, whatever its
			// state.
			handleButtonClick(bean);
		}
	}

	/**
	 * 处理游戏信息
	 * 
	 * @param message
	 */
	protected void handleGameInfoMessage(Message message) {
		// The message object must be a GameInfoBean; a game_info of null makes the following lines
		// throw.
		gameInfoBean = (GameInfoBean) message.obj;
		gameInfo = gameInfoBean.getGame_info();
		// Copies the server's name, type, discount, download URL, logo and rate into gameBean, so
		// later downloads use them instead of what the intent carried.
		gameBean.show_name = gameInfo.getShow_name();
		gameBean.game_name = gameInfo.getGame_name();
		gameBean.typename = gameInfo.getTypename();
		gameBean.gamediscount = gameInfo.getGamediscount();
		gameBean.download_url = gameInfo.getDownload_url();
		gameBean.game_logo = gameInfo.getGame_logo();
		gameBean.return_rate = gameInfo.getReturn_rate();
		gameBean.discount_type = gameInfo.getDiscount_type();

		showGameInfo(gameInfo);

		ImageLoader.getInstance().displayImage(gameInfo.getGame_logo(),
				gameLogoView, BaseApplication.getDisplayOptions());
		// screenshotUrls is replaced by the server list, which openLargePic passes on later.
		screenshotUrls = gameInfo.getAtlas_img();
		// screenshotViews holds exactly five views; URLs past the fifth show only in the large pictures.
		for (int i = 0; i < screenshotUrls.size() && i < screenshotViews.size(); i++) {

			ImageLoader.getInstance().displayImage(screenshotUrls.get(i),
					screenshotViews.get(i), BaseApplication.getDisplayOptions());
		}

	}

	/**
	 * 刷新下载状态
	 */
	public void updateDownloadButton(DownloadBean bean) {
		// Any exception, such as a null bean, is swallowed and leaves the button as it was.
		try {
			// States: 0 download, 1 waiting, 2 downloading, 3 paused, 4 install, 5 retry, 6 open.
			switch (bean.downloadState) {
			case 1:
				downloadButton.setText("等待");
				break;

			case 2:
				// Bytes times 100 divided by 1024 twice, then by bean.size as megabytes, gives a
				// percent. For example, 5 MB downloaded is 5,242,880 × 100 / 1,048,576 = 500, and
				// 500 / size 20 = 25.0%.
				long currenDownloadLength = bean.currenDownloadLength * 100;// 下载了的长度
				String downloadLength = new StringBuilder(
						String.valueOf(currenDownloadLength)).toString();// 下载了的长度
				Double scaledMb = Double.parseDouble(downloadLength) / 1024 / 1024;
				// With size 0 the result is Infinity, capped to 99 below; with 0 bytes it is NaN,
				// which makes new BigDecimal throw, so the button is left unchanged.
				Double percent = scaledMb / (bean.size);

				// Capped at 99 so the bar reaches 100 only through states 4, 5 and 6.
				if (percent >= 99) {
					percent = (double) 99;
				}
				BigDecimal percentDecimal = new BigDecimal(percent);
				// Rounded half-up to two places for the text: 33.3333 becomes "33.33%", while the
				// bar gets the int 33.
				double roundedPercent = percentDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				// Below 1% the bar still gets 1, so some progress is drawn.
				if (roundedPercent < 1) {
					downloadButton.setProgress(1);
				} else {
					downloadButton.setProgress((int) roundedPercent);
				}

				downloadButton.setText(roundedPercent + "%");
				downloadButton
						.setBackgroundResource(R.drawable.progress_btn_loading_bg);
				break;

			case 3:
				downloadButton.setText("继续");
				// Pausing stores false in the shared preferences under the download URL as key.
				sharedPrefs.edit().putBoolean(bean.downloadUrl, false)
						.commit();

				// Progress is recomputed from the partial file's length with the same formula as
				// state 2. Only the bar is set, and a missing file leaves the bar untouched.
				File file = new File(DownUtils.getInstance().getAppPath(bean.package_name));
				if (file.exists()) {
					long fileBytes = file.length();
					long length = fileBytes * 100;// 下载了的长度
					String fileLength = new StringBuilder(String.valueOf(length))
							.toString();// 下载了的长度
					Double fileScaledMb = Double.parseDouble(fileLength) / 1024 / 1024;
					Double filePercent = fileScaledMb / (bean.size);
					if (filePercent >= 99) {
						filePercent = (double) 99;
					}
					BigDecimal filePercentDecimal = new BigDecimal(filePercent);
					double fileRoundedPercent = filePercentDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
					// The bar uses the unrounded filePercent here, so fileRoundedPercent does not affect what is shown.
					if (filePercent < 1) {
						downloadButton.setProgress(1);
					} else {
						downloadButton.setProgress((int) (double) filePercent);
					}
					downloadButton
							.setBackgroundResource(R.drawable.progress_btn_loading_bg);
				}

				break;

			case 4:
				downloadButton.setProgress(100);
				downloadButton.setText("安装");
				break;

			case 6:
				downloadButton.setProgress(100);
				downloadButton.setText("打开");
				break;

			case 5:

				downloadButton.setText("重试");
				downloadButton.setProgress(100);
				// A failed download has its partial file at getAppPath deleted before the user
				// retries.
				DownUtils.getInstance().deleteFile(DownUtils.getInstance().getAppPath(bean.package_name));

				break;

			case 0:
				downloadButton.setText("下载");
				break;
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onStateChanged(DownloadController controller,
			DownloadBean downloadBean) {
		// State changes and progress changes both go through the same package filter.
		handleDownloadUpdate(downloadBean);
	}

	/**
	 * json字符串解析为游戏信息
	 * 
	 * @param json
	 */
	protected void parseGameInfoJson(String json) {
		// Parses on the calling thread; gameInfoBean is set here and again when the handler
		// message is processed.
		gameInfoBean = new Gson().fromJson(json, GameInfoBean.class);

		LogUtils.i("游戏详情download_url:" + gameInfoBean.game_info.download_url);

		Message message = Message.obtain();
		message.what = 1;
		message.obj = gameInfoBean;
		handler.sendMessage(message);

	}


	/**
	 * 缓存游戏信息json
	 */
	public void saveTextCache(String cache, String key) {

		// 如果缓存目录存在
		if (cacheDir.exists()) {
			// The file is named after the key plus ".txt", so loadTextCache with the same package
			// name finds it. Nothing is written when cacheDir is missing.
			String path = new File(cacheDir, key + ".txt").getPath();

			File file = new File(path);
			// FileUtils.writeFile gets false when the file already exists and true when it does
			// not.
			if (file.exists()) {
				com.weldania.x7market.utils.FileUtils.writeFile(cache, path,
						false);
			} else {
				com.weldania.x7market.utils.FileUtils.writeFile(cache, path,
						true);
			}

		}
	}

	/**
	 * 读取游戏信息json
	 */
	public String loadTextCache(String key) {
		// Stays null when the directory is missing or the file is empty or absent, since
		// File.length() is 0 for a missing file.
		String result = null;
		// 如果缓存目录存在

		if (cacheDir.exists()) {
			try {
				File file = new File(cacheDir, key + ".txt");
				// Anything read is never shorter than the whole file: chunks of up to 1024 chars
				// are appended until read returns -1.
				if (file.length() > 0) {

					if (cacheStream == null) {
						cacheStream = new FileInputStream(file);
					}
					if (cacheReader == null) {
						cacheReader = new InputStreamReader(cacheStream);
					}
					char[] chs = new char[1024];
					int num = -1;
					result = "";
					while ((num = cacheReader.read(chs)) > 0) {
						result += String.copyValueOf(chs, 0, num);
						chs = new char[1024];
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				// On a read error, a new load task is submitted without being recorded in
				// requestMap. result still holds whatever was read before the error.
				OkHttpUtils httpTools = new OkHttpUtils();
				TaskExecutor workPool = ThreadPools.getWorkPool();
				GameInfoLoadRunnable gameInfoLoadRunnable = new GameInfoLoadRunnable(
						this, packageName, httpTools);
				workPool.submit(gameInfoLoadRunnable);
			} finally {
				// Both are closed only if at least one was opened.
				if (cacheStream != null || cacheReader != null) {
					try {
						cacheReader.close();
						cacheStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		return result;
	}

	@Override
	public void initListener() {
		// The download button, the more label and all five screenshots share onClick, which
		// switches on the view id.
		downloadButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		screenshotView1.setOnClickListener(this);
		screenshotView2.setOnClickListener(this);
		screenshotView3.setOnClickListener(this);
		screenshotView4.setOnClickListener(this);
		screenshotView5.setOnClickListener(this);
	}

	/**
	 * 按钮操作处理
	 */
	protected void handleButtonClick(DownloadBean bean) {
		// Any exception is swallowed, so a failed action leaves the page unchanged.
		try {
			// 在不同的按钮不同的下载状态下，进行分别处理
			int downloadState = bean.downloadState;
			LogUtils.i("点击按钮操作downloadState:" + downloadState);
			switch (downloadState) {
			// 初始状态、暂停、出错——继续请求
			case 0:
			case 3:
			case 5:
				startDownload();
				break;
			// 下载等待——不做处理
			case 1:
				LogUtils.i("等待时，不做任何处理");
				break;
			// 正在下载时——暂停
			case 2:
				pauseDownload(bean);
				break;
			// 下载完成-安装
			case 4:
				installApp(bean);
				break;
			// 安装完成-打开
			case 6:
				openApp(bean);
				break;
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onProcessChanged(DownloadController controller, DownloadBean bean) {
		handleDownloadUpdate(bean);
	}

	@Override
	public void initView() {
		// The translucent status bar is set before setContentView.
		SetPhoneStatusColor.setTranslucentStatus(this);
		setContentView(R.layout.act_gameinfo);
		// 添加activity
		UIUtils.addActivity(this);
		gameLogoView = (ImageView) findViewById(R.id.gameIconIV);
		showNameView = (TextView) findViewById(R.id.gameNameTV);
		oneGameInfoView = (TextView) findViewById(R.id.gameDescTV);
		discountLayout = (RelativeLayout) findViewById(R.id.rl_discount);
		

		sizeView = (TextView) findViewById(R.id.tv_size);
		versionView = (TextView) findViewById(R.id.tv_version);
		requirementView = (TextView) findViewById(R.id.tv_requirement);
		typeView = (TextView) findViewById(R.id.tv_type);
		languageView = (TextView) findViewById(R.id.tv_language);
		timeView = (TextView) findViewById(R.id.tv_time);
		returnRateView = (TextView) findViewById(R.id.tv_return_rate);
		discountView = (TextView) findViewById(R.id.tv_zhe);
		gameDescView = (TextView) findViewById(R.id.gameDetailTV);
		moreButton = (TextView) findViewById(R.id.moreTV);
		downloadButton = (ProgressButton) findViewById(R.id.pb_download);

		screenshotView1 = (ImageView) findViewById(R.id.iv_1);
		screenshotView2 = (ImageView) findViewById(R.id.iv_2);
		screenshotView3 = (ImageView) findViewById(R.id.iv_3);
		screenshotView4 = (ImageView) findViewById(R.id.iv_4);
		screenshotView5 = (ImageView) findViewById(R.id.iv_5);

		screenshotViews = new ArrayList<ImageView>();
		screenshotViews.add(screenshotView1);
		screenshotViews.add(screenshotView2);
		screenshotViews.add(screenshotView3);
		screenshotViews.add(screenshotView4);
		screenshotViews.add(screenshotView5);
		requestMap = BaseApplication.getRecordMap();

		try {
			// An unmatched "from" value leaves gameBean null. A missing extra throws into the
			// empty catch, which also skips the title bar setup.
			fromPage = getIntent().getStringExtra("from");

			if (fromPage.equals("seleteFragment")) {

				gameBean = (SeleteGameBean) getIntent().getSerializableExtra(
						"seleteGameBean");
				guid = gameBean.getGuid();
				packageName = gameBean.getPackage_name();

			} else if (fromPage.equals("searchFragment")) {
				gameBean = (SeleteGameBean) getIntent().getSerializableExtra(
						"searchBean");
				guid = gameBean.getGuid();
				packageName = gameBean.getPackage_name();
				LogUtils.e("mGameDownLoadBean.size-------------:" + gameBean.getGamesize());
				
			} else if (fromPage.equals("seleteAdFragment")) {
				adBean = (SeleteAdBean) getIntent().getSerializableExtra(
						"seleteAdBean");
				// Ads carry no SeleteGameBean, so one is built from the ad's id, package, name,
				// size and one-line info. handleGameInfoMessage fills in the download fields
				// later.
				guid = adBean.getGame_id();
				packageName = adBean.getPackage_name();
				gameBean = new SeleteGameBean();
				gameBean.guid = guid;
				gameBean.package_name = adBean.package_name;
				gameBean.game_name = adBean.game_name;
				gameBean.gamesize = adBean.gamesize;
				gameBean.one_game_info = adBean.one_game_info;
				
				
			} else if (fromPage.equals("managerFragment")) {
				gameBean = (SeleteGameBean) getIntent().getSerializableExtra("managerBean");
				guid = gameBean.getGuid();
				packageName = gameBean.getPackage_name();
			} else if(fromPage.equals("KaifuSearchActivity")) {
				gameBean = (SeleteGameBean) getIntent().getSerializableExtra("searchBean");
				guid = gameBean.getGuid();
				packageName = gameBean.getPackage_name();
			} else if(fromPage.equals("KaifuTodayFragment")) {
				// Both Kaifu fragments pass the bean under the same extra key.
				gameBean = (SeleteGameBean) getIntent().getSerializableExtra("SeleteGameBean_kaifu");
				guid = gameBean.guid;
				packageName = gameBean.package_name;
			} else if(fromPage.equals("KaifuTomorromFragment")) {
				gameBean = (SeleteGameBean) getIntent().getSerializableExtra("SeleteGameBean_kaifu");
				guid = gameBean.guid;
				packageName = gameBean.package_name;
			}

			// 顶部标题栏
			MyTitle mTitle = new MyTitle(this);
			mTitle.getCenter_title().setText("游戏详情");
			mTitle.getImageview_title_left().setVisibility(View.VISIBLE);
			mTitle.getImageview_title_right().setVisibility(View.VISIBLE);
			// The right title icon opens sharing through GameInfoShareListener, which gets the
			// title bar as well.
			mTitle.getImageview_title_right().setOnClickListener(
					new GameInfoShareListener(this, mTitle));
		} catch (Exception e) {

		}

		// Once set here, initData takes the cache-reading branch instead of creating the
		// directory.
		if (cacheDir == null) {
			cacheDir = new File(getCacheDir(), "GameInfoActivity");
			cacheDir.mkdirs();
		}
		
		downloadManager = DownloadController.getInstance();
		// Also called from onResume.
		registerListener();
		
	}

	/**
	 * Speed updates are ignored; the button shows only state and percent.
	 */
	@Override
	public void onSpeedChanged(DownloadController controller,
			DownloadBean downloadBean) {

	}

	/**
	 * 注册监听器
	 */
	public void registerListener() {
		// 为下载管理器添加观察者监听器
		downloadManager.addObserver(this);
	}

	/**
	 * 注销监听器
	 */
	public void unregisterListener() {
		// 为下载管理器移除观察者监听器
		downloadManager.removeObserver(this);
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {

			case R.id.pb_download:

				// The click re-reads the state from DownUtils instead of trusting the last
				// callback, then runs the network check.
				refreshDownloadState();
				break;

			case R.id.moreTV:
				// Lifts the description's line limit and clears the more label. Before the details
				// have loaded, gameInfo is null, and the resulting throw is swallowed by the
				// catch.
				gameDescView.setMaxLines(Integer.MAX_VALUE);
				showGameInfo(gameInfo);
				moreButton.setText("");
				break;

			// Screenshot ids iv_1 to iv_5 map to indices 0 to 4, in the same order as
			// screenshotViews.
			case R.id.iv_1:

				openLargePic(0);
				break;
			case R.id.iv_2:

				openLargePic(1);
				break;

			case R.id.iv_3:

				openLargePic(2);
				break;
			case R.id.iv_4:
				openLargePic(3);
				break;
			case R.id.iv_5:
				openLargePic(4);
				break;
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		// The pending load task for this package is removed from the work pool before the observer
		// is unregistered, so a request still queued does not run after the page closes.
		GameInfoLoadRunnable removeTask = requestMap.get(packageName);
		if (removeTask != null) {
			ThreadPools.getWorkPool().removeTask(removeTask);
		}
		unregisterListener();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerListener();
	}
}
