package com.renterio.and.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.lang.ref.WeakReference;

/**
 * 视图工具
 */
public class ViewUtils {

	/** 同一个控件两次点击间隔小于此值(ms)时算作连击 */
	private static final long FAST_CLICK_INTERVAL = 500;

	public static long lastClickTime;
	private static WeakReference<View> lastClickView;

	/**
	 * 是否在同一个控件上快速连击。例如同一按钮 300ms 内点两次，第二次返回 true；点另一个按钮不受影响。
	 */
	public static boolean isFastDoubleClick(View view) {
		long time = System.currentTimeMillis();
		boolean fast = lastClickView != null && lastClickView.get() == view
				&& time - lastClickTime < FAST_CLICK_INTERVAL;
		lastClickTime = time;
		lastClickView = new WeakReference<View>(view);
		return fast;
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 标签切换时，选中的标签文字加粗，其他标签恢复正常。
	 */
	public static void onCheckedChanged(Context context, RadioGroup group, int checkedId) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				((RadioButton) child).setTypeface(null,
						child.getId() == checkedId ? Typeface.BOLD : Typeface.NORMAL);
			}
		}
	}
}
