/*
 * Lists five account-setting rows, each with a label and, for some rows, a value taken from the
 * User or a fixed prompt text. Each entry in items is a label, optionally followed by an
 * underscore and a suffix. The suffix only marks that the row starts a new section, which is drawn
 * as a section divider plus a full-width bottom line. Child views are looked up through
 * ViewCacheUtil, which keeps its cache in the row's tag, so recycled rows skip repeated lookups.
 * AccountSettingClickListener handles taps by position, using the shared params map and the
 * callback.
 */
package com.renterio.and.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.User;

import java.util.HashMap;

public class AccountSettingAdapter extends BaseAdapter {
	private String[] items={
		"姓名",
		"账号",
		"托管账号",
		"登录密码_null",
		"托管账号密码",
		};
	private User user;
	private LayoutInflater inflater;
	BaseActivityHandler callback;
	BaseActivity activity;
	HashMap<String, String> params;
	/**
	 * AccountSettingClickListener passes ITEM_ANIM_START and ITEM_ANIM_END as the two request
	 * codes of the password-reset request.
	 */
	protected static final int ITEM_ANIM_START = 6;
	protected static final int ITEM_ANIM_END = 7;
	public AccountSettingAdapter(BaseActivity activity,User user,BaseActivityHandler callback){
		this.activity = activity;
		this.user=user;
		this.inflater=LayoutInflater.from(activity);
		this.callback = callback;
		this.params = activity.getParamsMap();
	}
	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if(view==null){
			view = inflater.inflate(R.layout.acount_setting_item, null);
		}
		View divide = ViewCacheUtil.findViewCached(view, R.id.title);
		View devideBottomLine = ViewCacheUtil.findViewCached(view, R.id.devide_line);
		TextView text = ViewCacheUtil.findViewCached(view, R.id.accout_list_text);
		TextView value = ViewCacheUtil.findViewCached(view, R.id.accout_list_text_value);
		ImageView toRightImage = ViewCacheUtil.findViewCached(view, R.id.toright_array);
		// A recycled row keeps its earlier state, so every visibility and the margin are reset to
		// their defaults before the per-row changes below.
		divide.setVisibility(View.GONE);
		devideBottomLine.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) devideBottomLine.getLayoutParams();
		params.leftMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.dp_16);
		
		toRightImage.setVisibility(View.VISIBLE);
		
		// Example: "登录密码_null" splits into two parts, so row 3 shows only the text before the
		// underscore and gets the divider with a zero margin; every other label splits into one
		// part.
		String[] s = items[position].split("_");
		text.setText(s[0]);
		if(position == 0 || s.length == 2){
			divide.setVisibility(View.VISIBLE);
			params.leftMargin=0;
		}
		
		// Rows 1 and 2 hide the arrow, and AccountSettingClickListener has no action for those
		// positions.
		switch (position) {
		case 0:
			value.setText(user.name);
			break;
		case 1:
			value.setText(user.phone);
			toRightImage.setVisibility(View.INVISIBLE);
			break;
		case 2:
			value.setText(user.thirdAccountName);
			toRightImage.setVisibility(View.INVISIBLE);
			break;
		case 3:
		case 4:
			value.setText("点此可重置");
			break;
		default:
			break;
		}
		AccountSettingClickListener listener = new AccountSettingClickListener(this, position);
		view.setOnClickListener(listener);
		return view;
	}

}
