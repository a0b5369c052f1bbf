/*
 * Shows a loading dialog whose layout is set and whose frame animation is started during
 * construction, so callers only need show() and can change the text through getLoading_msg().
 */
package com.weldania.x7market.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldania.x7market.R;

/**
		 * 加载中的dialog，不能被取消
		 */
		public class DialogLoad extends Dialog {
	
			private Activity activity;
			private TextView loading_msg;
			public TextView message;
			public TextView title;
			public Button cancel;
			public Button ensure;
			public View view;
	
			public DialogLoad(Context context, boolean cancelable,
					OnCancelListener cancelListener) {
				super(context, cancelable, cancelListener);
				// The context must be an Activity; any other Context type fails this cast with a
				// ClassCastException before the view is built.
				this.activity = (Activity) context;
				initView();
			}
	
			public DialogLoad(Context context, int themeResId) {
				super(context, themeResId);
				this.activity = (Activity) context;
				initView();
			}
	
			public DialogLoad(Context context) {
				super(context);
				this.activity = (Activity) context;
				initView();
			}
	
			/**
			 * Left empty so back presses and outside touches, which the framework routes through
			 * cancel(), leave the dialog open; dismiss() still closes it.
			 */
			@Override
			public void cancel() {
			}
	
			/**
			 * 播放加载动画
			 * 
			 * @param loading_ivew
			 */
			public void animationDrawable(ImageView loading_ivew) {
				loading_ivew.setImageResource(R.drawable.loading);
			    // The cast holds only while R.drawable.loading is an animation-list; start() is
			    // what plays the frames, since an AnimationDrawable does not run on its own once
			    // set.
			    AnimationDrawable anim = (AnimationDrawable) loading_ivew.getDrawable();
			    anim.start();
			}
	
			public void initView() {
				setContentView(R.layout.dialog_load);
				loading_msg=(TextView) findViewById(R.id.loading_msg);
				ImageView loading_ivew = (ImageView)findViewById(R.id.loading_ivew);
				animationDrawable(loading_ivew);
			}
			public TextView getLoading_msg() {
				return loading_msg;
			}
			
	
	}
