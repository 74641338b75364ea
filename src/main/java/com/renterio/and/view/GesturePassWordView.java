package com.renterio.and.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renterio.and.AppConfig;
import com.renterio.and.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 九宫格手势密码。手指连过的点按顺序组成密码串，点编号为 1-9（从左到右、从上到下），
 * 例如 "L" 形为 "14789"。松手时连了至少4个点回调 onPasswordEntered，否则回调 onPasswordError。
 * 保存的手势（已经过 MD5）存放在 AppConfig.GESTURE_PASSWORD_KEY 下。
 */
public class GesturePassWordView extends View {

	/** 至少连接的点数 */
	private static final int MIN_POINTS = 4;
	/** 出错时红色轨迹保留的时间(ms) */
	private static final long ERROR_DISPLAY_TIME = 800;

	private static final int NORMAL_COLOR = Color.argb(0x99, 0xFF, 0xFF, 0xFF);
	private static final int SELECTED_COLOR = Color.rgb(0x3A, 0xA6, 0xE6);
	private static final int ERROR_COLOR = Color.rgb(0xF2, 0x4B, 0x4B);

	private final SlidePoint[] points = new SlidePoint[9];
	private final List<SlidePoint> selected = new ArrayList<SlidePoint>();
	private float radius;
	private float moveX;
	private float moveY;
	private boolean moving;
	private boolean error;
	private boolean inputEnabled = true;

	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Timer timer = new Timer(true);
	private RedrawTask redrawTask;
	private GestureInputListener listener;

	public GesturePassWordView(Context context) {
		this(context, null);
	}

	public GesturePassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < points.length; i++) {
			points[i] = new SlidePoint();
			points[i].index = i + 1;
		}
		float density = getResources().getDisplayMetrics().density;
		circlePaint.setStrokeWidth(2 * density);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(3 * density);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
		if (size == 0) {
			size = Math.max(getMeasuredWidth(), getMeasuredHeight());
		}
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float cell = Math.min(w, h) / 3f;
		float left = (w - cell * 3) / 2;
		float top = (h - cell * 3) / 2;
		radius = cell / 4;
		for (int i = 0; i < points.length; i++) {
			points[i].x = left + cell * (i % 3) + cell / 2;
			points[i].y = top + cell * (i / 3) + cell / 2;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int color = error ? ERROR_COLOR : SELECTED_COLOR;
		// 连线
		linePaint.setColor(color);
		for (int i = 1; i < selected.size(); i++) {
			SlidePoint a = selected.get(i - 1);
			SlidePoint b = selected.get(i);
			canvas.drawLine(a.x, a.y, b.x, b.y, linePaint);
		}
		if (moving && !selected.isEmpty()) {
			SlidePoint last = selected.get(selected.size() - 1);
			canvas.drawLine(last.x, last.y, moveX, moveY, linePaint);
		}
		// 圆圈：未选中为空心，选中的画外圈和实心圆点
		for (SlidePoint point : points) {
			boolean isSelected = selected.contains(point);
			circlePaint.setStyle(Paint.Style.STROKE);
			circlePaint.setColor(isSelected ? color : NORMAL_COLOR);
			canvas.drawCircle(point.x, point.y, radius, circlePaint);
			if (isSelected) {
				circlePaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(point.x, point.y, radius / 3, circlePaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled) {
			return true;
		}
		moveX = event.getX();
		moveY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			cancelRedraw();
			resetState();
			moving = true;
			addPointAt(moveX, moveY);
			break;
		case MotionEvent.ACTION_MOVE:
			addPointAt(moveX, moveY);
			break;
		case MotionEvent.ACTION_UP:
			moving = false;
			if (!selected.isEmpty()) {
				String pattern = getPattern();
				if (listener != null) {
					if (selected.size() < MIN_POINTS) {
						listener.onPasswordError(pattern);
					} else {
						listener.onPasswordEntered(pattern);
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			resetState();
			break;
		}
		invalidate();
		return true;
	}

	private void addPointAt(float x, float y) {
		for (SlidePoint point : points) {
			float dx = point.x - x;
			float dy = point.y - y;
			if (dx * dx + dy * dy <= radius * radius && !selected.contains(point)) {
				selected.add(point);
				return;
			}
		}
	}

	private String getPattern() {
		StringBuilder sb = new StringBuilder();
		for (SlidePoint point : selected) {
			sb.append(point.index);
		}
		return sb.toString();
	}

	public void setOnCompleteListener(GestureInputListener listener) {
		this.listener = listener;
	}

	/** 清掉轨迹，回到初始状态（RedrawTask 在计时线程里调用它） */
	void resetState() {
		selected.clear();
		moving = false;
		error = false;
		inputEnabled = true;
	}

	private void cancelRedraw() {
		if (redrawTask != null) {
			redrawTask.cancel();
			redrawTask = null;
		}
	}

	/** 马上清掉轨迹 */
	public void clearPattern() {
		cancelRedraw();
		resetState();
		invalidate();
	}

	/** 输入正确后清掉轨迹 */
	public void resetGesture() {
		clearPattern();
	}

	/** 输入错误：轨迹变红保留一会儿再清掉，其间不接受输入 */
	public void clearPassword() {
		cancelRedraw();
		error = true;
		inputEnabled = false;
		invalidate();
		redrawTask = new RedrawTask(this);
		timer.schedule(redrawTask, ERROR_DISPLAY_TIME);
	}

	/** 保存手势（已经过 MD5） */
	public void savePattern(String pattern) {
		setPassword(pattern);
	}

	/** 设置保存的手势，null 表示清除 */
	public void setPassword(String password) {
		PreferencesUtils.putString(getContext(), AppConfig.GESTURE_PASSWORD_KEY, password);
	}

	/** 与保存的手势比较（参数已经过 MD5） */
	public boolean verifyPassword(String password) {
		String saved = PreferencesUtils.getString(getContext(), AppConfig.GESTURE_PASSWORD_KEY);
		return saved != null && saved.equals(password);
	}

	/**
	 * 手势输入结果。连了至少4个点为 onPasswordEntered，否则为 onPasswordError；参数为原始密码串。
	 */
	public interface GestureInputListener {
		void onPasswordEntered(String password);

		void onPasswordError(String password);
	}
}
