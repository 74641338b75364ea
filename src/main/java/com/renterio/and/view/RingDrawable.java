package com.renterio.and.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 圆环：底色圆环上按 level（0-10000，Drawable.setLevel）画出进度圆弧，
 * 从12点方向顺时针，圆弧末端画一个高亮的圆点。由 Builder 创建。
 */
public class RingDrawable extends Drawable {

	private static final int MAX_LEVEL = 10000;

	private final int ringSize;
	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	private RingDrawable(Builder builder) {
		ringSize = builder.ringSize;
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeWidth(ringSize);
		backgroundPaint.setColor(builder.backgroundColor);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(ringSize);
		progressPaint.setColor(builder.progressColor);
		highlightPaint.setStyle(Paint.Style.FILL);
		highlightPaint.setColor(builder.highlightColor);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		float half = ringSize / 2f;
		oval.set(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half);
		canvas.drawArc(oval, 0, 360, false, backgroundPaint);
		float sweep = 360f * getLevel() / MAX_LEVEL;
		if (sweep > 0) {
			canvas.drawArc(oval, -90, sweep, false, progressPaint);
			double angle = Math.toRadians(sweep - 90);
			float x = (float) (oval.centerX() + oval.width() / 2 * Math.cos(angle));
			float y = (float) (oval.centerY() + oval.height() / 2 * Math.sin(angle));
			canvas.drawCircle(x, y, half, highlightPaint);
		}
	}

	@Override
	protected boolean onLevelChange(int level) {
		invalidateSelf();
		return true;
	}

	@Override
	public void setAlpha(int alpha) {
		backgroundPaint.setAlpha(alpha);
		progressPaint.setAlpha(alpha);
		highlightPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		backgroundPaint.setColorFilter(colorFilter);
		progressPaint.setColorFilter(colorFilter);
		highlightPaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	public static class Builder {
		private int ringSize;
		private int backgroundColor;
		private int progressColor;
		private int highlightColor;

		/** 圆环的粗细(px) */
		public Builder ringSize(int ringSize) {
			this.ringSize = ringSize;
			return this;
		}

		public Builder backgroundColor(int color) {
			this.backgroundColor = color;
			return this;
		}

		public Builder progressColor(int color) {
			this.progressColor = color;
			return this;
		}

		public Builder highlightColor(int color) {
			this.highlightColor = color;
			return this;
		}

		public RingDrawable build() {
			return new RingDrawable(this);
		}
	}
}
