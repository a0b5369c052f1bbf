/*
 * Common base for the app's activities. onCreate removes the title bar, caches the shared
 * preferences in a static field and tells the push agent the app has started. It then calls the
 * initView, initListener and initData hooks in that order, so a subclass can build its views
 * before it wires listeners and loads data. Pause and resume are forwarded to MobclickAgent.
 */
package com.weldania.x7market.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.weldania.x7market.utils.LogUtils;
import com.weldania.x7market.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class BaseActivity extends FragmentActivity {

	/**
	 * Static and reassigned on every onCreate, so all code reads the preferences object cached by
	 * the most recently created activity.
	 */
	public static SharedPreferences sharedPrefs;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the layout is set, and subclasses call setContentView inside initView,
        // so this has to stay ahead of the hook calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		sharedPrefs = UIUtils.getSharedPreferences();

		PushAgent.getInstance(UIUtils.getContext()).onAppStart();
        //子类重写这个方法,调用initView()方法
        initView();
        //子类重写,调用initListener()方法
        initListener();

        //子类重写,调用initData()方法
        initData();

    }
	
	//子类可以重写这个方法,实现一些点击监听
	public void initListener() {}

	//子类可以重写这个方法,实现一些数据的加载
	public void initData() {}

	//子类可以重写这个方法,实现一些控件的初始化操作
	public void initView() {}

	//关闭当前activity
    public void closeActivity (BaseActivity activity) {activity.finish();}


    @Override
	protected void onPause() {
    	super.onPause();
		// Each onPause report is paired with the onResume report below for the same activity
		// instance.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

		@Override
		protected void onSaveInstanceState(Bundle outState) {
			LogUtils.i("-----onSaveInstanceState----");
			super.onSaveInstanceState(outState);
		}
}
