/*
 * Shows a dialog holding only a spinning loading image, started as soon as the dialog is
 * constructed; unlike the other loading dialog it keeps the default cancel behaviour, so back
 * presses can close it.
 */
package com.weldania.x7market.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.weldania.x7market.R;

public class DialogLucency extends Dialog {

	private Activity activity;

	public DialogLucency(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		// Constructing with a non-Activity Context throws ClassCastException here.
		this.activity = (Activity) context;
		initView();
	}

	public DialogLucency(Context context, int themeResId) {
		super(context, themeResId);
		this.activity = (Activity) context;
		initView();
	}

	public DialogLucency(Context context) {
		super(context);
		this.activity = (Activity) context;
		initView();
	}

	/**
	 * 播放加载动画
	 * 
	 * @param currentImg
	 */
	private void animationDrawable(ImageView currentImg) {
		currentImg.setImageResource(R.drawable.loading_round);
		// Works only while loading_round is an animation-list drawable; start() is required for
		// the frames to play.
		AnimationDrawable anim = (AnimationDrawable) currentImg.getDrawable();
		anim.start();
	}

	private void initView() {
		setContentView(R.layout.dialog_loadding);
		ImageView view = (ImageView) findViewById(R.id.iv_loading);
		animationDrawable(view);
	}

}
