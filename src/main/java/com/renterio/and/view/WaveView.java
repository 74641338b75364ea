/*
 * Draws a filled wave along the bottom of the view, with a percentage label above it. On the first
 * measure it builds reference points, four per wavelength, lying on, below and above a base line.
 * onDraw joins these points with quadratic curves, closes the shape along the bottom edge and
 * fills it. setProgress stores the label value and a blank height, then restarts a Timer that
 * messages the handler every 10 ms.
 */
package com.renterio.and.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 贝塞尔曲线
 * 
 * 
 */
public class WaveView extends View {

	/**
	 * 一个波浪宽度所占View宽度的比重
	 */
	public static final float WAVE_WIDTH_RATIO = 0.7f;

	float amplitude = 80f; // 振幅
	float wavelength = 200f; // 波长，一个周期一个周期宽度

	/**
	 * Points are built only once, so later size changes keep the first width and height.
	 */
	private boolean measured = false;

	float startX;// 起始点x
	float baseY;// 左右两边起始点的y，也是上下起伏的基线，波的基线
	float offsetX;
	private int width;
	private int height;
	
	private int blankHeight;
	
	/** 进度 */
	private double progress;

	private Paint wavePaint;
	private Paint textPaint;

	private Path wavePath;

	List<WavePoint> points;
	Handler handler = new WaveScrollHandler(WaveView.this);
	private Timer timer;
	private RefreshTask refreshTask;

	public WaveView(Context context) {
		super(context);
		init();
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * 移动一个波长宽度，重置各参考点
	 */
	final void updatePoints() {
		// Point i goes back to i quarter-wavelengths right of -wavelength, as in onMeasure; y is
		// kept.
		startX = -wavelength; // 一开始从View左侧波峰开始，每次波移动完一个周期，重置起始点重新开始移动
		for (int i = 0; i < points.size(); i++) {
			points.get(i).setX((i * wavelength / 4.0f) - wavelength); // 一开始多绘制一个周期，同时重置所有点的起始点位置
		}
	}

	private void init() {
		setBlankHeight(2000, 0);
		progress = 0;
		points = new ArrayList<WaveView.WavePoint>();
		timer = new Timer();
		wavePaint = new Paint();
		wavePaint.setAntiAlias(true);
		wavePaint.setStyle(Paint.Style.FILL);
		wavePaint.setColor(getResources().getColor(R.color.orange_light_profit));
		textPaint = new Paint();
		textPaint.setColor(getResources().getColor(R.color.orange_light_profit));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(ViewUtils.dip2px(getContext(), 15f));
		wavePath = new Path();
	}

	@Override
	protected void onDetachedFromWindow() {
		// 离开窗口后不再定时刷新
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	/**
	 * A cancelled TimerTask cannot be rescheduled, so a new one is made; the Timer is recreated
	 * because onDetachedFromWindow cancels and drops it.
	 */
	private void restartTimer() {
		if (refreshTask != null) {
			refreshTask.cancel();
			refreshTask = null;
		}
		refreshTask = new RefreshTask(handler);
		if (timer == null) {
			timer = new Timer();
		}

		timer.schedule(refreshTask, 0L, 10L);

	}

	/**
	 * @param blankHeight 空白区域的高度
	 * @param count
	 */
	public void setBlankHeight(int blankHeight, int count) {
		this.blankHeight = blankHeight;
		invalidate();
	}
	
	/**
	 * 设置百分比
	 * @param ratio 浮动的高度比例
	 * @param progress 进度
	 */
	public void setProgress(double ratio, double progress){
		this.progress = progress;
		// With height 300px, 15dp = 30px and 30dp = 60px: ratio 0 gives 30, and ratio 0.5 gives
		// (300 - 60) * 0.5 = 120.
		if(ratio == 0f){
			//默认 加载 15dp
			blankHeight = (int)(height * ratio) + ViewUtils.dip2px(getContext(), 15f); 
		}else {
			blankHeight = (int)((height - ViewUtils.dip2px(getContext(), 30f)) * ratio); 
		}
		// Ratio 1 gives 240, which hits this cap and becomes 300 - 60 - 30 = 210. Before
		// onMeasure, height is 0 and results can be negative.
		if (blankHeight >= (height - ViewUtils.dip2px(getContext(), 30f))) {//最大只能增长到 height - gravity_height
			blankHeight = height - ViewUtils.dip2px(getContext(), 30f) - ViewUtils.dip2px(getContext(), 15f);
		}
		restartTimer();
	}

	/**
	 * 获取空白区域的高度
	 * 
	 * @return
	 */
	public int getBlankHeight() {
		return blankHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!measured) {
			measured = true;
			height = this.getMeasuredHeight();// 得到View的高度
			width = this.getMeasuredWidth();// 得到View的宽度

			baseY = height;// 起始点y坐标为View的高度
			// Example: width 400 gives amplitude 40, wavelength 400 and startX -400.
			amplitude = width / 10f; // 波峰与基线的距离（振幅）初始化为View宽度的十分之一
			wavelength = width * 1f; // 为View宽度的1倍
			startX = -wavelength; // 起始点x坐标为负的一个周期宽度，以便绘制两个周期

			float x = 0, y = 0;// 定义起始点坐标
			// 每四个参考点构成一个周期：偶数点在基线上，奇数点交替位于基线下方和上方（振幅处）
			int count = (int) Math.round((float) width / wavelength + 0.5); // 波形个数
			for (int i = 0; i < count * 4 + 5; i++) { // 每个波形有4个参考点，多加的点用于波形移动时保持完整
				x = i * wavelength / 4.0f - wavelength;
				switch (i % 4) {
				case 0:
				case 2:
					// The base line is the bottom edge, so point 1 of each cycle lies amplitude
					// below the view and point 3 amplitude above it.
					y = baseY;
					break;
				case 1:
					y = baseY + amplitude;
					break;
				case 3:
					y = baseY - amplitude;
					break;
				}
				points.add(new WavePoint(x, y)); // 添加到参考点集合里
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Needs onMeasure to have filled points; with none, get(0) throws.
		wavePath.reset();
		wavePath.moveTo(points.get(0).getX(), points.get(0).getY());// 左波锚点
		int i = 0;
		// An odd point is the control and the next even point the end; with 13 points, i ends at
		// 12.
		for (i = 0; i < points.size() - 2; i = i + 2) {
			wavePath.quadTo(points.get(i + 1).getX(), points.get(i + 1).getY(),
					points.get(i + 2).getX(), points.get(i + 2).getY());
		}
		
		// Runs down to the bottom edge, back to startX and closes, filling the area between curve
		// and bottom.
		wavePath.lineTo(points.get(i).getX(), height);
		wavePath.lineTo(startX, height);
		wavePath.close();
		canvas.drawPath(wavePath, wavePaint);
		canvas.drawText(ArithUtils.formatProject(progress, "#.##") + "%", width/2, baseY - amplitude/2,
				textPaint);
	}

	/**
	 * 继承自 TimerTask
	 */
	class RefreshTask extends TimerTask {

		Handler handler;

		public RefreshTask(Handler handler) {

			this.handler = handler;

		}

		@Override
		public void run() {
			// Runs on the Timer thread and only sends an empty message; the handler decides what
			// each tick does.
			handler.sendMessage(handler.obtainMessage());

		}

	}

	// 封装一个点
	class WavePoint {

		private float x;
		private float y;

		public float getX() {
			return x;
		}

		public void setX(float x) {
			this.x = x;
		}

		public float getY() {
			return y;
		}

		public void setY(float y) {
			this.y = y;
		}

		public WavePoint(float x, float y) {
			this.x = x;
			this.y = y;
		}

	}
}
