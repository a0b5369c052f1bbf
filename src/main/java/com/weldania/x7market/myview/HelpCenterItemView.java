/*
 * Builds a help-center row by inflating its layout into this RelativeLayout from whichever of the
 * three constructors is used, so it works from code and from XML with or without a style.
 */
package com.weldania.x7market.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldania.x7market.R;

public class HelpCenterItemView extends RelativeLayout{

	public HelpCenterItemView(Context context) {
		super(context);
		initView();
	}
	
	public HelpCenterItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public HelpCenterItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * 自定义控件的初始化
	 */
	private void initView() {
		// Inflating with this as root adds the layout's children directly under this view; the
		// text and icon lookups stay local to the method.
		View view = View.inflate(getContext(), R.layout.view_helpcenter_item,this);
		TextView itemText = (TextView) view.findViewById(R.id.helpcenter_item_tv);	//条目文字
		ImageView leftImageView = (ImageView) view.findViewById(R.id.helpcenter_item_iv);	//左侧图标
		ImageView rightImageView = (ImageView) view.findViewById(R.id.helpcenter_i_arrow_img);	//向右的箭头图标
		
	}

	
	
}
