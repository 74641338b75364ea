package com.view.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renterio.and.util.StringUtils;

/**
 * 带固定月份栏的列表：顶部固定显示第一个可见行所属的月份。行里月份栏（与固定栏同一个 id）的 tag 是该行的月份；
 * 还没有行时显示 setHeaderViewTextAndState 给的月份。
 */
public class MyListView extends ListView {

	private View headerView;
	private TextView headerText;
	private int textId;
	private boolean headerViewVisible;
	private String headerTextValue;

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 固定栏用 layout 布局，月份写在其中的 textId */
	public void setPinnedHeaderView(Activity activity, int layout, int textId) {
		this.textId = textId;
		headerView = View.inflate(activity, layout, null);
		headerText = (TextView) headerView.findViewById(textId);
	}

	public void setmHeaderViewVisible(boolean visible) {
		headerViewVisible = visible;
		invalidate();
	}

	/** 行的月份；state 为 1 时这一行显示月份栏 */
	public void setHeaderViewTextAndState(String text, int state) {
		if (state == 1 || StringUtils.isEmpty(headerTextValue)) {
			headerTextValue = text;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerView == null || !headerViewVisible || getAdapter() == null || getAdapter().isEmpty()) {
			return;
		}
		String text = headerTextValue;
		View first = getChildAt(0);
		View month = first == null ? null : first.findViewById(textId);
		if (month != null && month.getTag() != null) {
			text = String.valueOf(month.getTag());
		}
		if (StringUtils.isEmpty(text)) {
			return;
		}
		headerText.setText(text);
		headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
		drawChild(canvas, headerView, getDrawingTime());
	}
}
