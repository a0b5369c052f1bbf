/*
 * Cancel-button click handler: it dismisses the given dialog when it exists and is showing, and
 * takes no other action.
 */
package com.weldania.x7market.adapter;

import android.view.View;

import com.weldania.x7market.myview.UpdataDialog;

class DialogCancelListener implements View.OnClickListener {
	private final UpdataDialog dialog;
	final GameAdapter adapter;

	DialogCancelListener(GameAdapter adapter, UpdataDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
