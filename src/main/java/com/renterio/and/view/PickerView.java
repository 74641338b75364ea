package com.renterio.and.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 上下滑动的选择器：选中项在中间，字最大最深，越往上下越小越淡。
 * 松手后由 PickerScrollHandler 把偏移慢慢归零，停下时通知 PickerSelectListener。
 */
public class PickerView extends View {

	/** 中间项与其他项的字号(sp) */
	private static final float MAX_TEXT_SIZE_SP = 20f;
	private static final float MIN_TEXT_SIZE_SP = 14f;
	/** 每项占的高度是中间字号的倍数 */
	private static final float ITEM_HEIGHT_SCALE = 2.4f;
	/** 回弹一步的间隔(ms) */
	private static final long SCROLL_PERIOD = 10;

	private List<String> data = new ArrayList<String>();
	private int selectedIndex;
	/** 手指拖动的偏移(px)，向下为正 */
	float scrollOffset;
	TimerTask scrollTask;
	private Timer timer;
	private final Handler scrollHandler = new PickerScrollHandler(this);
	private PickerSelectListener selectListener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float maxTextSize;
	private float minTextSize;
	private float lastDownY;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MAX_TEXT_SIZE_SP,
				getResources().getDisplayMetrics());
		minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
				getResources().getDisplayMetrics());
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.rgb(0x33, 0x33, 0x33));
	}

	/** 设置选项，默认选中中间那一项 */
	public void setData(List<String> data) {
		this.data = data;
		selectedIndex = data.size() / 2;
		scrollOffset = 0;
		invalidate();
	}

	public void setOnSelectListener(PickerSelectListener listener) {
		this.selectListener = listener;
	}

	private float itemHeight() {
		return maxTextSize * ITEM_HEIGHT_SCALE;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data.isEmpty()) {
			return;
		}
		float centerY = getHeight() / 2f;
		float itemHeight = itemHeight();
		int visible = (int) (getHeight() / itemHeight / 2) + 1;
		for (int i = selectedIndex - visible; i <= selectedIndex + visible; i++) {
			if (i < 0 || i >= data.size()) {
				continue;
			}
			float y = centerY + (i - selectedIndex) * itemHeight + scrollOffset;
			float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
			paint.setTextSize(maxTextSize - (maxTextSize - minTextSize) * distance);
			paint.setAlpha((int) (255 * (1f - 0.7f * distance)));
			Paint.FontMetrics fm = paint.getFontMetrics();
			float baseline = y - (fm.ascent + fm.descent) / 2;
			canvas.drawText(data.get(i), getWidth() / 2f, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			cancelScrollTask();
			lastDownY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastDownY;
			lastDownY = event.getY();
			float half = itemHeight() / 2;
			// 拖过半项就换一项：向下拖选上一项，向上拖选下一项，两头不再移动
			while (scrollOffset > half && selectedIndex > 0) {
				selectedIndex--;
				scrollOffset -= itemHeight();
			}
			while (scrollOffset < -half && selectedIndex < data.size() - 1) {
				selectedIndex++;
				scrollOffset += itemHeight();
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			cancelScrollTask();
			scrollTask = new ScrollTask(scrollHandler);
			if (timer == null) {
				timer = new Timer(true);
			}
			timer.schedule(scrollTask, 0, SCROLL_PERIOD);
			break;
		}
		return true;
	}

	private void cancelScrollTask() {
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}
	}

	/** 回弹结束，通知当前选中项 */
	void onScrollStopped() {
		if (selectListener != null && !data.isEmpty()) {
			selectListener.onSelect(data.get(selectedIndex), selectedIndex);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		cancelScrollTask();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	private static class ScrollTask extends TimerTask {
		private final Handler handler;

		ScrollTask(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}

	public interface PickerSelectListener {
		void onSelect(String text, int selectedIndex);
	}
}
