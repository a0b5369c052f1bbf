package com.weldania.x7market.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * TextView with a 1 px rectangle border round its bounds in the colour from setBorderColor.
 */
public class TextViewBorder extends TextView {
	private final Paint borderPaint = new Paint();

	public TextViewBorder(Context context) {
		super(context);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Half-pixel inset puts the 1 px line exactly on the outermost pixels.
		canvas.drawRect(0.5f, 0.5f, getWidth() - 0.5f, getHeight() - 0.5f, borderPaint);
	}
}
