/*
 * Opens a titled page with a web view. It loads the URL passed in the ad_url extra, or a fixed
 * site when that extra is empty.
 */
package com.weldania.x7market.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.weldania.x7market.R;
import com.weldania.x7market.myview.MyTitle;
import com.weldania.x7market.utils.SetPhoneStatusColor;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.UIUtils;

public class OpenAdDeteilActivtiy extends BaseActivity {
    private WebView adWebView;

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        SetPhoneStatusColor.setTranslucentStatus(this);
        setContentView(R.layout.activity_open_ad_deteil);
        UIUtils.addActivity(this);
        MyTitle myTitle = new MyTitle(this);
        myTitle.getCenter_title().setText("游戏大厅");
        // Both title-bar icons are made visible. Their click handling is not set here.
        myTitle.getImageview_title_left().setVisibility(View.VISIBLE);
        myTitle.getImageview_title_right().setVisibility(View.VISIBLE);
        adWebView = (WebView) findViewById(R.id.openad_webview);
        Intent intent = getIntent();
        String adUrl = intent.getStringExtra("ad_url");
        // StrUtils.IsKong decides whether the ad_url extra is usable. When it is not, the fixed
        // site is loaded instead.
        if (StrUtils.IsKong(adUrl)) {
            adWebView.loadUrl("http://www.shop.example/");
        } else {
            adWebView.loadUrl(adUrl);
        }
    }
}
