/*
 * Part of the stand-in for the pull-to-refresh library (a repackaged Android-PullToRefresh that no
 * registry serves): the header or footer that PullToRefreshBase shows while it is pulled. Its
 * inner frame has the id fl_inner and its second line the id pull_to_refresh_sub_text, because the
 * app's pages look these up to colour the frame and to show the last refresh time.
 */
package com.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

class LoadingLayout extends FrameLayout implements ILoadingLayout {

	static final int STATE_PULL = 0;
	static final int STATE_RELEASE = 1;
	static final int STATE_REFRESHING = 2;

	private final TextView labelText;
	private final TextView subText;
	private final int contentHeight;
	private CharSequence pullLabel;
	private CharSequence releaseLabel;
	private CharSequence refreshingLabel;
	private int state = STATE_PULL;

	LoadingLayout(Context context, boolean header) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		contentHeight = (int) (60 * density);
		if (header) {
			pullLabel = "下拉刷新";
			releaseLabel = "松开刷新";
			refreshingLabel = "正在刷新...";
		} else {
			pullLabel = "上拉加载更多";
			releaseLabel = "松开加载更多";
			refreshingLabel = "正在加载...";
		}

		FrameLayout inner = new FrameLayout(context);
		inner.setId(R.id.fl_inner);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		labelText = new TextView(context);
		labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		labelText.setTextColor(Color.GRAY);
		labelText.setGravity(Gravity.CENTER);
		subText = new TextView(context);
		subText.setId(R.id.pull_to_refresh_sub_text);
		subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		subText.setTextColor(Color.GRAY);
		subText.setGravity(Gravity.CENTER);
		texts.addView(labelText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		texts.addView(subText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		inner.addView(texts, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// The header's frame sits at its bottom edge and the footer's at its top edge, so the part
		// nearest the content shows first while the pull is short.
		addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight,
				header ? Gravity.BOTTOM : Gravity.TOP));
		showLabel();
	}

	/** The pull distance past which a release starts a refresh, and the height kept while refreshing. */
	int getContentHeight() {
		return contentHeight;
	}

	void setState(int state) {
		this.state = state;
		showLabel();
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
		showLabel();
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
		showLabel();
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
		showLabel();
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		subText.setText(label);
	}

	private void showLabel() {
		switch (state) {
		case STATE_RELEASE:
			labelText.setText(releaseLabel);
			break;
		case STATE_REFRESHING:
			labelText.setText(refreshingLabel);
			break;
		default:
			labelText.setText(pullLabel);
			break;
		}
	}
}
