/*
 * Shows download records in a list whose row views are recycled through a holder stored as each
 * view's tag. For each row getView fills in the text and icon, asks DownUtils for the current
 * state by package name, name and size, and styles the row button through applyButtonStyle.
 * Clicking the button runs handleButtonClick, which asks DownUtils for the state again and then
 * broadcasts a pause, installs or opens by package name; other states do nothing. The holder field
 * is shared between getView and applyButtonStyle, so styling targets the row that getView bound
 * last.
 */
package com.weldania.x7market.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.weldania.x7market.utils.DownUtils;
import com.weldania.x7market.utils.UIUtils;

import java.util.List;

public class DownloadListAdapter extends BaseListAdapter<DownloadBean> {

	/**
	 * Holder of the row most recently bound by getView. applyButtonStyle styles
	 * holder.actionButton, which is the same view as its button argument when called from getView.
	 */
	public DownloadedViewHolder holder;
	List<DownloadBean> downloadList;
	private MainActivity mainActivity;

	public DownloadListAdapter(Activity activity, List<DownloadBean> list) {
		super(activity, list);
		this.downloadList = list;
		// The cast requires the activity to be a MainActivity, otherwise it throws
		// ClassCastException; install and open calls pass it on to DownUtils.
		mainActivity = (MainActivity) activity;
	}

	/**
	 *  数据刷新
	 * @param items
	 */
	@Override
	public void setItems(List<DownloadBean> items) {
		// Replaces only this subclass's list, which getView and the click listener read, then asks
		// the list to redraw.
		this.downloadList = items;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A row is inflated only when there is no recycled view; otherwise the holder stored as
		// the view's tag is reused, so the findViewById lookups run once per row view.
		if (convertView == null) {
			convertView = View.inflate(UIUtils.getContext(), R.layout.list_downloaded_item, null);
			holder = new DownloadedViewHolder();
			holder.infoLabel = (TextView) convertView
					.findViewById(R.id.game_select_game_describe);
			holder.roleLabel = (TextView) convertView
					.findViewById(R.id.game_select_game_type);
			holder.titleLabel = (TextView) convertView
					.findViewById(R.id.game_select_game_name);
			holder.sizeLabel = (TextView) convertView
					.findViewById(R.id.game_select_game_size);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.game_select_icon);
			holder.hiddenLabel = (TextView)convertView.findViewById(R.id.game_select_flag);
			holder.actionButton = (TextView) convertView
					.findViewById(R.id.game_select_game_download);
			convertView.setTag(holder);
		} else {
			holder = (DownloadedViewHolder) convertView.getTag();
		}

		// With a null or empty list, the new or recycled view is returned without being filled.
		if (downloadList != null && downloadList.size() > 0) {
			DownloadBean bean = downloadList.get(position);
			holder.titleLabel.setText(bean.name);
			holder.infoLabel.setText(bean.one_game_info);
			holder.hiddenLabel.setVisibility(View.GONE);
			// The size is shown as its string form plus MB, so a size of 12 becomes 12MB.
			String size = bean.size+"";
			holder.sizeLabel.setText(size+"MB");
			holder.roleLabel.setText(bean.role);
			ImageLoader.getInstance().displayImage(bean.getIcon(), holder.iconView,
					 BaseApplication.getDisplayOptions());

			// The state is looked up fresh on every bind, so the button shows what DownUtils
			// reports at draw time.
			int downloadState = DownUtils.getInstance().getCurrentStateByPackageName(
					bean.package_name, bean.name, bean.size+"");
			// A new listener bound to this position replaces any listener left on a recycled
			// button.
			applyButtonStyle(holder.actionButton,
					downloadState);//设置具体Download的具体样式
			// 设置点击事件监听
			holder.actionButton
					.setOnClickListener(new DownloadItemClickListener(
							position));

		}
		return convertView;
	}

	class DownloadedViewHolder {
		ImageView iconView;
		TextView titleLabel;
		TextView sizeLabel;
		TextView hiddenLabel;
		TextView roleLabel;
		TextView infoLabel;
		TextView actionButton;
	}

	/**
	 * 根据状态的转变，设置下载按钮的显示样式
	 */
	private void applyButtonStyle(TextView button, int downloadState) {
		try {
			// The green style with white text is applied first, and only states 0 and 6 override
			// it; the other states change the label alone. For a state outside 0 to 6 the label is
			// left as it was, which on a recycled row is the previous row's text.
			holder.actionButton.setBackgroundResource(R.drawable.base_green_normal_selector_shape);
			holder.actionButton.setTextColor(UIUtils.getResources().getColor(R.color.c_fff));
			switch (downloadState) {
				case 0:
					holder.actionButton.setBackgroundResource(R.drawable.base_green_press_shape);
					holder.actionButton.setTextColor(UIUtils.getResources().getColor(R.color.download_text));
					button.setText("下载");
					break;
				case 1:
					button.setText("等待");
					break;
				case 2:
					button.setText("暂停");
					break;
				case 3:
					holder.actionButton.setText("继续");
					break;
				case 4:
					button.setText("安装");
					break;
				case 6:
					holder.actionButton.setBackgroundResource(R.drawable.base_blue_press_normal_selector_shape);
					holder.actionButton.setTextColor(UIUtils.getResources().getColor(R.color.c_00a0e9));
					button.setText("打开");
					break;
				case 5:
					button.setText("重试");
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
	private void sendPauseBroadcast(DownloadBean bean) {
		// The pause request is a broadcast carrying the bean as the serializable extra
		// "downloadBean", sent from the application context. A receiver for this action must read
		// that key.
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putSerializable("downloadBean", bean);
		intent.putExtras(b);
		intent.setAction("com.weldania.x7market.pause");
		UIUtils.getContext().sendBroadcast(intent);
	}

	/**
	 * 安装操作
	 * @param bean
	 */
	private void installDownload(DownloadBean bean) {
		DownUtils.getInstance().install(mainActivity, bean.package_name);
	}

	/**
	 * 打开
	 * @param bean
	 */
	private void openDownloadedGame(DownloadBean bean) {
		DownUtils.getInstance().open(mainActivity, bean.package_name);
	}

	/**
	 * The state is re-read at click time, so a row drawn before a state change acts on the newer
	 * state. Only states 2, 4 and 6 trigger an action, and any exception is caught and ignored.
	 */
	public void handleButtonClick(DownloadBean downloadBean) {
		try {
			int downloadState = DownUtils.getInstance()
					.getCurrentStateByPackageName(downloadBean.package_name,
							downloadBean.name, downloadBean.size+"");
			switch (downloadState) {
				case 2:
					sendPauseBroadcast(downloadBean);
					break;
				case 4:
					installDownload(downloadBean);
					break;
				case 6:
					openDownloadedGame(downloadBean);
					break;
				default:
					break;
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 下载事件监听
	 *
	 */
	private class DownloadItemClickListener implements
			android.view.View.OnClickListener {

		/**
		 * The position is captured at bind time. onClick indexes whatever downloadList holds at
		 * click time, so after setItems it refers to the new list.
		 */
		private final int position;

		DownloadItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			DownloadBean downloadBean = downloadList.get(position);
			handleButtonClick(downloadBean);
		}

	}
}
