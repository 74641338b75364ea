/*
 * Holds the sub-title bar views found by id under a given root and routes their clicks to three
 * abstract hooks. The constructor looks up the views and registers the bar itself as their
 * listener. onClick sends either left view to onLeftClick, either right view to onRightClick, and
 * the center text to onCenterClick. Every setter returns this, so calls chain, as in
 * hideButtons().leftButton.
 */
package com.renterio.and.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.util.LogUtil;

public abstract class SubTitleBar implements View.OnClickListener {
	public RelativeLayout titleLayout;
	public ImageView leftButton;
	public TextView leftText;
	public TextView centerText;
	public ImageView rightButton;
	public TextView rightText;
	private View bottomLine;

	public SubTitleBar(View v) {
		titleLayout = (RelativeLayout) v.findViewById(R.id.sub_title_rl);
		leftButton = (ImageView) v.findViewById(R.id.sub_title_left_bt);
		leftText = (TextView) v.findViewById(R.id.sub_title_left_tv);
		centerText = (TextView) v.findViewById(R.id.sub_title_center_tv);
		rightButton = (ImageView) v.findViewById(R.id.sub_title_right_bt);
		rightText = (TextView) v.findViewById(R.id.sub_title_right_tv);
		bottomLine = v.findViewById(R.id.sub_title_bottom_line);
		// Registered from the constructor, so a subclass's own fields are not yet set at this
		// point; the hooks run only later, on a click.
		setClickListener(this);
	}

	public SubTitleBar showBottomLine() {
		bottomLine.setVisibility(View.VISIBLE);
		return this;
	}

	public SubTitleBar hideBottomLine() {
		bottomLine.setVisibility(View.GONE);
		return this;
	}

	/**
	 * Hides both the left and right image and text; the center text and bottom line stay as they
	 * were.
	 */
	public SubTitleBar hideButtons() {
		leftButton.setVisibility(View.GONE);
		leftText.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		return this;
	}

	public SubTitleBar showButtons() {
		leftButton.setVisibility(View.VISIBLE);
		leftText.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.VISIBLE);
		return this;
	}

	public SubTitleBar setClickListener(View.OnClickListener l) {
		// When sub_title_rl is absent from the root, no listener is attached and the bar gets no
		// clicks.
		if (titleLayout != null) {
			leftButton.setOnClickListener(l);
			leftText.setOnClickListener(l);
			centerText.setOnClickListener(l);
			rightButton.setOnClickListener(l);
			rightText.setOnClickListener(l);
		}
		return this;
	}

	public SubTitleBar setBarColor(int color) {
		titleLayout.setBackgroundColor(color);
		return this;
	}

	public SubTitleBar setTitleColor(int color) {
		leftText.setTextColor(color);
		centerText.setTextColor(color);
		rightText.setTextColor(color);
		return this;
	}

	public SubTitleBar setCenterText(String text) {
		centerText.setText(text);
		return this;
	}

	public SubTitleBar setLeftText(String text) {
		leftText.setText(text);
		return this;
	}

	public SubTitleBar setRightText(String text) {
		rightText.setText(text);
		return this;
	}

	@Override
	public void onClick(View v) {
		LogUtil.info("subtitle click " + v.getId());
		// Ids other than the five bar views fall through with no action.
		switch (v.getId()) {
		case R.id.sub_title_left_bt:
		case R.id.sub_title_left_tv: {
			onLeftClick(v);
			break;
		}
		case R.id.sub_title_right_bt:
		case R.id.sub_title_right_tv: {
			onRightClick(v);
			break;
		}
		case R.id.sub_title_center_tv: {
			onCenterClick(v);
			break;
		}
		}
	}

	protected abstract void onCenterClick(View v);

	protected abstract void onRightClick(View v);

	protected abstract void onLeftClick(View v);
}
