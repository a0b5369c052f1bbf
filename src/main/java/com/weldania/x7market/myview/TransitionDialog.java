/*
 * A dialog that inflates R.layout.message_login in each constructor and keeps its title, message
 * and two buttons both as public fields and behind getters, so callers set text and attach click
 * listeners after construction.
 */
package com.weldania.x7market.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weldania.x7market.R;

public class TransitionDialog extends Dialog {
	private Activity activity;
	
	public TextView title;
	public TextView message;
	public Button cancel;
	public Button ensure;
	public View view;
	
	public TransitionDialog(Context context) {
		super(context);
		// The cast needs an Activity; passing any other Context throws ClassCastException before
		// any view is bound.
		this.activity = (Activity) context;
		initView();
	}

	public TransitionDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.activity = (Activity) context;
		initView();
	}

	public TransitionDialog(Context context, int theme) {
		super(context, theme);
		this.activity = (Activity) context;
		initView();
	}

	public Button getCancel() {
		return cancel;
	}

	public Button getEnsure() {
		return ensure;
	}

	public TextView getMessage() {
		return message;
	}

	public TextView getTitle() {
		return title;
	}
	
	public void initView(){
		// Views are looked up only after setContentView, because before it findViewById finds
		// nothing to return.
		setContentView(R.layout.message_login);
		title = (TextView) findViewById(R.id.tv_metro_login_title);
		message = (TextView) findViewById(R.id.tv_metro_login_message);
		cancel = (Button) findViewById(R.id.btn_metro_login_yes);
		ensure = (Button) findViewById(R.id.btn_metro_login_no);
	}

}
