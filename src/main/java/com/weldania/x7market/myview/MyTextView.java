/*
 * Adds width checks to a plain TextView, for telling whether its current text fits on one line
 * inside the padded width.
 */
package com.weldania.x7market.myview;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView{

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context) {
		super(context);
	}
	
	
	
	/**
	 * 获取水平方向可用的宽度
	 */
	public int getAvailableWidth(){
		// Before layout getWidth() is 0, so this yields minus the horizontal padding until the
		// view is laid out.
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}
	
	/**
	 * 返回textview的文本的宽度是否超过textview控件本身的宽度
	 */
	public boolean isOverFlowed(){
		
		//文本的画笔
		TextPaint paint = getPaint();
		//获取文本宽度
		float textWidth = paint.measureText(getText().toString());
		// Measures the whole text as one line, ignoring wrapping: 120 px of text in a 100 px view
		// with 10 px padding each side (80 available) counts as overflowed.
		if (textWidth > getAvailableWidth())
			return true;
		else 
			return false;
	}

}
