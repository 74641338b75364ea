package com.renterio.and.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：startMarquee() 后，放不下的文字从右边进入，向左匀速移出，然后从右边重新开始，一直循环；
 * 放得下时照常显示，不滚动。
 */
public class MarqueeText extends TextView {

	/** 每帧移动的距离(dp) */
	private static final float STEP_DP = 1f;
	private static final long FRAME_INTERVAL = 16;

	private boolean running;
	private float offsetX;

	public MarqueeText(Context context) {
		super(context);
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startMarquee() {
		setSingleLine(true);
		offsetX = getWidth();
		running = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = getText() == null ? "" : getText().toString();
		Paint paint = getPaint();
		float textWidth = paint.measureText(text);
		if (!running || textWidth <= getWidth() - getPaddingLeft() - getPaddingRight()) {
			super.onDraw(canvas);
			return;
		}
		paint.setColor(getCurrentTextColor());
		float baseline = (getHeight() - paint.descent() - paint.ascent()) / 2;
		canvas.drawText(text, getPaddingLeft() + offsetX, baseline, paint);
		offsetX -= STEP_DP * getResources().getDisplayMetrics().density;
		if (offsetX < -textWidth) {
			offsetX = getWidth();
		}
		postInvalidateDelayed(FRAME_INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		super.onDetachedFromWindow();
	}
}
