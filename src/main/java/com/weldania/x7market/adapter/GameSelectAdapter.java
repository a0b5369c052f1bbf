/*
 * Lists games with their details, a discount badge, a download button and an expandable grid of
 * server-open times. getView inflates a fresh row each time, maps the game's package name to that
 * row's button, and posts a state refresh to the UI thread. After registerListener,
 * DownloadController state and progress events reach updateButtonState, which finds the button by
 * package name and relabels it. A click sets selectedBean and checks the network, asking for
 * confirmation when not on Wi-Fi, and then handleButtonClick acts on the state. The viewHolder
 * field is shared: the server-list helpers and setLayoutParamsState act on whatever getView
 * assigned to it last.
 */
package com.weldania.x7market.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldania.x7market.R;
import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.download.DownloadController;
import com.weldania.x7market.download.DownloadObserver;
import com.weldania.x7market.myview.FlowLayout;
import com.weldania.x7market.myview.UpdataDialog;
import com.weldania.x7market.utils.DownUtils;
import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.NetUtils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏下载列表 Adapter
 */
public class GameSelectAdapter extends BaseListAdapter<SeleteGameBean> implements DownloadObserver {

	List<SeleteGameBean> gameList;
	/**
	 * The game whose button was clicked last. handleButtonClick downloads this bean in states 0, 3
	 * and 5, so GameItemClickListener sets it before the network check and any dialog.
	 */
	SeleteGameBean selectedBean;
	Activity activity;
	private DownloadController downloadManager;

	/**
	 * Holds the button of the row most recently bound for each package, so only one row per
	 * package receives updates; no entry is ever removed.
	 */
	private Map<String, TextView> statusButtons;//包名和TextView

	private Map<String, SeleteGameBean> gamesByPackage;//包名和SeleteGameBean

	/**
	 * The last bean passed to a posted refresh; it is overwritten on each bind and each time a
	 * DownloadUpdateTask runs.
	 */
	DownloadBean currentDownload;

	/**
	 * Holder per position, overwritten each time that position is bound.
	 */
	private Map<Integer, GameViewHolder> holders;

	/**
	 * Static, so all instances share these maps and each constructor resets both. Keys are list
	 * positions, seeded as false by initExpandStates.
	 */
	public static HashMap<Integer, Boolean> expandedStates;//用于记录用户手动点击的结果 - 展开状态
	public static HashMap<Integer, Boolean> selectedStates;//用于记录用户手动点击的结果 - 选择状态
	private boolean hasLoaded = false;
	public GameViewHolder viewHolder;
	/**
	 * 89% of the display width in pixels. Each server entry takes half of it, so a 1080-pixel-wide
	 * display gives 961 and entries 480 pixels wide.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * The measured height of the last server entry added while expanded. adjustedItemHeight is
	 * that height plus the screen-height compensation, and it sizes the expanded grid.
	 */
	private int itemHeight;
	private int adjustedItemHeight;
	private List<String> timeList;

	/**
	 * State and progress events both lead to the same button refresh; speed events are ignored.
	 */
	@Override
	public void onStateChanged(DownloadController manager, DownloadBean info) {
		handleDownloadEvent(manager, info);
	}
	@Override
	public void onProcessChanged(DownloadController manager, DownloadBean info) {
		handleDownloadEvent(manager, info);
	}
	@Override
	public void onSpeedChanged(DownloadController manager, DownloadBean info) {
	}
	/**
	 * 数据刷新
	 */
	public void refresh() {
		// Same as registerListener: adds this adapter as an observer and posts a button refresh
		// for every game.
		registerListener();
	}

	public GameSelectAdapter(Activity activity, List<SeleteGameBean> list) {
		super(activity, list);
		this.gameList = list;
		downloadManager = DownloadController.getInstance();
		this.activity = activity;
		//获取手机的屏幕宽度值
		screenWidth = getScreenWidth();
		//手机的屏幕高度值
		screenHeight = getScreenHeight();
		LogUtils.i("手机的高度：" + screenHeight);
		if (statusButtons == null) {
			statusButtons = new HashMap<>();
		}
		if (gamesByPackage == null) {
			gamesByPackage = new HashMap<>();
		}
		holders = new HashMap<>();
		// Recreating the static maps here discards the expand state kept by any earlier instance.
		expandedStates = new HashMap<Integer, Boolean>();
		selectedStates = new HashMap<Integer, Boolean>();
		//设置默认值
		initExpandStates();
	}
	/**
	 * 获取屏幕宽度的 0.89 倍（像素）
	 */
	public int getScreenWidth() {
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// A width of 720 pixels gives (int) 640.8, which is 640.
		return (int) (outMetrics.widthPixels * 0.89);
	}

	//获取手机的屏幕高度
	public int getScreenHeight() {
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused; convertView is
		// returned unchanged only if inflation throws.
		View inflate = null;
		try {
			inflate = View.inflate(activity, R.layout.list_game_select_item, null);
		} catch (Exception e) {
			return convertView;
		}
		try {
			// A new holder replaces the shared viewHolder field, which the helper methods called
			// below rely on during this call.
			viewHolder = new GameViewHolder();
			viewHolder.icon = (ImageView) inflate.findViewById(R.id.game_select_icon);
			viewHolder.nameLabel = (TextView) inflate.findViewById(R.id.game_select_game_name);
			viewHolder.discountLabel = (TextView)inflate.findViewById(R.id.game_select_flag);
			viewHolder.sizeLabel = (TextView) inflate.findViewById(R.id.game_select_game_size);
			viewHolder.typeLabel = (TextView) inflate.findViewById(R.id.game_select_game_type);
			viewHolder.infoLabel = (TextView) inflate
					.findViewById(R.id.game_select_game_describe);
			viewHolder.downloadButton = (TextView) inflate.findViewById(R.id.game_select_game_download);
			viewHolder.timeFlowLayout = (FlowLayout) inflate.findViewById(R.id.game_service_time_flow_layout);
			viewHolder.openServerLabel = (TextView) inflate.findViewById(R.id.game_select_open_service_label);
			viewHolder.expandButton = (TextView) inflate.findViewById(R.id.game_select_expand);
			inflate.setTag(viewHolder);

			if (gameList != null && gameList.size() > 0) {
				SeleteGameBean seleteGame = gameList.get(position);
				// Later rows with the same package name overwrite this entry. The put must come
				// before postDownloadUpdate so the posted refresh finds this button.
				statusButtons.put(seleteGame.package_name,
						viewHolder.downloadButton);//设置按键对应包名的按钮
				gamesByPackage.put(seleteGame.package_name, seleteGame);// 为包名指定对象

				holders.put(position, viewHolder);
				ImageLoader.getInstance().displayImage(seleteGame.getGame_logo(),
						viewHolder.icon,
						BaseApplication.getDisplayOptions());
				viewHolder.nameLabel.setText(seleteGame.getShow_name());
				viewHolder.sizeLabel.setText(seleteGame.getGamesize()+"MB");
				viewHolder.typeLabel.setText(seleteGame.getTypename());
				viewHolder.infoLabel.setText(seleteGame.getOne_game_info());
				String discount_type = seleteGame.getDiscount_type();
				// Discount type 2 shows the badge without text, type 1 shows it with the discount
				// text, and any other value leaves the layout's default badge.
				if("2".equals(discount_type)){
					viewHolder.discountLabel.setBackgroundResource(R.drawable.discount_icon_without_text);
					viewHolder.discountLabel.setText("");
				}else if("1".equals(discount_type)){
					viewHolder.discountLabel.setBackgroundResource(R.drawable.discount_icon);
					viewHolder.discountLabel.setText(seleteGame.getGamediscount());
				}

				// 设置游戏下载事件监听
				viewHolder.downloadButton.setOnClickListener(new GameItemClickListener(
						position));

				// The state object comes from getCurrentState, but its downloadState is replaced
				// with the one from getStaete. The button refresh runs later on the UI thread.
				currentDownload = DownUtils.getInstance().getCurrentState(seleteGame);
				currentDownload.downloadState = DownUtils.getInstance().getStaete(seleteGame).downloadState;
				postDownloadUpdate(currentDownload);

				// Cleared first because the helpers below only add views.
				viewHolder.timeFlowLayout.removeAllViews();
				timeList = seleteGame.getTime_list();

				// One or two entries are all shown, with no expand button. Three or more go to
				// showServerList, which shows two until the row is expanded. With no entries, a
				// placeholder message is shown.
				if(timeList != null && timeList.size() > 0){  //有开服信息
					if (timeList.size() <= 2 || timeList.size() == 0) {
						addServerTextViews(position);
					} else {
						showServerList(position);
					}
				}else{ //无开服信息
					showNoServerMessage(position);
				}

			}

		}catch (Exception e){
			// Any failure while binding is printed, and the partly filled row is still returned.
			e.printStackTrace();
		}
		return inflate;
	}

	/**
	 * 无开服信息的处理
	 */
	private void showNoServerMessage(int position) {
		viewHolder.expandButton.setVisibility(View.GONE);

		TextView textView = new TextView(activity);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.game_open_service_shape_list_game_select_item);
		textView.setTextColor(Color.parseColor("#519586"));
		textView.setText("暂无任何该游戏的开服信息");
		textView.setTextSize(12);
		textView.setPadding(0,20,0,20);
		// The placeholder spans the full width, unlike the half-width time entries.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		viewHolder.timeFlowLayout.addView(textView);
		setLayoutParamsState(ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	/**
	 * 有两条开服信息的处理
	 */
	private void addServerTextViews(int position) {

		// Each entry is half of screenWidth wide, so two sit side by side in the flow layout.
		for (int i = 0; i < timeList.size(); i++) {
			viewHolder.expandButton.setVisibility(View.GONE);
			TextView textView = new TextView(activity);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.game_open_service_shape_list_game_select_item);
			textView.setTextColor(Color.parseColor("#519586"));
			textView.setText(timeList.get(i));
			textView.setTextSize(12);
			textView.setPadding(0, 20, 0, 20);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(params);
			viewHolder.timeFlowLayout.addView(textView);
			setLayoutParamsState(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * 初始化状态
	 */
	private void initExpandStates() {
		// Seeds position keys 0 to size-1 as collapsed and unselected. gameList must be non-null
		// here, because size() is called on it.
		if (gameList.size() > 0) {
			for (int i = 0; i < gameList.size(); i++) {
				expandedStates.put(i, false);
				selectedStates.put(i, false);
			}
		}

	}
	/**
	 * 有多条开服消息的处理
	 */
	private void showServerList(final int position) {
		// Collapsed rows show the first two entries and the expand button. This needs at least two
		// entries, which getView guarantees by sending only lists of three or more here.
		viewHolder.expandButton.setVisibility(View.VISIBLE);
		for (int i = 0; i < 2; i++) {
			TextView textView = new TextView(activity);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.game_open_service_shape_list_game_select_item);
			textView.setTextColor(Color.parseColor("#519586"));
			textView.setText(timeList.get(i));
			textView.setTextSize(12);
			textView.setPadding(0, 20, 0, 20);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(params);
			viewHolder.timeFlowLayout.addView(textView);
			setLayoutParamsState(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		viewHolder.expandButton.setOnClickListener(new ExpandToggleListener(position));
		//展开的处理
		if (expandedStates.get(position)) {
			// Expanded: the two entries are replaced by all of them. Each is measured with
			// unspecified specs via measure(0, 0), so its natural height can size the grid.
			viewHolder.timeFlowLayout.removeAllViews();
			LogUtils.i("开服消息条数kf.size():" + timeList.size());
			for (int i = 0; i < timeList.size(); i++) {
				TextView textView = new TextView(activity);
				textView.setGravity(Gravity.CENTER);
				textView.setBackgroundResource(R.drawable.game_open_service_shape_list_game_select_item);
				textView.setTextColor(Color.parseColor("#519586"));
				textView.setText(timeList.get(i));
				textView.setTextSize(12);
				textView.setPadding(0, 20, 0, 20);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
				textView.setLayoutParams(params);
				viewHolder.timeFlowLayout.addView(textView);
				//进行内置测量
				textView.measure(0, 0);
				itemHeight = textView.getMeasuredHeight();
			}
			ViewGroup.LayoutParams layoutParams = viewHolder.timeFlowLayout.getLayoutParams();
			//按屏幕高度对测量出的条目高度做补偿
			if (screenHeight <= 480) {
				// For example, a screen 1920 pixels high adds 30, one taller than that adds 40,
				// and heights of 480 or less add nothing.
				adjustedItemHeight = itemHeight;
			} else if (480 < screenHeight && screenHeight <= 800) {
				adjustedItemHeight = itemHeight + 15;
			} else if (800 < screenHeight && screenHeight <= 1280) {
				adjustedItemHeight = itemHeight + 20;
			} else if (1280 < screenHeight && screenHeight <= 1920) {
				adjustedItemHeight = itemHeight + 30;
			} else {
				adjustedItemHeight = itemHeight + 40;
			}
			//进行动态设置数据（当数据是双数的时候）
			if (timeList.size() % 2 == 0) {
				// Two entries fit per row, so the row count is size / 2 rounded up. Five entries
				// with an adjusted height of 80 give (5 / 2 + 1) * 80 = 240 pixels.
				layoutParams.height = timeList.size() / 2 * adjustedItemHeight;
			} else {
				//当数据是单数的时候
				layoutParams.height = (timeList.size() / 2 + 1) * adjustedItemHeight;
			}
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			viewHolder.timeFlowLayout.setLayoutParams(layoutParams);
			// The expand button is hidden while the row is expanded.
			viewHolder.expandButton.setVisibility(View.GONE);
		} else {
			//折叠
			viewHolder.expandButton.setVisibility(View.VISIBLE);
			// Collapsed: the height goes back to wrap content, so the grid fits its two entries.
			ViewGroup.LayoutParams params = viewHolder.timeFlowLayout.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			viewHolder.timeFlowLayout.setLayoutParams(params);
		}
	}

	/**
	 * 开服信息展开or收起的监听
	 */
	class ExpandToggleListener implements View.OnClickListener {
		private int position;

		public ExpandToggleListener(int position) {
			this.position = position;
		}
		//是否扩展
		@Override
		public void onClick(View view) {
			// Compares against the id of the shared holder's button. Every row inflates the same
			// layout, so the ids match for any row's expand button.
			if (view.getId() == viewHolder.expandButton.getId()) {
				// Relies on initExpandStates having seeded this position. The flipped state is
				// drawn by the notifyDataSetChanged below, which runs getView and so
				// showServerList again.
				if (!expandedStates.get(position)) {
					//展开
					expandedStates.put(position, true);
				} else if (expandedStates.get(position)) {
					//隐藏
					expandedStates.put(position, false);
				}
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * 游戏事件监听
	 */
	private class GameItemClickListener implements View.OnClickListener {

		private final int position;

		GameItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The state is read fresh at click time, with downloadState again taken from
			// getStaete, as in getView.
			selectedBean = gameList.get(position);
			DownloadBean downloadBean = DownUtils.getInstance().getCurrentState(selectedBean);
			downloadBean.downloadState = DownUtils.getInstance().getStaete(selectedBean).downloadState;
			checkNetworkAndDownload(activity, downloadBean);
		}
	}

	/**
	 * 开始下载
	 *
	 * @param bean
	 */
	private void startGameDownload(SeleteGameBean bean) {
		downloadManager.downloadGame(activity, bean);
	}


	/**
	 * 检测是否为wifi
	 */
	public void checkNetworkAndDownload(final Activity context, final DownloadBean downloadBean) {
		// With no network, only a toast is shown. Off Wi-Fi, a dialog asks first and only its
		// confirm button goes on. On Wi-Fi, the click is handled at once.
		if(!NetUtils.isNet()){
			ToastUtils.show(context, "亲，当前处于无网络状态耶");
		}else{
			if (!NetUtils.isWifiAvailable()) {
				final UpdataDialog dialog = new UpdataDialog(context, R.style.Theme_CustomDialog);
				dialog.getLeftContentTv().setText("友情提示");
				dialog.getLeftContentTv().setVisibility(View.VISIBLE);
				dialog.getCenterContentTv().setVisibility(View.GONE);
				dialog.getMessageTv().setText("亲,当前网络处于非WIFI状态,确定下载吗?");
				dialog.getCancellBtn().setText("取消");
				dialog.getCancellBtn().setTextColor(Color.parseColor("#12cdb0"));
				dialog.getEnsureBtn().setText("确定");
				dialog.getEnsureBtn().setTextColor(Color.parseColor("#c2c2c2"));
				if(dialog != null && !dialog.isShowing()){
					dialog.show();
				}
				// The confirm button handles the downloadBean captured here, even if the real
				// state changed while the dialog was open.
				dialog.getCancellBtn().setOnClickListener(new CancelClickListener(dialog));
				dialog.getEnsureBtn().setOnClickListener(new ConfirmDownloadListener(dialog, downloadBean));
			}else{
				handleButtonClick(downloadBean);
			}
		}

	}

	class CancelClickListener implements View.OnClickListener{
		private final UpdataDialog dialog;

		CancelClickListener(UpdataDialog dialog){
			this.dialog = dialog;
		}
		@Override
		public void onClick(View v) {
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
		}
	}

	class ConfirmDownloadListener implements View.OnClickListener{
		private final UpdataDialog dialog;
		private final DownloadBean downloadBean;

		ConfirmDownloadListener(UpdataDialog dialog,DownloadBean downloadBean){
			this.dialog = dialog;
			this.downloadBean = downloadBean;
		}
		@Override
		public void onClick(View v) {
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			handleButtonClick(downloadBean);
		}
	}

	/**
	 * All observer callbacks end here; manager is not used.
	 */
	public void handleDownloadEvent(DownloadController manager, DownloadBean info) {
		updateButtonState(info);
	}

	/**
	 * Acts on the bean's stored downloadState without a new lookup. States 0, 3 and 5 start or
	 * resume selectedBean, 2 broadcasts a pause, 4 installs, 6 opens, and 1 only logs.
	 */
	protected void handleButtonClick(DownloadBean downloadBean) {
		try {
			int downloadState = downloadBean.downloadState;
			LogUtils.i("点击按钮操作downloadState:" + downloadState);
			switch (downloadState) {
				case 0:
					startGameDownload(selectedBean);
					break;
				case 1:
					//等待时，不做任何处理
					LogUtils.i("等待时，不做任何处理");
					break;
				case 2:
					//正在下载 - 发送暂停广播
					broadcastPause(downloadBean);
					break;
				case 3:
					//继续下载
					startGameDownload(selectedBean);
					break;
				case 4:
					//安装
					installGame(downloadBean);
					break;
				case 6:
					//打开
					openGame(downloadBean);
					break;
				case 5:
					//重试
					startGameDownload(selectedBean);
					break;
				default:
					break;
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 更新UI
	 */
	public void updateButtonState(DownloadBean downloadBean) {
		try {
			int state = downloadBean.downloadState;
			// Nothing happens until getView has registered at least one button, or when the
			// package has no button.
			if (statusButtons == null || statusButtons.size() == 0) {
				return;
			}
			// The button found here is written into the shared viewHolder, replacing the button
			// field of the holder getView set last.
			viewHolder.downloadButton = statusButtons.get(downloadBean.package_name);
			if(viewHolder.downloadButton == null){
				return;
			}
			// 默认情况下
			viewHolder.downloadButton.setBackgroundResource(R.drawable.base_green_normal_selector_shape);
			viewHolder.downloadButton.setTextColor(UIUtils.getResources().getColor(R.color.c_fff));
			switch (state) {
				case 0:
					viewHolder.downloadButton.setBackgroundResource(R.drawable.base_green_press_shape);
					viewHolder.downloadButton.setTextColor(UIUtils.getResources().getColor(R.color.download_text));
					viewHolder.downloadButton.setText("下载");
					break;
				case 1:
					viewHolder.downloadButton.setText("等待");
					break;
				case 2:
					// Percent comes from bytes downloaded and the size in MB. For example,
					// 52428800 bytes of a 100 MB game gives 100 * 52428800 / 1048576 / 100 = 50.0.
					double percent = Double.parseDouble(100L * downloadBean.currenDownloadLength + "") / (1024.0 * 1024.0) / downloadBean.size;
					// Capped so the label reads at most 99%.
					if (percent >= 99.0) {
						percent = 99.0;
					}
					// Rounded half-up to two decimals, so 33.3333 shows as 33.33% and 50.0 shows
					// as 50.0%.
					double progress = new BigDecimal(percent).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					viewHolder.downloadButton.setText(progress + "%");
					break;
				case 3:
					viewHolder.downloadButton.setText("继续");
					// The paused state stores false in the shared preferences under the download
					// URL.
					prefs.edit().putBoolean(downloadBean.downloadUrl, false).commit();
					break;
				case 4:
					viewHolder.downloadButton.setText("安装");
					break;
				case 6:
					viewHolder.downloadButton.setTextColor(UIUtils.getResources().getColor(R.color.c_00a0e9));
					viewHolder.downloadButton.setBackgroundResource(R.drawable.base_blue_press_normal_selector_shape);
					viewHolder.downloadButton.setText("打开");
					break;
				case 5:
					viewHolder.downloadButton.setText("重试");
					// The retry state deletes the file at the package's app path each time this
					// refresh runs.
					DownUtils.getInstance().deleteFile(DownUtils.getInstance().getAppPath(downloadBean.package_name));
					break;
				default:
					break;
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 发送暂停广播，action 为 "com.weldania.x7market.pause"
	 *
	 * @param bean 标记数据
	 */
	private void broadcastPause(DownloadBean bean) {
		// The same broadcast as the download list adapter's: the bean under the extra key
		// "downloadBean" with the pause action.
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putSerializable("downloadBean", bean);
		intent.putExtras(b);
		intent.setAction("com.weldania.x7market.pause");
		UIUtils.getContext().sendBroadcast(intent);
	}

	/**
	 * 安装操作
	 *
	 * @param downloadBean
	 */
	private void installGame(DownloadBean downloadBean) {
		DownUtils.getInstance().install(activity, downloadBean.package_name);
	}

	/**
	 * 打开操作
	 *
	 * @param downloadBean
	 */
	private void openGame(DownloadBean downloadBean) {
		DownUtils.getInstance().open(activity, downloadBean.package_name);
	}

	/**
	 * 注册为DownloadController的观察者，并刷新各条目的下载按钮状态
	 */
	public void registerListener() {
		// Unlike getView, the state posted here comes from getCurrentState alone, without the
		// getStaete override.
		downloadManager.addObserver(this);
		if (gameList != null && gameList.size() > 0) {
			for (int i = 0; i < gameList.size(); i++) {
				SeleteGameBean game = gameList.get(i);
				currentDownload = DownUtils.getInstance().getCurrentState(game);
				postDownloadUpdate(currentDownload);
			}
		}
	}

	/**
	 * 取消DownloadController的观察者
	 */
	public void unregisterListener() {
		downloadManager.removeObserver(this);
	}
	/**
	 * Records the bean as currentDownload and relabels its package's button; postDownloadUpdate
	 * runs it on the UI thread.
	 */
	class DownloadUpdateTask implements Runnable {
		private final DownloadBean downloadBean;

		DownloadUpdateTask(DownloadBean downloadBean) {
			this.downloadBean = downloadBean;
		}
		@Override
		public void run() {
			currentDownload = downloadBean;
			updateButtonState(currentDownload);
		}
	}

	/**
	 * 在UI线程更新
	 *
	 * @param downloadBean
	 */
	private void postDownloadUpdate(final DownloadBean downloadBean) {
		// A failure to post is caught and ignored. The refresh itself runs later, so the button
		// may not have changed when this returns.
		try {
			UIUtils.runOnUiThread(new DownloadUpdateTask(downloadBean));
		} catch (Exception ex) {
		}
	}

	/**
	 * One per inflated row, stored as the row's tag and in holders by position.
	 */
	class GameViewHolder {
		ImageView icon;
		TextView nameLabel;
		TextView discountLabel;
		TextView sizeLabel;
		TextView typeLabel;
		TextView infoLabel;
		TextView downloadButton;
		TextView openServerLabel;
		TextView expandButton;
		FlowLayout timeFlowLayout;
	}

	//参数设置
	private void setLayoutParamsState(final int height) {
		// Sets the shared holder's time grid to the given height and to full width.
		ViewGroup.LayoutParams params = viewHolder.timeFlowLayout.getLayoutParams();
		params.height = height;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		viewHolder.timeFlowLayout.setLayoutParams(params);
	}
}
