/*
 * Makes a ListView measure tall enough for all its rows, so inside a scrolling parent it shows
 * every item instead of scrolling itself.
 */
package com.renterio.and.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 解决冲突 ListView
 * 
 */
public class UnConflictListView extends ListView {

	public UnConflictListView(Context context) {
		super(context);
	}

	public UnConflictListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UnConflictListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 536870911 is the largest size that fits beside a MeasureSpec's mode bits; AT_MOST lets
		// the list grow to its content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
