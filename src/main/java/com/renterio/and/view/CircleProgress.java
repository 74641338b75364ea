package com.renterio.and.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上按 mainProgress / maxProgress 画出彩色圆弧，从12点方向顺时针。
 * 进度以万分之一为单位，maxProgress 为 10000，例如 2550 表示 25.5%。
 * setMaxSetProgress 让进度从 0 一格一格地走到目标值。
 */
public class CircleProgress extends View {

	private static final int DEFAULT_MAX_PROGRESS = 10000;
	/** 动画一帧的间隔(ms) */
	private static final long FRAME_INTERVAL = 16;
	/** 动画大约走多少帧 */
	private static final int FRAME_COUNT = 60;

	private int mMaxProgress = DEFAULT_MAX_PROGRESS;
	private int mainProgress;
	/** 动画要走到的进度 */
	int targetProgress;

	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private ProgressState progressState;

	public CircleProgress(Context context) {
		this(context, null);
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		float strokeWidth = 3 * getResources().getDisplayMetrics().density;
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeWidth(strokeWidth);
		backgroundPaint.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setColor(Color.rgb(0xFF, 0x8A, 0x00));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = progressPaint.getStrokeWidth() / 2;
		oval.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half,
				getHeight() - getPaddingBottom() - half);
		canvas.drawArc(oval, 0, 360, false, backgroundPaint);
		float sweep = 360f * mainProgress / mMaxProgress;
		if (sweep > 0) {
			canvas.drawArc(oval, -90, sweep, false, progressPaint);
		}
	}

	public void setMainProgress(int progress) {
		mainProgress = Math.max(0, Math.min(progress, mMaxProgress));
		invalidate();
	}

	public int getmMaxProgress() {
		return mMaxProgress;
	}

	/** 从 0 开始以动画走到 progress */
	public void setMaxSetProgress(int progress) {
		if (progressState != null) {
			progressState.stop();
		}
		targetProgress = Math.max(0, Math.min(progress, mMaxProgress));
		if (targetProgress > 0) {
			progressState = new ProgressState(this);
			progressState.start();
		} else {
			setMainProgress(0);
		}
	}

	/** 进度圆弧的颜色 */
	public void setPaintColor(int color) {
		progressPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (progressState != null) {
			progressState.stop();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * 动画状态。后台线程每帧发出一批 0x10 消息，ProgressHandler 每收到一条把进度加一；
	 * 上一批处理完才发下一批，到达 targetProgress 时停止。
	 */
	static class ProgressState implements Runnable {
		final CircleProgress circleProgress;
		volatile boolean running;
		volatile float progress;
		long lastTickTime;
		private final Handler handler;

		ProgressState(CircleProgress circleProgress) {
			this.circleProgress = circleProgress;
			this.handler = new ProgressHandler(this);
		}

		void start() {
			running = true;
			progress = 0;
			lastTickTime = System.currentTimeMillis();
			Thread thread = new Thread(this, "CircleProgress");
			thread.setDaemon(true);
			thread.start();
		}

		void stop() {
			running = false;
		}

		@Override
		public void run() {
			int step = Math.max(1, circleProgress.targetProgress / FRAME_COUNT);
			int sent = 0;
			while (running && sent < circleProgress.targetProgress) {
				if (progress >= sent) {
					int count = Math.min(step, circleProgress.targetProgress - sent);
					for (int i = 0; i < count; i++) {
						handler.sendEmptyMessage(0x10);
					}
					sent += count;
				}
				try {
					Thread.sleep(FRAME_INTERVAL);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
