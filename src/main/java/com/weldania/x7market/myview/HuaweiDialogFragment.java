/*
 * Presents the same two-image instruction pager as a support DialogFragment, building its view in
 * onCreateView rather than in a constructor. The view fields are filled on each onCreateView call;
 * the pager's adapter pages through pics, and the message text is not changed when the page
 * changes.
 */
package com.weldania.x7market.myview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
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

public class HuaweiDialogFragment extends DialogFragment{
	private Activity activity;
	private TextView tv_title_left;
	private TextView tv_title_center;
	private TextView tv_message;
	private ImageView cha;
	private CheckBox btn_cancel;
	private Button btn_ensure;
	private LinearLayout pointGroup_ll;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so the returned view is attached by the fragment framework
		// rather than here.
		View view=View.inflate(UIUtils.getContext(), R.layout.dialog_message_huawei, null);
		tv_title_left = (TextView) view.findViewById(R.id.tv_title_left);
		tv_title_center = (TextView) view.findViewById(R.id.tv_title_center);
		tv_message = (TextView) view.findViewById(R.id.tv_message);
		
		pointGroup_ll = (LinearLayout) view.findViewById(R.id.pointGroup_ll);
		btn_cancel = (CheckBox) view.findViewById(R.id.btn_cancel);
		btn_ensure = (Button) view.findViewById(R.id.btn_ensure);
		cha=(ImageView) view.findViewById(R.id.cha);

		ViewPager vp = (ViewPager) view.findViewById(R.id.loop_vp);
		views=new ArrayList<ImageView>();
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < pics.length; i++) {
				ImageView imageView = new ImageView(UIUtils.getContext());
				imageView.setLayoutParams(layoutParams);
				imageView.setImageResource(pics[i]);
				views.add(imageView);
			}
			vp.setAdapter(new InnerPageAdapter());
			vp.setCurrentItem(0);
			// A limit of 2 covers both pages, so once created neither page is destroyed while the
			// pager lives.
			vp.setOffscreenPageLimit(2);
		return view;
	}
	
	private List<ImageView> views;
	/**
	 * Page drawables in order; the adapter's count is this array's length.
	 */
	int[] pics = {
			R.drawable.huaweiyinedialog_img1_background,
			R.drawable.huaweiyinedialog_img2_background
	};

	public class InnerPageAdapter extends PagerAdapter{
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view returned by instantiateItem; isViewFromObject matches pages by
			// identity, so page key and view must be the same instance.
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
			// Creates the page view and adds it to the pager before returning it as the page key.
			ImageView imageView = new ImageView(UIUtils.getContext());
			imageView.setImageResource(pics[position]);
			container.addView(imageView);
			return imageView;
		}
	}
}
