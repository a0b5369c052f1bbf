/*
 * Feedback form with a content field, a contact field and a submit button under a back-arrow
 * title. In portrait orientation the keyboard opens after a short delay, and touches that no child
 * view consumes close it again. Submitting non-empty content passes this activity, a new
 * OkHttpUtils and the text to FeedBackSubmitRunnable on the shared work pool, off the UI thread.
 * Empty content only shows a toast. initView must run before initListener, because initListener
 * uses the button and title that initView creates.
 */
package com.weldania.x7market.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.weldania.x7market.R;
import com.weldania.x7market.download.ThreadPools;
import com.weldania.x7market.myview.MyTitle;
import com.weldania.x7market.utils.OkHttpUtils;
import com.weldania.x7market.utils.PhoneInfo;
import com.weldania.x7market.utils.SetPhoneStatusColor;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.ToastUtils;
import com.weldania.x7market.utils.UIUtils;

import java.util.TimerTask;

/**
 * 意见反馈页面
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private MyTitle titleBar;
	private Button submitButton;
	EditText contentEdit, contactEdit;


	/** 延迟显示键盘 */
	private void showKeyboardDelayed() {
		TimerTask timerTask = new FeedBackShowKeyboardTask(this);
		// Runs once, 500 ms later, on the UI thread.
		UIUtils.postDelayed(timerTask, 500L);
	}
	@Override
	public void initData() {

	}


	/** 隐藏软键盘 */
	public void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view's window token names the window to hide the keyboard from. Flag 0 hides it even
		// if it was opened explicitly.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	@Override
	public void initListener() {
		submitButton.setOnClickListener(this);
		titleBar.getImageview_title_left().setOnClickListener(new FeedBackClickListener(this));
	}
	@Override
	public void initView() {
		SetPhoneStatusColor.setTranslucentStatus(this);
		setContentView(R.layout.activity_feedback_layout);
		UIUtils.addActivity(this);
		titleBar = new MyTitle(this);
		titleBar.getCenter_title().setText("意见反馈");
		titleBar.getImageview_title_left().setVisibility(View.VISIBLE);
		submitButton = (Button) findViewById(R.id.feed_back_submit_btn);
		contentEdit = (EditText) findViewById(R.id.feed_back_content_edit);
		contactEdit = (EditText) findViewById(R.id.feed_back_contact_edit);

		String orientation = PhoneInfo.getPhoneOrientation(FeedBackActivity.this);
		// The constant is on the left, so a null orientation skips the delayed keyboard instead of
		// throwing.
		if ("portrait".equals(orientation)){
			showKeyboardDelayed();
		}

	}
	@Override
	public void onClick(View v) {
		if (v == submitButton){
			String content = contentEdit.getText().toString();
			// Only the content field is checked before sending.
			if (StrUtils.IsKong(content)){
				ToastUtils.show(this, "请输入反馈内容");
			}else {
				OkHttpUtils okHttpUtils = new OkHttpUtils();
				// A fresh OkHttpUtils is created for each click.
				ThreadPools.getWorkPool().execute(new FeedBackSubmitRunnable(this, okHttpUtils, content));
			}
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The keyboard is hidden through the content field's window whichever field has focus, and
		// the event still goes on to the default handling.
		hideKeyboard(UIUtils.getContext(), contentEdit);
		return super.onTouchEvent(event);
	}
}
