/*
 * Builds a full-width dropdown from title_popup_layout with five selectable text rows. One
 * PopupClickListener serves all five rows and holds the caller's TextView and Handler. toggle
 * shows the dropdown under an anchor view, or hides it if it is already open. When a row is
 * tapped, the listener stores it in selectedView, closes this window and notifies the handler.
 */
package com.renterio.and.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.renterio.p2p.R;

/**
 * 标题下拉选择弹窗
 * 
 */
public class TitlePopupWindow extends PopupWindow {
	/**
	 * Same values, in the same order, as the message codes PopupClickListener sends for the five
	 * rows.
	 */
	private final static int MSG_DAYS_INVEST = 10;
	private final static int MSG_TOTAL_ASSET = 11;
	private final static int MSG_ASSOON_CAPITAL = 12;
	private final static int MSG_INCOME_CAPITAL = 13;
	private final static int MSG_TOTAL_INVEST = 14;
	private View contentView;
	
	/**
	 * Package-visible so PopupClickListener can set it; null until the first tap.
	 */
	TextView selectedView;
	
	public TitlePopupWindow(Context context, TextView textView, Handler mHandler) {
		super(context);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		WindowManager m = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		// Inflated with no parent, so the popup's size comes from setWidth and setHeight below.
		contentView = inflater.inflate(R.layout.title_popup_layout, null);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key input, so the back key can close it.
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		this.setContentView(contentView);
		
		TextView days_inverst = (TextView) contentView.findViewById(R.id.days_inverst);
		TextView total_asset = (TextView) contentView.findViewById(R.id.total_asset);
		TextView assoon_capital = (TextView) contentView.findViewById(R.id.assoon_capital);
		TextView income_capital = (TextView) contentView.findViewById(R.id.income_capital);
		TextView total_inverst = (TextView) contentView.findViewById(R.id.total_inverst);
		
		// A single instance for all rows; it tells them apart by view id.
		PopupClickListener mPopupClickListener = new PopupClickListener(this, textView, mHandler);
		
		days_inverst.setOnClickListener(mPopupClickListener);
		total_asset.setOnClickListener(mPopupClickListener);
		assoon_capital.setOnClickListener(mPopupClickListener);
		income_capital.setOnClickListener(mPopupClickListener);
		total_inverst.setOnClickListener(mPopupClickListener);
	}
	
	/**
	 * Opens below parent; a second call while open closes it, so one title tap both opens and
	 * closes.
	 */
	public void toggle(View parent){
		if (!this.isShowing()) {
			this.showAsDropDown(parent);
		} else {
			this.dismiss();
		}
	}
}
