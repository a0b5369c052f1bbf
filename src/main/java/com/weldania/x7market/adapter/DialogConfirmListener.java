/*
 * Confirm-button click handler: it closes the dialog if showing, then passes the bean captured at
 * construction to the adapter's onButtonClick, so the action runs only once the user confirms.
 */
package com.weldania.x7market.adapter;

import android.view.View;

import com.weldania.x7market.bean.DownloadBean;
import com.weldania.x7market.myview.UpdataDialog;

class DialogConfirmListener implements View.OnClickListener {
	private final UpdataDialog dialog;
	final GameAdapter adapter;

	private final DownloadBean bean;

	DialogConfirmListener(GameAdapter adapter, UpdataDialog dialog,DownloadBean bean) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		adapter.onButtonClick(bean);
	}
}
