/*
 * Shows the current-deposit product: it fetches project info into project, fills the yield and
 * amount views from it, and routes button and icon taps to login, account-opening, auto-invest or
 * amount-input screens. Each request goes through homeActivity.sendGetRequest with the shared
 * params map, which every request method clears and refills. CurrentFragmentHandler receives the
 * replies, writes project and calls showProjectInfo. Pull-down refresh, showing the fragment again
 * and taps made while project is null all refetch the info.
 */
package com.renterio.and.activity.current;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.RenteRioApp;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.activity.base.BaseFragment;
import com.renterio.and.activity.user.LoginPage;
import com.renterio.and.bean.CurrentProject;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.PromptManager;
import com.view.pulltorefresh.PullToRefreshScrollView;

import java.util.HashMap;

public class CurrentFragment extends BaseFragment {

	/**
	 * Message codes are handed to sendGetRequest in pairs, and CurrentFragmentHandler switches on
	 * the same numbers; the cancel listener passes 6 and 7 as literals, so renumbering must change
	 * all three places.
	 */
	private static final int PRODUCT_PROJECT_LOADED = 0, MSG_PROJECT_FAILED = 1, MSG_AUTO_INVEST_URL = 2,
			MSG_OPEN_ACCOUNT_URL = 3, MSG_OPEN_ACCOUNT_ERROR = 4, MSG_LIST_LOADED = 5, MSG_RECHARGE_URL = 6,
			MSG_RECHARGE_ERROR = 7;

	private Button firstButton, secondButton;

	private TextView compoundYieldText, interestUnitsText, boutiqueMsgText, inAmountText, partInNumText;

	private ImageView canEnterImage, compoundImage;

	BaseActivityHandler handler;

	PullToRefreshScrollView scrollView;

	/**
	 * Last parsed project reply. It is null until the first reply arrives and is replaced by every
	 * later reply, whether or not isOk holds.
	 */
	CurrentProject project;

	/**
	 * Map owned by homeActivity and also used by the listeners; each request clears it first, so
	 * keys from an earlier request are not resent.
	 */
	HashMap<String, String> params;

	private View rootView;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.current_page_layout, null);
		return rootView;
	}

	@Override
	protected void setupView(View rootView) {

		firstButton = (Button) rootView.findViewById(R.id.btn_1);
		secondButton = (Button) rootView.findViewById(R.id.btn_2);
		compoundYieldText = (TextView) rootView.findViewById(R.id.tv_compound_yield);
		interestUnitsText = (TextView) rootView.findViewById(R.id.tv_interest_units);
		boutiqueMsgText = (TextView) rootView.findViewById(R.id.tv_boutique_msg);
		inAmountText = (TextView) rootView.findViewById(R.id.tv_in_amount);
		partInNumText = (TextView) rootView.findViewById(R.id.tv_partin_num);

		canEnterImage = (ImageView) rootView.findViewById(R.id.iv_can_enter);
		compoundImage = (ImageView) rootView.findViewById(R.id.iv_compound);

		scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.current_sc);
		scrollView.findViewById(R.id.fl_inner).setBackgroundColor(getResources().getColor(R.color.bg_1));

	}

	protected boolean isLoggedIn() {
		// Logged in means the current user's token is neither null nor empty.
		return !TextUtils.isEmpty(RenteRioApp.getInstance().getCurrentUser().token);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;

		switch (v.getId()) {
		case R.id.btn_1:
			requestProjectList();
			break;
		case R.id.btn_2:
			// The checks run in order: login, loaded project, third-party account, then
			// auto-invest authorisation. The first check that fails shows its own screen or prompt
			// and stops.
			if (!isLoggedIn()) {
				intent = new Intent(homeActivity, LoginPage.class).putExtra("FROM", R.id.to_inverst);
				startActivityWithTransition(intent, R.anim.slide_in_from_bottom, R.anim.silent_anim, false);
				return;
			}
			// Without project the tap only refetches it, so the user must tap again once the reply
			// arrives.
			if (project == null) {
				requestProjectInfo();
				return;
			}
			if (!RenteRioApp.getInstance().getCurrentUser().hasOpenThirdAct) {
				// Only the listener's onClickCancel acts, requesting the registration URL with
				// codes 6 and 7.
				PromptManager.showConfirmAlertCommon(homeActivity, R.drawable.weiqu, "", "您还未开通汇付天下托管账号，继续开通", "取消", "继续", true,
						new CurrentFragmentCancelListener(this));
				return;
			}
			if (RenteRioApp.getInstance().getCurrentUser().hasOpenProjectXAct) {
				intent = new Intent(homeActivity, CurrentInputAmountPage.class);
				intent.putExtra("CURRENTPROJECT", project);
				homeActivity.startActivityForResultWithTransition(intent, R.anim.slide_in_from_bottom,
						R.anim.silent_anim, 20);
				return;
			}
			// Confirming this prompt calls requestAutoInvestUrl through
			// CurrentFragmentConfirmListener.
			PromptManager.showCurrentAlertHasBtn(homeActivity, "", "参与老虎活期，需要您授权开通账户自动投资功能。\n自动投资将仅用于活期每日复投，不会影响到其他资金。",
					"立即开通", false, new CurrentFragmentConfirmListener(this));
			break;
		case R.id.iv_can_enter:
			if (project == null) {
				requestProjectInfo();
				return;
			}
			PromptManager.showCurrentAlert(homeActivity, "可转金额", "老虎活期每人限制持有"
					+ ArithUtils.coverMoney("" + project.getMaxInAmount()) + "元\n" + "您当前持有："
					+ ArithUtils.coverMoney("" + project.getIningAmount()) + "元\n" + "可转金额："
					+ ArithUtils.coverMoney("" + project.getInAmount()) + "元");
			break;
		case R.id.iv_compound:

			if (project == null) {
				requestProjectInfo();
				return;
			}

			PromptManager.showCurrentAlert(homeActivity, "复合年利率",
					"复合年利率是指收益复投后的年化收益，老虎活期采用收益复投的方式,所以复合年利率会高于基础年利率。\n"
							+ "基础年利率：" + ArithUtils.coverMoney("" + project.getYield()) + "%\n基础万元日收益：￥"
							+ ArithUtils.coverMoneyFour("" + project.getInterestUnits()));

			break;

		default:
			break;
		}
	}

	private void requestProjectList() {
		params.clear();
		// Code 4 is the first code here, so the handler's case 4 parses the list and opens
		// CurrentIntroducelPage; code 5 gets the network toast.
		homeActivity
				.sendGetRequest(params, AppConfig.PROJECT_X_IN_LIST_URL, handler, MSG_OPEN_ACCOUNT_ERROR, MSG_LIST_LOADED,
						true, false, false);
	}

	@Override
	public void onHiddenChanged(boolean visibility) {
		// The Android argument means hidden, so the info is refetched each time the fragment
		// becomes visible again.
		if (!visibility) {
			requestProjectInfo();
		}
		super.onHiddenChanged(visibility);
	}

	final void requestProjectInfo() {
		params.clear();
		params.put("token", getToken());
		homeActivity.sendGetRequest(params, AppConfig.PROJECT_X_INFO_URL, handler, PRODUCT_PROJECT_LOADED,
				MSG_PROJECT_FAILED, false, false, false);
	}

	final void requestAutoInvestUrl() {
		params.clear();
		params.put("token", getToken());
		homeActivity.sendGetRequest(params, AppConfig.PROJECT_X_OPEN_URL, handler, MSG_AUTO_INVEST_URL,
				MSG_OPEN_ACCOUNT_URL, true, false, false);
	}

	public String getToken() {
		return RenteRioApp.getInstance().getCurrentUser().token;
	}

	@Override
	protected void initListeners() {
		handler = new CurrentFragmentHandler(this, homeActivity);

		scrollView.setOnRefreshListener(new CurrentFragmentRefreshListener(this));

		// All four views share this fragment's onClick, which switches on their ids.
		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
		canEnterImage.setOnClickListener(this);
		compoundImage.setOnClickListener(this);
	}

	final void showProjectInfo() {
		// Called only after an isOk reply, so project is non-null here.
		compoundYieldText.setText(ArithUtils.coverMoney("" + project.getCompoundYield()));
		interestUnitsText.setText(ArithUtils.coverMoneyFour("" + project.getInterestUnits()));
		boutiqueMsgText.setText(project.getxBoutiqueMsg());
		inAmountText.setText(ArithUtils.coverMoney("" + project.getInAmount()));
		partInNumText.setText(project.getPartInNum() + "");

	}

	@Override
	protected void initData() {

		// params must be set before the first request, because every request method starts with
		// params.clear().
		params = homeActivity.getParamsMap();

		requestProjectInfo();
	}

	@Override
	public boolean needLogin() {
		return false;
	}

	@Override
	public String getTitle() {
		return "老虎活期";
	}

	@Override
	public void refreshData() {
	}

}
