/*
 * Binds games to list rows whose single action button mirrors each game's download state and
 * triggers its next step. getView builds a row, registers its button in statusViews by package
 * name and posts a state update to the UI thread, as refreshStates does for every game.
 * DownloadController state and progress callbacks call updateButton directly. In every case the
 * button is found again by package name. A click passes through handleDownloadClick's network
 * checks to onButtonClick, which starts, pauses, installs or opens the game. selectedGame,
 * currentDownload and viewHolder are shared fields that these paths overwrite.
 */
package com.weldania.x7market.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldania.x7market.R;
import com.weldania.x7market.activity.MainActivity;
import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.download.DownloadController;
import com.weldania.x7market.download.DownloadObserver;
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
 * 类描述：游戏列表的适配器
 */
public class GameAdapter extends BaseListAdapter<SeleteGameBean> implements
		DownloadObserver {

	private com.weldania.x7market.download.DownloadController downloadManager;
	DownloadBean currentDownload;
	SeleteGameBean selectedGame;
	List<SeleteGameBean> games;
	private Map<String, SeleteGameBean> gameMap;
	/**
	 * Package name to the button of the last row built for it; entries are only added, in getView,
	 * so a newer row for the same package replaces the older button.
	 */
	private Map<String, TextView> statusViews;
	MainActivity activity;
	public GameAdapter(Activity activity, List<SeleteGameBean> datas) {
		super(activity, datas);
		games = datas;
		downloadManager = com.weldania.x7market.download.DownloadController
				.getInstance();
		// The cast requires the activity to be a MainActivity; any other Activity throws
		// ClassCastException here.
		this.activity = (MainActivity) activity;
		if (statusViews == null) {
			statusViews = new HashMap<String, TextView>();
		}
		if (gameMap == null) {
			gameMap = new HashMap<String, SeleteGameBean>();
		}
	}

	public GameItemViewHolder viewHolder;

	private void startGame(SeleteGameBean gameBean) {
		downloadManager.downloadGame(activity, gameBean);

	}

	/**
	 * Each update gets its own StateUpdateTask holding the bean, so queued updates keep their bean
	 * even though currentDownload is reassigned per game; failures to post are swallowed.
	 */
	private void postUpdate(final DownloadBean bean) {
		try {
			UIUtils.runOnUiThread(new StateUpdateTask(this, bean));
		} catch (Exception e) {
			
		}
	}

	private void installGame(DownloadBean bean) {

		DownUtils.getInstance().install(activity, bean.package_name);
	}

	private void openGame(DownloadBean bean) {

		DownUtils.getInstance().open(activity, bean.package_name);
	}

	/**
	 * Pause is requested by broadcast with action com.weldania.x7market.pause. The bean rides in the
	 * "downloadBean" extra, so the handler must read these same keys.
	 */
	private void pauseDownload(DownloadBean downloadingBean) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("downloadBean", downloadingBean);
		intent.putExtras(bundle);
		intent.setAction("com.weldania.x7market.pause");
		UIUtils.getContext().sendBroadcast(intent);
	}

	public void refresh() {

		
		
		try {
			refreshStates();
		} catch (Exception e) {
			
		}
	}

	/**
	 * With no network only a toast is shown; on a non-WiFi network a confirm dialog defers
	 * onButtonClick until the user confirms; on WiFi the action runs at once.
	 */
	public void handleDownloadClick(Activity activity, DownloadBean bean) {

		if (!NetUtils.isNet()) {
			ToastUtils.show(activity, "亲，当前处于无网络状态耶");
		} else if (!NetUtils.isWifiAvailable()) {// 非wifi状态，提示用户确认是否下载
			UpdataDialog dialog = new UpdataDialog(activity,
					R.style.ShowDialog);
			dialog.getLeftContentTv().setText("友情提示");
			dialog.getLeftContentTv().setVisibility(View.VISIBLE);
			dialog.getCenterContentTv().setVisibility(View.GONE);
			dialog.getMessageTv().setText("亲,当前网络处于非WIFI状态,确定下载吗?");
			dialog.getCancellBtn().setText("取消");
			dialog.getCancellBtn().setTextColor(Color.parseColor("#12cdb0"));
			dialog.getEnsureBtn().setText("确定");
			dialog.getEnsureBtn().setTextColor(Color.parseColor("#c2c2c2"));

			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
			dialog.getCancellBtn().setOnClickListener(
					new DialogCancelListener(this, dialog));

			dialog.getEnsureBtn().setOnClickListener(
					new DialogConfirmListener(this, dialog, bean));

		} else {

			onButtonClick(bean);
		}

	}

	/**
	 * 更新button显示
	 */

	public void updateButton(DownloadBean bean) {
		
		try {
			int downloadState = bean.downloadState;

			// statusViews only gains entries in getView, which also sets viewHolder, so this check
			// also keeps the code below from using a null viewHolder.
			if (statusViews == null || statusViews.size() == 0) {
				return;
			}

			// Points the shared holder at this package's button, so the update lands on the right
			// row whichever row was built last.
			viewHolder.buttonView = statusViews.get(bean.package_name);

			if (viewHolder.buttonView == null) {
				return;
			}
			// Every redraw first resets to the inactive background and black text; only states 0
			// and 6 replace both, so states 1 to 5 keep this look.
			viewHolder.buttonView.setBackgroundResource(R.drawable.button_unenable);
			viewHolder.buttonView.setTextColor(UIUtils.getResources().getColor(
					R.color.black));
			switch (downloadState) {
			case 0:
				viewHolder.buttonView.setBackgroundResource(R.drawable.button_bg);
				viewHolder.buttonView.setTextColor(UIUtils.getResources()
						.getColor(R.color.bg_normal));
				viewHolder.buttonView.setText("下载");

				break;
			case 1:

				viewHolder.buttonView.setText("等待");
				break;
			case 2:
				long currenDownloadLength = bean.currenDownloadLength;
				// 先乘于100，然后除以1024*1024化为MB单位
				String mSize = new StringBuilder(String.valueOf(currenDownloadLength * 100L))
								.toString();
				// Bytes times 100 over 1024*1024 gives hundredths of a MB, and dividing by a size
				// in MB gives a percent: 5242880 bytes with size 10 give 524288000 / 1048576 =
				// 500, then 500 / 10 = 50.0, shown as 50.0%.
				double temp = Double.parseDouble(mSize)/ 1024
						/ 1024;
				double sizeMb = bean.size;

				double percent = temp / sizeMb;

				// Capped so the label stays under 100%; a size of 0 gives infinity, which this cap
				// turns into 99, but 0 over 0 gives NaN, which BigDecimal rejects, leaving the old
				// text.
				if (percent >= 99) {
					percent = 99;
				}
				BigDecimal b = new BigDecimal(percent);

				double rounded = b.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();

				viewHolder.buttonView.setText(new StringBuilder(String
						.valueOf(rounded)).append("%").toString());

				break;
			case 3:
				viewHolder.buttonView.setText("继续");
				// Each redraw in this state stores false under the bean's downloadUrl in the
				// inherited prefs.
				prefs.edit().putBoolean(bean.downloadUrl, false).commit();

				break;
			case 4:
				viewHolder.buttonView.setText("安装");
				break;
			case 5:
				viewHolder.buttonView.setText("重试");
				// Each redraw in this state deletes the file at this package's app path.
				DownUtils.getInstance().deleteFile(
						DownUtils.getInstance().getAppPath(bean.package_name));
				break;
			case 6:
				viewHolder.buttonView.setTextColor(UIUtils.getResources().getColor(
						R.color.new_gray));
				viewHolder.buttonView.setBackgroundResource(R.drawable.button_bg_unenable);
				viewHolder.buttonView.setText("打开");
			}

		} catch (Exception e) {
			
		}
	}

	

	@Override
	public void onStateChanged(DownloadController controller, DownloadBean bean) {
		handleDownloadEvent(controller, bean);
	}

	@Override
	public void setItems(List<SeleteGameBean> datas) {
		this.games = datas;
		this.notifyDataSetChanged();
	}


	/**
	 * Registers as an observer on every call, then posts one update per game, each built from
	 * getCurrentState with downloadState taken from getStaete, the same pairing used in getView
	 * and ItemClickListener.
	 */
	public void refreshStates() {

		try {
			downloadManager.addObserver(this);
			if (games != null && games.size() > 0) {
				for (int i = 0; i < games.size(); i++) {
					SeleteGameBean gameBean = games.get(i);
					currentDownload = DownUtils.getInstance().getCurrentState(
							gameBean);
					currentDownload.downloadState = DownUtils.getInstance()
							.getStaete(gameBean).downloadState;


					postUpdate(currentDownload);
				}
			}
		} catch (Exception e) {
			
		}
	}

	/**
	 * Dispatches on the state: 6 opens, 1 does nothing, 0, 5 and 3 start a download, 2 broadcasts
	 * a pause and 4 installs; any other value has no case and does nothing.
	 */
	protected void onButtonClick(DownloadBean bean) {
		try {
			int downloadState = bean.downloadState;
			
			LogUtils.i("点击按钮操作downloadState:" + downloadState);
			switch (downloadState) {
			case 6:
				openGame(bean);
				break;
			case 1:// 在等待的时候时，不做任何处理
				LogUtils.i("等待时，不做任何处理");
				break;
			case 0:
			case 5:
			case 3:
				// Downloads selectedGame, not the bean, so ItemClickListener must set it before
				// the click reaches here.
				startGame(selectedGame);
				break;
			case 2:
				pauseDownload(bean);
				break;
			case 4:
				installGame(bean);
				break;

			}

		} catch (Exception e) {
			
		}
	}

	@Override
	public void onProcessChanged(DownloadController controller, DownloadBean bean) {

		handleDownloadEvent(controller, bean);
	}

	@Override
	public void onSpeedChanged(DownloadController controller, DownloadBean bean) {

	}

	public void handleDownloadEvent(DownloadController controller,
			DownloadBean bean) {
		updateButton(bean);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		try {
	
		// A fresh row is inflated on every call, and convertView is returned unchanged only if
		// inflation throws.
		view = View.inflate(UIUtils.getContext(), R.layout.item_seek_app,
				null);
		} catch (Exception e) {
			return convertView;
		}
		try {

		viewHolder = new GameItemViewHolder(this);

		viewHolder.titleView = (TextView) view.findViewById(R.id.item_name);
		viewHolder.descView = (TextView) view.findViewById(R.id.item_desc);
		viewHolder.sizeView = (TextView) view.findViewById(R.id.item_size);
		viewHolder.typeView = (TextView) view.findViewById(R.id.item_type);
		viewHolder.logoView = (ImageView) view.findViewById(R.id.item_logo);
		viewHolder.buttonView = (TextView) view.findViewById(R.id.item_button);
		viewHolder.discountView = (TextView) view
				.findViewById(R.id.item_discount);

		view.setTag(viewHolder);
		if (games != null && games.size() > 0) {
			SeleteGameBean bean = games.get(position);
			statusViews.put(bean.package_name, viewHolder.buttonView);
			ImageLoader.getInstance().displayImage(bean.getGame_logo(), viewHolder.logoView,
					BaseApplication.getDisplayOptions());
			viewHolder.titleView.setText(bean.getShow_name());
			// Discount type "1" shows gamediscount on the zhekou badge, with "10.0" shortened to
			// "10"; any other type shows the fanli badge with no text.
			if ("1".equals(bean.discount_type)) {// 折扣价

				viewHolder.discountView.setBackgroundResource(R.drawable.zhekou);
				if ("10.0".equals(bean.gamediscount)) {
					viewHolder.discountView.setText("10");
				} else {
					viewHolder.discountView.setText(bean.gamediscount);
				}
			} else {// 返利
				viewHolder.discountView.setBackgroundResource(R.drawable.fanli);
				viewHolder.discountView.setText("");
			}
			String gameSize = bean.gamesize;
			viewHolder.sizeView.setText(new StringBuilder(String.valueOf(gameSize))
					.append("MB").toString());
			viewHolder.typeView.setText(bean.typename);
			viewHolder.descView.setText(bean.one_game_info);
			viewHolder.buttonView.setOnClickListener(new ItemClickListener(
					this, position));
			currentDownload = DownUtils.getInstance().getCurrentState(bean);
			currentDownload.downloadState = DownUtils.getInstance()
					.getStaete(bean).downloadState;
			postUpdate(currentDownload);
		}
		} catch (Exception e) {
			
		}

		return view;
	}

}
