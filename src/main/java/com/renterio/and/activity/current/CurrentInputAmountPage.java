/*
 * Collects an amount to move into a demand product and checks it before asking the user to
 * confirm. initData reads the CurrentProject from the launching intent, requests the user's asset
 * data and fills the limit text, hint and agreement link from the project. The enter button runs
 * its checks in a fixed order: a non-zero number, cap already reached, project minimum, room left
 * in the project, then available balance. Only an amount that passes every check opens the
 * confirmation prompt. Each request method clears and refills the one params map, so the map only
 * ever holds the latest request.
 */
package com.renterio.and.activity.current;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.Constants;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.bean.CurrentProject;
import com.renterio.and.bean.UserAsset;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

import java.util.HashMap;

public class CurrentInputAmountPage extends BaseActivity implements View.OnClickListener {

	private TextView amountMsgView;
	private TextView canEnterMoneyView;
	private EditText amountEdit;

	/**
	 * Read by the fill-all and balance steps; while it is null the fill-all button does nothing,
	 * and a valid amount gets neither the recharge prompt nor the confirmation prompt.
	 */
	UserAsset userAsset;
	TextView availableMoneyView;

	private CurrentProject currentProject;

	private Button enterButton;
	private Button allEnterButton;
	private HashMap<String, String> requestParams;

	private SubTitleBar titleBar;

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.input_current_amount_layout, null);
	}

	@Override
	protected void setupView(View view) {
		titleBar = new AmountInViewHolder(this, view);
		titleBar.setCenterText("转入活期");
		titleBar.hideButtons();
		titleBar.leftButton.setImageDrawable(getResources().getDrawable(R.drawable.leftback));
		titleBar.leftButton.setVisibility(View.VISIBLE);
		availableMoneyView = (TextView) view.findViewById(R.id.tv_available_money);
		amountEdit = (EditText) view.findViewById(R.id.input_amount_edit);
		allEnterButton = (Button) view.findViewById(R.id.all_enter_btn);
		canEnterMoneyView = (TextView) view.findViewById(R.id.tv_can_enter_money);
		enterButton = (Button) view.findViewById(R.id.btn_enter);
		amountMsgView = (TextView) view.findViewById(R.id.tv_amount_msg);
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.sub_title_left_bt:
				handleBackKey();
				break;
			// Opens the agreement page at BASE_URL + "/app2/" + the project's contract method,
			// with the token as a query parameter; refreshProjectView hides this link when that
			// method is empty.
			case R.id.sub_title_right_tv: {
				Intent intent = new Intent(context, WebViewPage.class);
				intent.putExtra("title", "服务协议");
				intent.putExtra("url", Constants.BASE_URL + "/app2/" + currentProject.getContractDemoMethod() + "?token="
						+ getToken());
				startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
			}
				break;
			// Fills the field with the smaller of the room left and the available balance, then
			// moves the cursor to the end. With room 5000 and balance 1200 the field gets 1200;
			// with room 800 it gets 800. Room of 0 or no asset data leaves the field as it is.
			case R.id.all_enter_btn:
				if (currentProject.getInAmount() != 0 && userAsset != null) {
					if (currentProject.getInAmount() >= userAsset.avaliable) {
						amountEdit.setText(ArithUtils.coverMoney(userAsset.avaliable + ""));
						amountEdit.setSelection(ArithUtils.coverMoney(userAsset.avaliable + "").length());
					} else {
						amountEdit.setText(ArithUtils.coverMoney(currentProject.getInAmount() + ""));
						amountEdit.setSelection(ArithUtils.coverMoney(currentProject.getInAmount() + "").length());
					}
				}
				break;
			case R.id.btn_enter:
				if (!ViewUtils.isFastDoubleClick(v)) {
					String amountText = amountEdit.getText().toString().trim();
					// Blank, non-numeric or zero text stops here, so every Double.parseDouble
					// below gets text that has already parsed once.
					if (StringUtils.isEmpty(amountText) || isZeroOrUnparseable(amountText)) {
						showToast("请输入转入金额");
						return;
					}
					if (currentProject != null) {
						// Room of 0 means the cap is reached. This is tested before the minimum,
						// so a full account gets the cap message whatever amount is typed.
						if (0d == currentProject.getInAmount()) {
							showToast("您的活期资产已达" + ArithUtils.coverMoney(currentProject.getMaxInAmount() + "") + "上限");
						} else if (currentProject.getMinInAmount() != 0d
								&& Double.parseDouble(amountText) < currentProject.getMinInAmount()) {
							showToast("转入金额" + ArithUtils.coverMoney(currentProject.getMinInAmount() + "") + "元起");
						} else if (Double.parseDouble(amountText) > currentProject.getInAmount()) {
							showToast("最高转入" + ArithUtils.coverMoneyComma(currentProject.getInAmount() + "") + "元");
						} else if (userAsset != null) {
							if (Double.parseDouble(amountText) > userAsset.avaliable) {
								PromptManager.showConfirmAlertCommon(context, R.drawable.daku, "账户余额不足",
										"账户可用余额不足~","取消","去充值",true,
										new AmountInRechargeListener(this, amountText));
								// Returning here keeps the confirmation prompt from opening on top
								// of the recharge prompt.
								return;
							}
							PromptManager.showCurrentAlertHasBtn(context, "转入确认", "您将转入老虎活期\n金额：" + amountText
									+ "元", "确认转入", true, new AmountInPromptListener(this));
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * 提交转入金额
	 */
	protected void submitAmount() {
		// Clearing drops the keys left by the asset query. The amount is read from the field
		// again, so it is whatever the field holds when this runs.
		requestParams.clear();
		requestParams.put("token", getToken());
		requestParams.put("amount", ArithUtils.coverMoney(amountEdit.getText().toString().trim()));
		sendGetRequest(requestParams, Constants.PROJECT_X_IN_URL, handler, 2, 3, true, false, false);
	}

	@Override
	protected void initListeners() {
		allEnterButton.setOnClickListener(this);
		enterButton.setOnClickListener(this);
		titleBar.rightText.setOnClickListener(this);
		// Each sendGetRequest call in this class passes this handler with its own pair of codes:
		// 0/1 for the asset query and 2/3 for the transfer.
		handler = new AmountInHandler(this, this);
	}

	@Override
	protected void initData() {
		// This must come before loadUserAsset, which clears the map.
		requestParams = getParamsMap();

		amountEdit.requestFocus();// 捕捉焦点
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);// 自动显示键盘

		// Without this extra currentProject stays null, and refreshProjectView leaves the views as
		// the layout set them.
		currentProject = (CurrentProject) getIntent().getSerializableExtra("CURRENTPROJECT");
		loadUserAsset();
		refreshProjectView();
	}

	private void refreshProjectView() {
		if (currentProject != null) {
			canEnterMoneyView.setText(ArithUtils.coverMoneyComma(currentProject.getInAmount() + ""));
			amountMsgView.setText(currentProject.getAmountBoutiqueMsg());
			amountEdit.setHint("请输入金额(" + ArithUtils.coverMoney(currentProject.getMinInAmount() + "") + "元起)");
			if (StringUtils.isEmpty(currentProject.getContractDemoMethod())) {
				titleBar.rightText.setVisibility(View.GONE);
			} else {
				titleBar.rightText.setVisibility(View.VISIBLE);
			}
			titleBar.rightText.setText("协议");
			titleBar.rightText.setTextColor(getResources().getColor(R.color.gray_1));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 21 or 22 from request 20 is passed on unchanged to this page's caller and the
		// page closes. Other codes leave it open.
		if (requestCode == 20) {
			if (resultCode == 21) {
				setResult(21);
				finish();
			} else if (resultCode == 22) {
				setResult(22);
				finish();
			}
		}
	}

	private void loadUserAsset() {
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, Constants.ASSET_QUERY_URL, handler, 0, 1, false, true, false);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Asks for the asset data again each time the page returns from being stopped, so the
		// balance checks use fresh figures.
		loadUserAsset();
	}

	@Override
	protected void handleBackKey() {
		this.finish();
		overridePendingTransition(R.anim.silent_anim, R.anim.slide_out_to_bottom);
	}

	/**
	 * Returns true both for text Double.parseDouble rejects and for any zero value, so "abc", "0"
	 * and "0.00" are all refused.
	 */
	private static boolean isZeroOrUnparseable(String text) {
		try {
			return Double.parseDouble(text) == 0d;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	private static final int STATE_ZERO = 0;
	private static final int STATE_ONE = 1;
	private static final int STATE_TWO = 2;
	private static final int STATE_THREE = 3;

}
