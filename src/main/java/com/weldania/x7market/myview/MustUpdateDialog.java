/*
 * Shows a forced-update dialog that the user cannot cancel and exposes its titles, message and
 * confirm button for the caller to fill and wire up.
 */
package com.weldania.x7market.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.weldania.x7market.R;

/**
 * 强制更新的dialog
 */
public class MustUpdateDialog extends Dialog {

	private Activity activity;
	private TextView tv_title_left;
	private TextView tv_title_center;
	private TextView tv_message;
	private Button btn_cancel;
	private Button btn_ensure;

	public MustUpdateDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		// Requires an Activity context; other types throw ClassCastException.
		this.activity = (Activity) context;
		initView();
	}

	public MustUpdateDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.activity = (Activity) context;
		initView();
	}

	public MustUpdateDialog(Context context) {
		super(context);
		this.activity = (Activity) context;
		initView();
	}

	/**
	 * Left empty so back presses and outside touches, routed through cancel(), do not close the
	 * dialog; closing needs dismiss().
	 */
	@Override
	public void cancel() {
	}
	public void initView() {
		setContentView(R.layout.dialog_message_must);
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tv_title_center = (TextView) findViewById(R.id.tv_title_center);
		tv_message = (TextView) findViewById(R.id.tv_message);
		btn_ensure = (Button) findViewById(R.id.btn_ensure);

	}

	/**
	 * The getters return the views found in initView, which every constructor runs, so they are
	 * ready before show().
	 */
	public TextView getLeftContentTv(){
		return tv_title_left;
	}

	public TextView getCenterContentTv(){
		return tv_title_center;
	}

	public TextView getMessageTv(){
		return tv_message;
	}

	public Button getCancellBtn(){
		return btn_cancel;
	}

	public Button getEnsureBtn(){
		return btn_ensure;
	}
}
