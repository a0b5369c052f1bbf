/*
 * A WebView that runs JavaScript, keeps every followed link inside itself and steps back through
 * its history on the back key. Each constructor stores the context as the owning activity and then
 * calls initView.
 */
package com.weldania.x7market.myview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebView extends WebView {
	public Activity mactivity;

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The context must be an Activity, or this cast throws ClassCastException.
		mactivity = (Activity) context;
		initView();
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mactivity = (Activity) context;
		initView();
	}

	public MyWebView(Context context) {
		super(context);
		mactivity = (Activity) context;
		initView();
	}

	public void initView() {

		this.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		WebSettings webSettings = this.getSettings();
		webSettings.setJavaScriptEnabled(true);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes one page back; with no history, the default key handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.canGoBack()) {
			this.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
