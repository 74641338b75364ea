package com.renterio.and.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：画在目标控件一角的圆角底色数字。
 * show() 时把目标控件放进一个 FrameLayout（占用目标原来的位置和布局参数），角标叠在目标上面。
 * 位置：1 左上，2 右上，3 左下，4 右下，5 居中。
 */
public class BadgeView extends TextView {

	private View target;
	private int badgePosition = 2;
	private int badgeMarginH;
	private int badgeMarginV;
	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF backgroundRect = new RectF();

	public BadgeView(Context context) {
		this(context, (AttributeSet) null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundPaint.setColor(Color.RED);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		setGravity(Gravity.CENTER);
		int padH = dipToPixels(5);
		int padV = dipToPixels(1);
		setPadding(padH, padV, padH, padV);
		badgeMarginH = dipToPixels(5);
		badgeMarginV = badgeMarginH;
		setVisibility(View.GONE);
	}

	public BadgeView(Context context, View target) {
		this(context, (AttributeSet) null);
		this.target = target;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		backgroundRect.set(0, 0, getWidth(), getHeight());
		float radius = getHeight() / 2f;
		canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint);
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 不窄于高，一位数时是圆
		if (getMeasuredWidth() < getMeasuredHeight()) {
			setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
		}
	}

	public void setBadgePosition(int position) {
		this.badgePosition = position;
	}

	public void setBadgeBackgroundColor(int color) {
		backgroundPaint.setColor(color);
		invalidate();
	}

	/** 角标到目标边缘的距离(px) */
	public void setBadgeMargin(int horizontal, int vertical) {
		this.badgeMarginH = horizontal;
		this.badgeMarginV = vertical;
	}

	public int dipToPixels(int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				getResources().getDisplayMetrics());
	}

	/** 显示在目标上；第一次调用时挂到目标上，以后只更新位置 */
	public void show() {
		if (getParent() == null && target != null && target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout container = new FrameLayout(getContext());
			parent.addView(container, index, params);
			container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			container.addView(this);
		}
		applyLayoutPosition();
		setVisibility(View.VISIBLE);
	}

	private void applyLayoutPosition() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
		case 1:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
			break;
		case 3:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
			break;
		case 4:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
			break;
		case 5:
			lp.gravity = Gravity.CENTER;
			break;
		case 2:
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
			break;
		}
		setLayoutParams(lp);
	}
}
