package com.view.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renterio.and.util.ViewUtils;
import com.view.wheel.WheelView;

/**
 * 底部弹出的选择框：标题栏（取消、标题、确定）下面是一个滚轮，点确定时把滚轮当前项交给调用方。
 */
abstract class WheelPopUpWindow extends PopupWindow {

	protected final WheelView wheelView;
	private Runnable confirm;

	WheelPopUpWindow(Activity activity, String title) {
		super(activity);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(activity);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		int pad = ViewUtils.dip2px(activity, 12);
		bar.setPadding(pad, pad, pad, pad);
		TextView cancel = text(activity, "取消", Gravity.LEFT);
		TextView titleText = text(activity, title, Gravity.CENTER);
		TextView ok = text(activity, "确定", Gravity.RIGHT);
		bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
		bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		content.addView(bar);
		wheelView = new WheelView(activity);
		content.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewUtils.dip2px(activity, 200)));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (confirm != null) {
					confirm.run();
				}
			}
		});
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	private static TextView text(Activity activity, String text, int gravity) {
		TextView view = new TextView(activity);
		view.setText(text);
		view.setTextSize(16);
		view.setGravity(gravity);
		return view;
	}

	/** 在 parent 上按 gravity、x、y 弹出，点确定时执行 confirm */
	void showAt(Runnable confirm, View parent, int gravity, int x, int y) {
		this.confirm = confirm;
		showAtLocation(parent, gravity, x, y);
	}
}
