package com.renterio.and.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * 开关：圆角底槽里一个圆形滑块，开为彩色底、滑块在右，关为白底灰边、滑块在左。
 * 滑块用 Rebound 弹簧动画移动（ToggleSpringListener 把弹簧值 0~1 交给 updateToggle）。
 * 点击时切换并通知 OnToggleChangeListener；代码里调用的 toggle()/toggleOn()/setToggleOn()/turnOn()
 * 等只改变状态，不通知。
 */
public class ToggleButton extends View {

	private static final int ON_COLOR = Color.rgb(0x4E, 0xBB, 0x7F);
	private static final int OFF_BORDER_COLOR = Color.rgb(0xDA, 0xDB, 0xDA);
	private static final int OFF_COLOR = Color.WHITE;
	private static final int KNOB_COLOR = Color.WHITE;

	private boolean toggleOn;
	/** 点击切换时是否用动画 */
	boolean animateOnClick = true;
	private OnToggleChangeListener listener;

	private final Spring spring;
	/** 弹簧当前值，0 关 1 开 */
	private double springValue;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		spring = SpringSystem.create().createSpring();
		spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
		spring.addListener(new ToggleSpringListener(this));
		setOnClickListener(new ToggleClickListener(this));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (width <= 0 || height <= 0) {
			return;
		}
		float radius = height / 2;
		float border = Math.max(1f, height / 20);
		float value = (float) Math.max(0, Math.min(1, springValue));
		rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);

		// 底槽：开时为彩色，关时为灰边白底，中间按弹簧值过渡
		paint.setColor(blend(OFF_BORDER_COLOR, ON_COLOR, value));
		canvas.drawRoundRect(rect, radius, radius, paint);
		float inner = (1 - value) * (radius - border);
		if (inner > 0) {
			paint.setColor(OFF_COLOR);
			RectF innerRect = new RectF(rect.centerX() - (width / 2 - radius) - inner, rect.centerY() - inner,
					rect.centerX() + (width / 2 - radius) + inner, rect.centerY() + inner);
			canvas.drawRoundRect(innerRect, inner, inner, paint);
		}

		// 滑块
		float knobRadius = radius - border;
		float startX = rect.left + radius;
		float endX = rect.right - radius;
		float knobX = startX + (endX - startX) * (float) springValue;
		paint.setColor(OFF_BORDER_COLOR);
		canvas.drawCircle(knobX, rect.centerY(), knobRadius, paint);
		paint.setColor(KNOB_COLOR);
		canvas.drawCircle(knobX, rect.centerY(), knobRadius - border, paint);
	}

	private static int blend(int from, int to, float ratio) {
		int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
		int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
		int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
		return Color.rgb(r, g, b);
	}

	/** 弹簧值变化时重画 */
	void updateToggle(double value) {
		springValue = value;
		invalidate();
	}

	private void applyToggle(boolean on, boolean animate) {
		toggleOn = on;
		double end = on ? 1 : 0;
		if (animate) {
			spring.setEndValue(end);
		} else {
			spring.setCurrentValue(end);
			updateToggle(end);
		}
	}

	/** 切换状态，不通知 */
	public void toggle() {
		applyToggle(!toggleOn, true);
	}

	/** 点击切换：切换状态并通知 OnToggleChangeListener */
	public void toggle(boolean animate) {
		applyToggle(!toggleOn, animate);
		if (listener != null) {
			listener.onToggle(toggleOn);
		}
	}

	/** 以动画打开，不通知 */
	public void toggleOn() {
		applyToggle(true, true);
	}

	/** 以动画关闭，不通知 */
	public void toggleOff() {
		applyToggle(false, true);
	}

	/** 直接打开（无动画），不通知 */
	public void setToggleOn() {
		applyToggle(true, false);
	}

	/** 直接关闭（无动画），不通知 */
	public void setToggleOff() {
		applyToggle(false, false);
	}

	/** 直接打开（无动画），不通知 */
	public void turnOn() {
		setToggleOn();
	}

	/** 直接关闭（无动画），不通知 */
	public void turnOff() {
		setToggleOff();
	}

	public void setOnToggleChanged(OnToggleChangeListener listener) {
		this.listener = listener;
	}

	public interface OnToggleChangeListener {
		void onToggle(boolean on);
	}
}
