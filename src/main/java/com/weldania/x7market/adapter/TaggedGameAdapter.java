/*
 * Binds games to list rows showing name, logo, size, type, description, a discount badge and
 * colored tag labels, plus one action button that mirrors the game's download state. getView
 * builds a row, registers its button by package name and posts a state update, as refreshStates
 * does per game; observer callbacks call updateButton directly, which redraws the button
 * registered for the bean's package. handleDownloadClick applies network checks before
 * onButtonClick starts, pauses, installs or opens the game. selectedGame, currentDownload, tags
 * and viewHolder are shared fields that these paths overwrite.
 */
package com.weldania.x7market.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldania.x7market.R;
import com.weldania.x7market.activity.MainActivity;
import com.weldania.x7market.app.BaseApplication;
import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.bean.GametagBean;
import com.weldania.x7market.bean.SeleteGameBean;
import com.weldania.x7market.download.DownloadController;
import com.weldania.x7market.download.DownloadObserver;
import com.weldania.x7market.myview.TextViewBorder;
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
 * 类描述：带标签的游戏列表的适配器 
 */
public class TaggedGameAdapter extends BaseListAdapter<SeleteGameBean> implements
		DownloadObserver {

	
	private DownloadController downloadManager;
	DownloadBean currentDownload;
	SeleteGameBean selectedGame;
	List<SeleteGameBean> games;
	private Map<String, SeleteGameBean> gameMap;
	/**
	 * Package name to the button of the last row built for it; getView is the only place that adds
	 * entries, and nothing removes them.
	 */
	private Map<String, TextView> statusViews;
	/**
	 * Tags of the row built last; getView overwrites this field for each row.
	 */
	private List<GametagBean> tags;
	MainActivity activity;
	public TaggedGameAdapter(Activity activity, List<SeleteGameBean> datas) {
		super(activity, datas);
		games = datas;
		this.downloadManager = com.weldania.x7market.download.DownloadController.getInstance();
		this.activity = (MainActivity) activity;
		if (statusViews == null) {
			statusViews = new HashMap<String, TextView>();
		}
		if (gameMap == null) {
			gameMap = new HashMap<String, SeleteGameBean>();
		}
	}

	public DownloadViewHolder viewHolder;

	private void startGame(SeleteGameBean gameBean) {
		downloadManager.downloadGame(activity, gameBean);

	}

	/**
	 * The bean goes into its own runnable, so each queued update keeps its bean while
	 * currentDownload is reassigned; failures to post are swallowed.
	 */
	private void postUpdate(final DownloadBean bean) {
		try {
			UIUtils.runOnUiThread(new DownloadBeanRunnable(this, bean));
		} catch (Exception e) {
		}
	}
/**
 * 跳转安装
 */
	private void installGame(DownloadBean bean) {

		DownUtils.getInstance().install(activity, bean.package_name);
	}
/**
 * 打开游戏
 */
	private void openGame(DownloadBean bean) {

		DownUtils.getInstance().open(activity, bean.package_name);
	}
/**
 * 暂停下载
 */
	private void pauseDownload(DownloadBean downloadingBean) {
		// Pausing is only requested here: the receiver of this action must read the bean back from
		// the Serializable extra "downloadBean".
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("downloadBean", downloadingBean);
		intent.putExtras(bundle);
		intent.setAction("com.weldania.x7market.pause");
		UIUtils.getContext().sendBroadcast(intent);
	}
/**
 * 刷新
 */
	public void refresh() {

		
		try {
			refreshStates();
		} catch (Exception e) {
		}
	}
/**
 * 下载单击事件处理
 * @param activity
 * @param bean
 */
	public void handleDownloadClick(Activity activity, DownloadBean bean) {

		// No network only shows a toast; a non-WiFi network asks for confirmation first; on WiFi
		// onButtonClick runs straight away.
		if (!NetUtils.isNet()) {
			ToastUtils.show(activity, "亲，当前处于无网络状态耶");
		} else if (!NetUtils.isWifiAvailable()) {//非wifi状态，提示用户确认是否下载
			UpdataDialog dialog = new UpdataDialog(activity,R.style.ShowDialog);
			dialog.getLeftContentTv().setText("友情提示");
			dialog.getLeftContentTv().setVisibility(View.VISIBLE);
			dialog.getCenterContentTv().setVisibility(View.GONE);
			dialog.getMessageTv().setText("亲,当前网络处于非WIFI状态,确定下载吗?");
			dialog.getCancellBtn().setText("取消");
			dialog.getCancellBtn().setTextColor(Color.parseColor("#12cdb0"));
			dialog.getEnsureBtn().setText("确定");
			dialog.getEnsureBtn().setTextColor(Color.parseColor("#c2c2c2"));
			
			if(dialog!=null&&!dialog.isShowing()){
				dialog.show();
			}
			// The cancel handler gets only the adapter and dialog; the confirm handler also
			// receives the bean.
			dialog.getCancellBtn().setOnClickListener(new DismissDialogListener(this,dialog));
			
			dialog.getEnsureBtn().setOnClickListener(new DialogDownloadListener(this, dialog, bean));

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
			// Entries are only added in getView, which also sets viewHolder, so an empty map also
			// keeps the code below off a null viewHolder.
			if (statusViews == null || statusViews.size() == 0) {
				return;
			}
			// buttonText holds the item_button view. The looked-up button replaces whatever the
			// last getView stored there.
			viewHolder.buttonText = statusViews.get(bean.package_name);
			if (viewHolder.buttonText == null) {
				return;
			}
			// Every redraw starts from the inactive background and black text; only states 0 and 6
			// override both, so states 1 to 5 keep this look.
			viewHolder.buttonText.setBackgroundResource(R.drawable.button_unenable);

			viewHolder.buttonText.setTextColor(UIUtils.getResources().getColor(
					R.color.black));
			switch (downloadState) {
			case 0:
				viewHolder.buttonText.setBackgroundResource(R.drawable.button_bg);
				viewHolder.buttonText.setTextColor(UIUtils.getResources().getColor(
						R.color.bg_normal));
				viewHolder.buttonText.setText("下载");

				break;
			case 1:

				viewHolder.buttonText.setText("等待");
				break;
			case 2:

				long currenDownloadLength = bean.currenDownloadLength;
				// 先乘于100，然后除以1024*1024化为MB单位
				String mSize = new StringBuilder(String.valueOf(currenDownloadLength * 100L))
								.toString();
				// Length times 100 over 1024*1024 is hundredths of a MB, so dividing by a size in
				// MB yields a percent: 1048576 bytes with size 4 give 104857600 / 1048576 = 100,
				// then 100 / 4 = 25.0, shown as 25.0%.
				double temp = Double.parseDouble(mSize) / 1024
						/ 1024;
				double sizeMb = bean.size;

				double percent = temp / sizeMb;

				// The cap keeps the label at most 99%; size 0 gives infinity, capped to 99 too,
				// while 0 over 0 is NaN, which makes BigDecimal throw and leaves the text
				// unchanged.
				if (percent >= 99) {
					percent = 99;
				}
				BigDecimal b = new BigDecimal(percent);

				double rounded = b.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();

				viewHolder.buttonText.setText(new StringBuilder(String
						.valueOf(rounded)).append("%").toString());

				break;
			case 3:
				viewHolder.buttonText.setText("继续");
				// Every redraw in this state writes false under the bean's downloadUrl in the
				// inherited prefs.
				prefs.edit().putBoolean(bean.downloadUrl, false).commit();
				break;
			case 4:
				viewHolder.buttonText.setText("安装");
				break;
			case 5:
				viewHolder.buttonText.setText("重试");
				// Every redraw in this state deletes the file at this package's app path.
				DownUtils.getInstance().deleteFile(
						DownUtils.getInstance().getAppPath(bean.package_name));
				break;
			case 6:
				viewHolder.buttonText.setTextColor(UIUtils.getResources().getColor(
						R.color.new_gray));
				viewHolder.buttonText.setBackgroundResource(R.drawable.button_bg_unenable);
				viewHolder.buttonText.setText("打开");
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
 * 注册监听
 */
	public void registerListener() {
		try {
			
			// Only adds the observer; unlike refreshStates it posts no per-game updates.
			downloadManager.addObserver(this);
		} catch (Exception e) {
		}
	}

	/**
	 * States 0, 5 and 3 start a download, 1 does nothing, 2 broadcasts a pause, 4 installs and 6
	 * opens; other values hit the empty default.
	 */
	protected void onButtonClick(DownloadBean bean) {
		try {
			
		
		int downloadState = bean.downloadState;
		
		LogUtils.i("点击按钮操作downloadState:"+downloadState);
		switch (downloadState) {
		case 0:
		case 5:
		case 3:
			// The download uses selectedGame rather than the bean, so that field must be set
			// before a click arrives here.
			startGame(selectedGame);
			break;
		case 1://在等待的时候时，不做任何处理
			LogUtils.i("等待时，不做任何处理");
			break;
		case 2:
			pauseDownload(bean);
			break;
		case 4:
			installGame(bean);
			break;
		case 6:
			openGame(bean);
			break;
		default:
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
/**
 * 下载事件处理
 */
	public void handleDownloadEvent(DownloadController controller,
			DownloadBean bean) {
		updateButton( bean);
	}
/**
 * 当前游戏安装状态刷新
 */
	public void refreshStates() {
	
		// Registers on every call and has no catch of its own, so an exception for one game ends
		// the loop; refresh() swallows it.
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
	
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		try {
	
		// A new row is inflated each call; convertView is returned unchanged only when inflation
		// throws.
		view = View.inflate(UIUtils.getContext(), R.layout.item_seek_app,
				null);
		} catch (Exception e) {
			return convertView;
		}
		try {

		viewHolder = new DownloadViewHolder(this);

		viewHolder.titleText = (TextView) view.findViewById(R.id.item_name);
		viewHolder.descText = (TextView) view.findViewById(R.id.item_desc);
		viewHolder.sizeText = (TextView) view.findViewById(R.id.item_size);
		viewHolder.typeText = (TextView) view.findViewById(R.id.item_type);
		viewHolder.iconView = (ImageView) view.findViewById(R.id.item_logo);
		viewHolder.buttonText = (TextView) view.findViewById(R.id.item_button);
		viewHolder.discountText = (TextView) view.findViewById(R.id.item_discount);
		viewHolder.rootLayout = (LinearLayout) view.findViewById(R.id.item_layout);
		view.setTag(viewHolder);
		if (games != null && games.size() > 0) {
			SeleteGameBean bean = games.get(position);
			// Registering before the state update lets updateButton find this button; a later row
			// for the same package replaces it.
			statusViews.put(bean.package_name, viewHolder.buttonText);
			ImageLoader.getInstance().displayImage(bean.getGame_logo(), viewHolder.iconView,
					BaseApplication.getDisplayOptions());
			viewHolder.titleText.setText(bean.getShow_name());
			// Type "1" shows gamediscount on the zhekou badge, with "10.0" written as "10"; any
			// other type shows the fanli badge with no text.
			if ("1".equals(bean.discount_type)) {// 折扣价

				viewHolder.discountText.setBackgroundResource(R.drawable.zhekou);
				if ("10.0".equals(bean.gamediscount)) {
					viewHolder.discountText.setText("10");
				} else {
					viewHolder.discountText.setText(bean.gamediscount);
				}
			} else {// 返利
				viewHolder.discountText.setBackgroundResource(R.drawable.fanli);
				viewHolder.discountText.setText("");
			}

			String gameSize = bean.gamesize;
			viewHolder.sizeText.setText(new StringBuilder(String.valueOf(gameSize))
					.append("MB").toString());
			viewHolder.typeText.setText(bean.typename);
			viewHolder.descText.setText(bean.one_game_info);
			viewHolder.buttonText.setOnClickListener(new DownloadItemClickListener(
					this, position));
			//添加标签

			tags = bean.getTag();
		
			
			// Each tag becomes a bordered label with text and border in the tag's color, size 9
			// text, padding 10/2/10/2 and a 12-pixel right margin, appended to item_layout; the
			// row is freshly inflated, so labels never pile up across rebinds.
			if(tags!=null&&tags.size()>0){
				for(int i=0;i<tags.size();i++){
				  String color = tags.get(i).color;
	
					TextViewBorder tagView = new TextViewBorder(activity);
					// Color.parseColor throws on a malformed or null color string, and the catch
					// below then skips this row's remaining tags and its state update.
					tagView.setTextColor(Color.parseColor(color));
					tagView.setText(tags.get(i).getTag_name());
					tagView.setTextSize(9);
					tagView.setPadding(10, 2, 10, 2);
					tagView.setGravity(Gravity.CENTER);
					tagView.setBorderColor(Color.parseColor(color));
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, 0, 12, 0);
					tagView.setLayoutParams(lp);
					viewHolder.rootLayout.addView(tagView);
					
					
				}
			}
			
			currentDownload = DownUtils.getInstance().getCurrentState(bean);
			currentDownload.downloadState = DownUtils.getInstance()
					.getStaete(bean).downloadState;
			postUpdate(currentDownload);
		}
		} catch (Exception e) {
			// Binding failures are printed, and the partly filled row is still returned.
			e.printStackTrace();
		}

		return view;
	}

}
