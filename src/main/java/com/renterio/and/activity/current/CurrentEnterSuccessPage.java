/*
 * Shows the result of a transfer-in passed as the CurrentEnter extra CURRENTENTER and offers a
 * follow-up action. initData shows success only when isOk is true and count is at most maxCount,
 * and shows failure otherwise. onClick repeats that test to choose between a share request to
 * SHARE_URL and opening HomeActivity. Share replies reach EnterSuccessShareHandler as MSG_SUCCESS
 * or MSG_FAILURE. The result code is 21 after the current-asset link or a back press with isOk,
 * and 22 on back otherwise.
 */
package com.renterio.and.activity.current;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.bean.CurrentEnter;

import java.util.HashMap;

public class CurrentEnterSuccessPage extends BaseActivity implements
		View.OnClickListener {

	private SubTitleBar subTitleBar;
	private Button shareButton;
	private HashMap<String, String> requestParams;
	private ImageView iconView;
	private TextView msgText, reasonText, tipsText, currentAssertText;
	private final static int MSG_SUCCESS = 0;
	private final static int MSG_FAILURE = 1;
	private CurrentEnter enterInfo;
	private LinearLayout showLayout;

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.current_enter_success_layout, null);
	}

	@Override
	protected void setupView(View v) {
		subTitleBar = new EnterSuccessViewHolder(this, v);
		subTitleBar.setCenterText("转入成功");
		subTitleBar.hideButtons().leftButton.setVisibility(View.VISIBLE);
		shareButton = (Button) v.findViewById(R.id.btn_share);
		iconView = (ImageView) v.findViewById(R.id.iv_icon);
		msgText = (TextView) v.findViewById(R.id.tv_msg);
		reasonText = (TextView) v.findViewById(R.id.tv_reason);
		tipsText = (TextView) v.findViewById(R.id.tv_tips_1);
		showLayout = (LinearLayout) v.findViewById(R.id.ll_isshow);
		currentAssertText = (TextView) v.findViewById(R.id.tv_current_assert);


	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.btn_share:
				// The shown result decides the button's role: share on success, otherwise open HomeActivity
				// with radio_btn2 as BUTTON.
				if (enterInfo.isOk() && enterInfo.getCount() <= enterInfo.getMaxCount()) {
					submitEnter();
				} else {
					startActivityWithTransition(new Intent(CurrentEnterSuccessPage.this,HomeActivity.class)
					.putExtra("BUTTON",R.id.radio_btn2), R.anim.push_left_in, R.anim.push_left_out, true);
					
				}
				break;
			case R.id.tv_current_assert:
				// 21 is the same code a back press returns for an ok result.
				setResult(21);
				finish();
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				break;

			}
		}

	}

	protected void submitEnter() {
		requestParams = getParamsMap();
		requestParams.put("type", "inProjectX");
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.SHARE_URL, handler,
				MSG_SUCCESS, MSG_FAILURE, true, false, false);
	}

	@Override
	protected void initListeners() {
		shareButton.setOnClickListener(this);
		currentAssertText.setOnClickListener(this);
		handler = new EnterSuccessShareHandler(this, this);
	}

	@Override
	protected void initData() {
		requestParams = getParamsMap();
		// The intent must carry CURRENTENTER; enterInfo is read without a null check here, in
		// onClick and on back.
		enterInfo = (CurrentEnter)getIntent().getSerializableExtra("CURRENTENTER");
		if(enterInfo.isOk()){
			if(enterInfo.getCount()<=enterInfo.getMaxCount()){
				showSuccess();
			}else{
				showFailure();
			}
		}else{
			showFailure();
		}
	}

	private void showFailure() {
		iconView.setImageResource(R.drawable.daku);
		msgText.setText("转入失败！");
		// The reason text comes straight from the extra's codeDesc.
		reasonText.setText(enterInfo.codeDesc);
		shareButton.setText("看看其他项目");
		tipsText.setText("如有疑问，欢迎拨打客服电话：" + AppConfig.SERVICE_PHONE_DISPLAY);
		// Taps on the tips line go to EnterSuccessCallClickListener.
		tipsText.setOnClickListener(new EnterSuccessCallClickListener(this));
		// The tips block is always shown on failure, but on success only near the limit.
		showLayout.setVisibility(View.VISIBLE);
	}

	private void showSuccess() {
		iconView.setImageResource(R.drawable.kaixin);
		msgText.setText("转入成功！");
		reasonText.setText("明日即可查看今日收益");
		shareButton.setText("炫耀一下");
		
			// Warns when two or fewer transfers remain. With maxCount 10, count 8 shows 2 left and
			// count 7 shows nothing; a count equal to maxCount shows 0.
			if(enterInfo.getCount()>=(enterInfo.getMaxCount()-2))
			{
				tipsText.setText("由于您操作过于频繁，处于安全考虑，您今日可转入次数还剩  "+( enterInfo.getMaxCount()-enterInfo.getCount())+" 次");
				showLayout.setVisibility(View.VISIBLE);
			}
		
		
		
	}
	

	@Override
	protected void handleBackKey() {
		// Only isOk decides the code, so an ok result whose count exceeds maxCount, shown as a
		// failure, still returns 21.
		if(enterInfo.isOk()){
			setResult(21);
		}else{
			setResult(22);
		}
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
