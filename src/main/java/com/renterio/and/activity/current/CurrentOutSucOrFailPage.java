/*
 * Shows the result of a transfer out: the title comes from the "TITLE" extra and the body text
 * from the "CONTENT" extra. When the title is exactly "转出成功", the bottom contact area is hidden.
 * Any other title shows the phone and chat shortcuts. setupView binds the views, initListeners
 * routes four of them to onClick, and initData fills them through showResult, so setupView must
 * run before initData. The confirm button and back both leave through handleBackKey with a
 * right-slide animation. The asset text opens CurrentHost with a left-slide animation.
 */
package com.renterio.and.activity.current;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.activity.base.TitleBar;
import com.renterio.and.bean.ConstantDataUnit;
import com.renterio.and.util.EaseHXUtils;
import com.renterio.and.util.IntentUtil;

import java.util.HashMap;

public class CurrentOutSucOrFailPage extends BaseActivity implements View.OnClickListener {

	private TitleBar titleBar;
	private Button shareButton;// 确定按钮
	private TextView reasonText, teleText, qqText,currentAssertText;// 失败原因/
	private LinearLayout bottomLayout;
	private HashMap<String, String> extras;
	private String title;
	private String content;

	@Override
	protected View createView(LayoutInflater layout) {
		return layout.inflate(R.layout.current_out_sucorfail_layout, null);
	}

	@Override
	protected void setupView(View view) {
		// Only the back view acts; the right and left title-bar callbacks are empty.
		titleBar = new TitleBar(view) {

			@Override
			protected void onBackClick(View view) {
				handleBackKey();
			}

			@Override
			protected void onRightClick(View view) {

			}

			@Override
			protected void onLeftClick(View view) {
			}
		};
		// Cleared here and replaced by showResult with the intent title.
		titleBar.setTitle("");
		titleBar.resetViews();
		titleBar.backView.setVisibility(View.VISIBLE);
		shareButton = (Button) view.findViewById(R.id.btn_share);
		reasonText = (TextView) view.findViewById(R.id.tv_reason);
		bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
		currentAssertText = (TextView) view
				.findViewById(R.id.tv_current_assert);
		teleText = (TextView) view.findViewById(R.id.tv_tele);
		qqText = (TextView) view.findViewById(R.id.tv_qq);
	}
	

	@Override
	public void onClick(View v) {
		// Guards against a null view, because v.getId() would throw on it.
		if (v != null) {
			switch (v.getId()) {
			case R.id.tv_tele:
				// The phone number comes from constant data under the key "cl_kfdh"; if no entry
				// is found, the tap does nothing.
				ConstantDataUnit dataUnit =	getConstantData("cl_kfdh");
				if(dataUnit!=null){
					IntentUtil.CallPhone(CurrentOutSucOrFailPage.this,dataUnit.getVal());
				}
				break;
			case R.id.tv_qq:
				// 跳转聊天页，并会先登陆服务器
				EaseHXUtils utils = new EaseHXUtils();
	        	// A new EaseHXUtils on each tap, so the progress dialog it creates belongs only to
	        	// that tap.
	        	utils.startEaseChat(context);
				break;
			case R.id.btn_share:
				// The confirm button leaves with handleBackKey()'s right-slide animation.
				this.handleBackKey();
				break;
			case R.id.tv_current_assert:
				// An explicit intent to CurrentHost in this package; the page passes no extras to
				// it.
				Intent intent = new Intent();
				intent.setClass(CurrentOutSucOrFailPage.this, CurrentHost.class);
				startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, true);
				break;
			
			default:
				break;
			}
		}
	}

	@Override
	protected void initListeners() {
		shareButton.setOnClickListener(this);
		currentAssertText.setOnClickListener(this);
		teleText.setOnClickListener(this);
		qqText.setOnClickListener(this);
		// No message type is handled here; every message falls through to BaseActivityHandler.
		handler = new BaseActivityHandler(this) {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	protected void initData() {
		// extras is filled here but nothing else in this class reads it.
		extras = getParamsMap();
		title = getIntent().getStringExtra("TITLE");
		content = getIntent().getStringExtra("CONTENT");
		showResult();
	}

	/**
	 * Needs titleBar, reasonText and bottomLayout from setupView.
	 */
	private void showResult() {
		titleBar.setTitle(title);
		reasonText.setText(content);
		// The constant comes first, so a null title compares false and shows the bottom area
		// instead of throwing. For example, a title of "转出成功" gives GONE, while "转出失败" or no title
		// gives VISIBLE.
		if ("转出成功".equals(title)) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void handleBackKey() {
		// finish() comes first, and then the override sets the exit transition for this finish.
		finish();
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

}
