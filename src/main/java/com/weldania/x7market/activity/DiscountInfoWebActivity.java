/*
 * Shows one of two help pages in a web view, chosen by the "from" string extra of the launching
 * intent, under a title bar whose text matches that page. All setup happens in initView. It sets
 * the layout, registers the activity with UIUtils, shows a loading dialog and attaches a web view
 * client built with this activity. Only then does it load the page. The back arrow's listener also
 * receives this activity.
 */
package com.weldania.x7market.activity;

import android.content.Intent;
import android.view.View;

import com.weldania.x7market.R;
import com.weldania.x7market.myview.DialogLucency;
import com.weldania.x7market.myview.MyTitle;
import com.weldania.x7market.myview.MyWebView;
import com.weldania.x7market.utils.SetPhoneStatusColor;
import com.weldania.x7market.utils.UIUtils;

/**
 * <p>
 * 项目名：     X7Market <br/>
 * 包名：       com.weldania.x7market.activity <br/>
 * 描述： 折扣说明/礼包领取网页  <br/>
 */
public class DiscountInfoWebActivity extends BaseActivity {

	private  MyWebView webView;
	private  MyTitle titleBar;
	DialogLucency loadingDialog;
	private String fromType;        //进入该界面的类型

	/**
	 * 初始化webview
	 */
	private void initWebView() {
		// Set before either loadUrl call below, so the client is in place for the first page load.
		webView.setWebViewClient(new DiscountInfoWebViewClient(this));
	}

	@Override
	public void initView() {
		SetPhoneStatusColor.setTranslucentStatus(this);
		setContentView(R.layout.activity_discount_info_web_layout);
		UIUtils.addActivity(this);
		webView = (MyWebView) findViewById(R.id.dicount_info_webview);
		titleBar = new MyTitle(this);
		titleBar.getImageview_title_left().setVisibility(View.VISIBLE);
		loadingDialog = new DialogLucency(this, R.style.loading_dialog);
		if (loadingDialog != null && !(loadingDialog.isShowing())){
			loadingDialog.show();
		}

		initWebView();
		Intent intent = getIntent();
		if (intent != null){
			fromType = intent.getStringExtra("from");
			// An extra matching neither value loads no page and leaves the title text unset.
			if (fromType.equals("helpcenter_discount_instruction")){
				webView.loadUrl("http://market.gamestore.example/help/zk");
				titleBar.getCenter_title().setText("折扣说明");

			}else if (fromType.equals("helpcenter_getGift")){
				webView.loadUrl("http://market.gamestore.example/help/libao");
				titleBar.getCenter_title().setText("礼包领取");


			}
		}

		// The listener is attached last, after the page and title are chosen.
		titleBar.getImageview_title_left().setOnClickListener(new DiscountInfoWebClickListener(this));


	}
}
