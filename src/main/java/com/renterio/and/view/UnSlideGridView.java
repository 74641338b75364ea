/*
 * A GridView that swallows move events, so dragging never scrolls it.
 */
package com.renterio.and.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class UnSlideGridView extends GridView {

	public UnSlideGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UnSlideGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnSlideGridView(Context context) {
		super(context);
	}

	/**
	 * 设置不滚动
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true reports the move as handled; down and up still reach super, so item
		// clicks keep working.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;// 禁止Gridview进行滑动
		}
		return super.dispatchTouchEvent(ev);
	}
}
