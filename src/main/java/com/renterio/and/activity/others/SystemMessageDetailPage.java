/*
 * Shows one system message that the caller passes as a Serializable "MESSAGE" extra: its title,
 * content and send time under a "message details" title. The extra is required; without it message
 * is null and initData throws a NullPointerException at the first getter. The back button and the
 * back key both finish with the push-right animation.
 */
package com.renterio.and.activity.others;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.bean.SystemMessage;
import com.renterio.and.util.DateUtil;

public class SystemMessageDetailPage extends BaseActivity {
	
	private TextView titleText;
	private ImageView backButton;
	private TextView messageTitle;
	private TextView messageContent;
	private TextView sendTime;

	@Override
	protected void initData() {
		titleText.setText("消息详情");
		backButton.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		SystemMessage message = (SystemMessage)intent.getSerializableExtra("MESSAGE");
		messageTitle.setText(message.getTitle());
		messageContent.setText(message.getContent());
		// The send time goes through Long.valueOf and then DateUtil with the pattern yyyy-MM-dd
		// HH:mm:ss; the empty-string concatenation turns the result into text.
		sendTime.setText(""+DateUtil.getDateStringForLong(Long.valueOf(message.getSendedtime()), "yyyy-MM-dd HH:mm:ss"));
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected void setupView(View rootView) {
		titleText = (TextView) rootView
				.findViewById(R.id.sub_title_center_tv);
		backButton = (ImageView) rootView
				.findViewById(R.id.sub_title_left_bt);
		messageTitle = (TextView)rootView.findViewById(R.id.tv_title);
		messageContent = (TextView)rootView.findViewById(R.id.message_content);
		sendTime = (TextView)rootView.findViewById(R.id.send_time);
	}

	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.message_detail, null);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.sub_title_left_bt:
			handleBackKey();
			break;
		}
	}

}
