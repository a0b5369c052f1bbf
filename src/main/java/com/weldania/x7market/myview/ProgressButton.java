/*
 * A button that draws a progress drawable behind its text, filling from the left in proportion to
 * a percentage set through setProgress.
 */
package com.weldania.x7market.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.weldania.x7market.R;

public class ProgressButton extends Button{

	private int mProgress;
	private Drawable mProgressDrawable;
	
	public ProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mProgressDrawable = context.getResources().getDrawable(R.drawable.game_download_progress);
	}

	public ProgressButton(Context context) {
		super(context);
		this.mProgressDrawable = context.getResources().getDrawable(R.drawable.game_download_progress);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		//getMeasuredWidth(): 测出的组件的宽
		int width = (int) (getMeasuredWidth() * mProgress / 100f + 0.5f);
		
		mProgressDrawable.setBounds(0, 0, width, getMeasuredHeight());
		mProgressDrawable.draw(canvas);
		
		// The text is drawn after the bar, so it sits on top of it.
		super.onDraw(canvas);
	}
	
	public void setProgress(int progress) {
		this.mProgress = progress;
		// 请求界面重绘
		this.invalidate();
	}

}
