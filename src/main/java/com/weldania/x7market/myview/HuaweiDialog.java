/*
 * Shows a non-cancellable dialog that pages through two instruction images in a ViewPager and
 * swaps the message text to match the page. initView builds everything during construction; the
 * pager's adapter reads pics, and onPageSelected, registered as the page listener, keeps
 * tv_message in step with the current page. Callers reach the titles, message, close image and
 * buttons through the getters to set text and click handlers.
 */
package com.weldania.x7market.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldania.x7market.R;
import com.weldania.x7market.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class HuaweiDialog extends Dialog implements ViewPager.OnPageChangeListener{

	private Activity activity;
	private TextView tv_title_left;
	private TextView tv_title_center;
	private TextView tv_message;
	private ImageView cha;
	private CheckBox btn_cancel;
	private Button btn_ensure;
	private LinearLayout pointGroup_ll;
	private ViewPager mViewPager;

	public HuaweiDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		// Needs an Activity context; any other type throws ClassCastException.
		this.activity = (Activity) context;
		initView();
	}

	public HuaweiDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.activity = (Activity) context;
		initView();
	}

	public HuaweiDialog(Context context) {
		super(context);
		this.activity = (Activity) context;
		initView();
	}

	/**
	 * Empty so back presses and outside touches, routed through cancel(), never close the dialog;
	 * only dismiss() does.
	 */
	@Override
	public void cancel() {
	}

	public void initView() {
		setContentView(R.layout.dialog_message_huawei);
		tv_title_left = (TextView) findViewById(R.id.tv_title_left);
		tv_title_center = (TextView) findViewById(R.id.tv_title_center);
		tv_message = (TextView) findViewById(R.id.tv_message);
		
		pointGroup_ll = (LinearLayout) findViewById(R.id.pointGroup_ll);
		btn_cancel = (CheckBox) findViewById(R.id.btn_cancel);
		btn_ensure = (Button) findViewById(R.id.btn_ensure);
		cha=(ImageView) findViewById(R.id.cha);
		
		// Set here because the listener is attached only after setCurrentItem(0), so the first
		// page never reaches onPageSelected.
		tv_message.setText("1.如果您使用的是华为手机，若安装前出现提示框，按以下方式解决：");
		
		mViewPager=(ViewPager) findViewById(R.id.loop_vp);
		
		views=new ArrayList<ImageView>();
		
		mViewPager.setAdapter(new InnerPageAdapter());
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(this);
	}
	private List<ImageView> views;
	private void addPoint() {
		pointGroup_ll.removeAllViews();
		for (int i = 0; i < pics.length; i++) {
			View point = new View(UIUtils.getContext());
			point.setBackgroundResource(R.drawable.point_grey);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
			if (i == 0) {
				point.setBackgroundResource(R.drawable.point_white);
			} else {
				layoutParams.leftMargin = 10;
			}
			pointGroup_ll.addView(point, layoutParams);
		}
	}
	public ImageView getCha() {
		return cha;
	}
	public ViewPager getMyViewPager() {
		return mViewPager;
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

	public CheckBox getCancellBtn() {
		return btn_cancel;
	}

	public Button getEnsureBtn() {
		return btn_ensure;
	}

	/**
	 * Page drawable ids in order; the length sets the page count, and indexes 0 and 1 line up with
	 * the two messages in onPageSelected.
	 */
	int[] pics = {
			R.drawable.huaweiyinedialog_img1_background,
			R.drawable.huaweiyinedialog_img2_background
	};
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Positions other than 0 and 1 leave the text unchanged; with two pics no others occur.
		if(position==0){
			tv_message.setText("1.如果您使用的是华为手机，若安装前出现提示框，按以下方式解决：");
		}else if(position==1){
			tv_message.setText("2.如果您未取消应用验证，按以下方式解决：");
		}
	}

	public class InnerPageAdapter extends PagerAdapter{
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same ImageView that instantiateItem added and returned, which
			// isViewFromObject matches by identity.
			container.removeView((View)object);//移除条目
		}
		@Override
		public int getCount() {
			return pics.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A fresh ImageView per call; the pager creates and destroys pages as they move in and
			// out of its offscreen range.
			ImageView imageView = new ImageView(UIUtils.getContext());
			imageView.setImageResource(pics[position]);
			container.addView(imageView);
			return imageView;
		}
	}
}
