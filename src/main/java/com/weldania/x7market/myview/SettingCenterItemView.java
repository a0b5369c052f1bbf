/*
 * A RelativeLayout that fills itself from the setting-item layout; every constructor calls
 * initView.
 */
package com.weldania.x7market.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldania.x7market.R;

public class SettingCenterItemView extends RelativeLayout {

	public SettingCenterItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public SettingCenterItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SettingCenterItemView(Context context) {
		super(context);
		initView();
	}

	public void initView() {
		// Passing this as the root attaches the inflated children directly to this view, so view
		// is this same layout and the lookups below search inside it.
		View view = View.inflate(getContext(), R.layout.item_setting_information_center, this);
		
		ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
		ImageView iv_checked = (ImageView) view.findViewById(R.id.iv_checked);
	}
}
