/*
 * Shows a web page opened from a push message: it loads the pushUrl extra into MyWebView, or a
 * fixed store address when StrUtils.IsKong reports that extra, and both its title button and the
 * back key lead to MainActivity.
 */
package com.weldania.x7market.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.weldania.x7market.R;
import com.weldania.x7market.myview.MyTitle;
import com.weldania.x7market.myview.MyWebView;
import com.weldania.x7market.utils.SetPhoneStatusColor;
import com.weldania.x7market.utils.StrUtils;
import com.weldania.x7market.utils.UIUtils;

public class PushWebActivity extends BaseActivity {

    private MyWebView webView;

    @Override
    public void initView() {
        // 设置状态栏背景色
        SetPhoneStatusColor.setTranslucentStatus(this);
        //设置内容视图
        setContentView(R.layout.activity_pushweb);
        UIUtils.addActivity(this);
        //初始化控件
        webView = (MyWebView) findViewById(R.id.html);
        String pushUrl = getIntent().getStringExtra("pushUrl");
        if (StrUtils.IsKong(pushUrl)) {
            webView.loadUrl("http://www.appstore.example/");
        } else {
            //加载网页
            webView.loadUrl(pushUrl);
        }
        //左右两侧控件
        MyTitle title = null;
        title = new MyTitle(this);
        title.getCenter_title().setText("游戏乐园");
        title.getImageview_title_left().setVisibility(View.VISIBLE);
        title.getImageview_title_left().setOnClickListener(new PushWebHomeClickListener(this));
    }


    @Override
    public void initData() {
        // Both init hooks only defer to BaseActivity, so all setup happens in initView.
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * 点击返回事件，回到主界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //回到首页
                startActivity(new Intent(this, MainActivity.class));
                closeActivity(this);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
