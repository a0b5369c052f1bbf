/*
 * A dialog built from R.layout.more_dialog_updata: each constructor inflates the layout and caches
 * its title row, two title texts, message text and two buttons, which callers reach through
 * getters to set text and listeners. Because cancel is overridden with an empty body, the Back key
 * and outside-touch paths that call cancel do nothing, so the dialog closes only when a caller
 * dismisses it.
 */
package com.weldania.x7market.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldania.x7market.R;

/**
 * 软件更新区域
 */
public class UpdataDialog extends Dialog {
	private Activity activity;
	private LinearLayout ll_title_top;

	private TextView tv_title_left;
	private TextView tv_title_center;
	private TextView tv_message;
	private Button btn_cancel;
	private Button btn_ensure;

	public UpdataDialog(Context context) {
		super(context);
		// Needs an Activity context; any other Context makes this cast throw ClassCastException.
		this.activity = (Activity) context;
		initView();
	}

	public UpdataDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.activity = (Activity) context;
		initView();
	}

	public UpdataDialog(Context context, int theme) {
		super(context, theme);
		this.activity = (Activity) context;
		initView();
	}

	public LinearLayout getLl_title_top() {
		return ll_title_top;
	}

	public TextView getLeftContentTv() {
		return tv_title_left;
	}

	public TextView getCenterContentTv() {
		return tv_title_center;
	}

	public TextView getMessageTv() {
		return tv_message;
	}

	public Button getCancellBtn() {
		return btn_cancel;
	}

	public Button getEnsureBtn() {
		return btn_ensure;
	}

	public void setLl_title_top(LinearLayout ll_title_top) {
		// Only the cached reference changes; the layout already on screen is left as inflated.
		this.ll_title_top = ll_title_top;
	}

	public void initView() {
		setContentView(R.layout.more_dialog_updata);
		ll_title_top = (LinearLayout) findViewById(R.id.ll_title_top);
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tv_title_center = (TextView) findViewById(R.id.tv_title_center);
		tv_message = (TextView) findViewById(R.id.tv_message);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_ensure = (Button) findViewById(R.id.btn_ensure);
	}

	@Override
	public void cancel() {
		// 不允许取消对话框
	}

}
