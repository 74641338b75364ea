/*
 * Recharge screen that shows the amount to top up and, depending on the launch scene, the order
 * and coupon details or the current amount. It then lets the user top up with a bound card or with
 * a bank picked from a fetched list. Each request goes out through sendGetRequest with the shared
 * requestParams map, the handler built in initListeners and one pair of REQ_ success and fail
 * codes. The mark string of rechargeBank decides both what setupBankLogo displays and which submit
 * path the confirm button takes. The asset state is requested again on every onResume.
 */
package com.renterio.and.activity.account.recharge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.bean.Bank;
import com.renterio.and.bean.Coupon;
import com.renterio.and.bean.Order;
import com.renterio.and.bean.RechargeBank;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DownPicUtil;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;
import com.renterio.and.view.BankPickerPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 充值主页
 *
 */
public class RechargePage extends BaseActivity implements View.OnClickListener {

	/**
	 * 充值成功
	 */
	static final int REQ_RECHARGE_SUCCESS = 2;
	/**
	 * 充值失败
	 */
	static final int REQ_RECHARGE_FAIL = 3;

	/**
	 * Success and fail codes come in pairs, one pair for each kind of request, and each pair is
	 * passed together to sendGetRequest.
	 */
	static final int REQ_BANK_LIST_SUCCESS = 5;

	static final int REQ_BANK_LIST_FAIL = 6;

	static final int REQ_RESERVED = 7;

	static final int REQ_CHARGE_STATE_SUCCESS = 8;

	static final int REQ_CHARGE_STATE_FAIL = 9;

	static final int REQ_SUBMIT_CARD_SUCCESS = 10;

	static final int REQ_SUBMIT_CARD_FAIL = 11;
	
	/** 获得充值配置信息成功 */
	static final int REQ_RECHARGE_INFO_SUCCESS = 15;
	
	/** 获得充值配置信息失败 */
	static final int REQ_RECHARGE_INFO_FAIL = 16;
	
	static final int REQ_CONFIG_SUCCESS = 17; 
	
	static final int REQ_CONFIG_FAIL = 18;

	/**
	 * Values of the SCENE intent extra read in setupView. A missing extra gives 0, which is
	 * SCENE_DEFAULT.
	 */
	public static final int SCENE_DEFAULT = 0;

	public static final int SCENE_ORDER = 1;

	public static final int SCENE_CURRENT_AMOUNT = 2;
	
	/**
	 * onActivityResult finishes this page only when this request code comes back together with
	 * RESULT_CLOSE_PAGE.
	 */
	public static final int REQ_CLOSE_PAGE = 12;
	
	public static final int RESULT_CLOSE_PAGE = 13;
	
	public static final int REQ_SELECT_BANK = 14;

	public static final String CONTACT_TELEPHONE = "telephone";
	public static final String CONTACT_QQ = "qq";

	int scene;

	/**
	 * Comes from the CHARGE extra and is 0 when that extra is absent. It is shown as available
	 * money and, in SCENE_CURRENT_AMOUNT, beside the current amount.
	 */
	double chargeAmount;
	/**
	 * Stays null until the bank-list request fills it. While it is null, a choice_bank tap reloads
	 * the list instead of opening the picker.
	 */
	List<Bank> bankList;
	/**
	 * Comes from the RECHARGEBANK extra or is fetched by loadRechargeInfo. Its mark picks both the
	 * display path and the submit path.
	 */
	RechargeBank rechargeBank;
	String cardNo;

	/**
	 * Rebuilt on each choice_bank tap once bankList exists. For the two mark cases that use it,
	 * the confirm button reads the selected index from it into bankList and submits nothing while
	 * it is null.
	 */
	BankPickerPopup bankPicker;

	/**
	 * Shared request map: the load methods clear and refill it, while the submit methods replace
	 * it with a fresh getParamsMap() map.
	 */
	private HashMap<String, String> requestParams;
	
	RechargeView rechargeView;
	
	private SubTitleBar titleBar;

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.charge_layout, null);
		return view;
	}

	@Override
	protected void setupView(View viewParent) {
		rechargeView = new RechargeView(viewParent);
		titleBar = new RechargePageClickHandler(this, viewParent);
		titleBar.setCenterText("充值");
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);
		titleBar.rightText.setText("充值说明");
		titleBar.rightText.setTextColor(getResources().getColor(R.color.gray_1));
		titleBar.rightText.setVisibility(View.VISIBLE);
		scene = getIntent().getIntExtra("SCENE", 0);
	}

	@Override
	protected void initListeners() {
		rechargeView.setClickListeners(this);
		// Every request sent below passes this handler, so it must be set before initData sends
		// anything.
		handler = new RechargeResponseHandler(this, this);
	}

	@Override
	protected void initData() {
		// Must be created before any load method runs, because those methods clear this map rather
		// than create it.
		requestParams = getParamsMap();

		chargeAmount = getIntent().getDoubleExtra("CHARGE", 0);
		rechargeView.setAvailableMoney(chargeAmount);

		rechargeBank = (RechargeBank) getIntent().getSerializableExtra("RECHARGEBANK");
		// With no extra, the bank info is requested. setupBankLogo then returns early because
		// rechargeBank is still null at this point.
		if (rechargeBank == null) {
			loadRechargeInfo();
		}

		setupBankLogo();

		// A scene value that matches no case leaves the layout as it was inflated.
		switch (scene) {
		case SCENE_ORDER:
			Order order = (Order) getIntent().getSerializableExtra("ORDER");
			Coupon coupon = (Coupon) getIntent().getSerializableExtra("COUPON");
			rechargeView.showCouponInfo(order, coupon);
			break;
		case SCENE_CURRENT_AMOUNT:
			String currentAmount = getIntent().getStringExtra("CURRENT_AMOUNT");
			rechargeView.showCurrentAmount(currentAmount, chargeAmount);
			break;
		case SCENE_DEFAULT:
			rechargeView.hideInverstLayout();
			break;
		}
		
		loadInitialData();
	}

	/**
	 * Acts only on a rechargeBank that is present and ok. Marks haveHF, haveLLhaveHF and
	 * haveLLnoHFopenLL start a logo download from BASE_URL plus the logo path and show the card,
	 * and haveLLnoHFopenLL also shows the extra layout. noHFnoLL, haveLLnoHFcolseLL and any other
	 * mark show the bind-card hint, and haveLLnoHFcolseLL adds the notice message.
	 */
	final void setupBankLogo() {
		if (rechargeBank == null || !rechargeBank.isOk()) {
			return;
		}

		if ("noHFnoLL".equals(rechargeBank.getMark())) {
			rechargeView.showBindCardHint();
		} else if ("haveHF".equals(rechargeBank.getMark())) {
			RechargePageSectionB task = new RechargePageSectionB(this, this);
			task.execute(AppConfig.BASE_URL + rechargeBank.getBankLogo());
			rechargeView.showBankCard(rechargeBank);
		} else if ("haveLLhaveHF".equals(rechargeBank.getMark())) {
			RechargePageSectionC task = new RechargePageSectionC(this, this);
			task.execute(AppConfig.BASE_URL + rechargeBank.getBankLogo());
			rechargeView.showBankCard(rechargeBank);
		} else if ("haveLLnoHFopenLL".equals(rechargeBank.getMark())) {
			RechargePageSectionA task = new RechargePageSectionA(this, this);
			task.execute(AppConfig.BASE_URL + rechargeBank.getBankLogo());
			rechargeView.showBankCard(rechargeBank);
			rechargeView.showNeedLayout();
		} else if ("haveLLnoHFcolseLL".equals(rechargeBank.getMark())) {
			rechargeView.showBindCardHint();
			rechargeView.showChargeTip(rechargeBank.getNoticeMsg());
		} else {
			rechargeView.showBindCardHint();
		}
	}

	private void loadInitialData() {
		loadBankList();
		
	}

	/**
	 * Fetches the bank info when none was passed in. The reply is tagged REQ_RECHARGE_INFO_SUCCESS
	 * or REQ_RECHARGE_INFO_FAIL.
	 */
	private void loadRechargeInfo() {
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.BANK_NID_HF_QUERY_URL, handler, REQ_RECHARGE_INFO_SUCCESS, REQ_RECHARGE_INFO_FAIL, true,
				true, false);
	}

	protected void loadRechargeConfig() {	

		// Unlike the other loads, this one sends no token: the query goes out with an empty
		// parameter map.
		requestParams.clear();
		sendGetRequest(requestParams, AppConfig.CONSTANT_QUERY_URL, handler, REQ_CONFIG_SUCCESS, REQ_CONFIG_FAIL, true,
				false, false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.charge_ok_button:
			if(!ViewUtils.isFastDoubleClick(v)){
			String money = rechargeView.chargeAmountEt.getText().toString().trim();
			String myMoney = rechargeView.inputCardNo.getText().toString().trim();
			String currString = rechargeView.choiceBank.getText().toString().trim();
			try {
				// An empty or negative amount stops here with a toast, but 0 passes. A non-numeric
				// amount such as 12a throws from parseDouble and is only logged by the catch
				// below, with no toast.
				if (StringUtils.isEmpty(money) || Double.parseDouble(money) < 0) {
					showToast("请输入充值金额");
					break;
				}
				// If rechargeBank is null or not ok, the confirm button does nothing.
				if (null != rechargeBank && rechargeBank.isOk()) {
					if ("noHFnoLL".equals(rechargeBank.getMark())) {
						if (StringUtils.isEmpty(currString)) {
							showToast("请先选择充值银行");
						} else if (StringUtils.isEmpty(myMoney)) {
							showToast("请输入银行卡号");
						} else {
							// When no picker has been opened yet, nothing is submitted. Otherwise
							// the selected bank's noCardPay flag and nid are used with the typed
							// card number.
							if (null != bankPicker) {
								checkBankLimit(bankList.get(bankPicker.findSelectedIndex()).getNoCardPay(),
										ArithUtils.coverMoney(money), myMoney, bankList.get(bankPicker.findSelectedIndex())
												.getNid());
							}
						}
					} else if ("haveHF".equals(rechargeBank.getMark())) {
						// Uses the bound card's number and nid instead of the picker.
						checkBankLimit(rechargeBank.getNoCardPay(), ArithUtils.coverMoney(money), rechargeBank.getCardNo(),
								rechargeBank.getNid());
					} else if ("haveLLhaveHF".equals(rechargeBank.getMark())) {
						// 确认框提示框选择不同通道充值
						PromptManager.showConfirmAlertChargeUpgrade(context, new CardPayConfirmListener(RechargePage.this));
					} else if ("haveLLnoHFopenLL".equals(rechargeBank.getMark())) {
						// This mark skips checkBankLimit and posts straight to RECHARGE_URL.
						submitBankRecharge(ArithUtils.coverMoney(money), rechargeBank.getCardNo(), rechargeBank.getNid());
					} else if ("haveLLnoHFcolseLL".equals(rechargeBank.getMark())) {
						if (StringUtils.isEmpty(currString)) {
							showToast("请先选择充值银行");
						} else if (StringUtils.isEmpty(myMoney)) {
							showToast("请输入银行卡号");
						} else {
							if (null != bankPicker) {
								checkBankLimit(bankList.get(bankPicker.findSelectedIndex()).getNoCardPay(),
										ArithUtils.coverMoney(money), myMoney, bankList.get(bankPicker.findSelectedIndex())
												.getNid());
							}
						}
					}
				}

			} catch (Exception e) {
				LogUtil.info(e.getMessage() + "");
			}
			}
			break;
		case R.id.tv_contact:
			PromptManager.showContactAlert(this, "如有疑问，可联系在线客服。", "电话联系客服", "QQ联系客服",
					new RechargeChannelListener(this), true);
			break;
		case R.id.tv_unbind_bank:
			PromptManager.showUnbindBankAlert(this, new RechargePageNoOpListener(this));
			break;
		case R.id.choice_bank:
			if (!ViewUtils.isFastDoubleClick(v)) {
				hideKeyboard(context, rechargeView.choiceBank);
				// A first tap with no list only starts loading it; a later tap opens the picker.
				if (null == bankList) {
					loadBankList();
				} else {
					bankPicker = new BankPickerPopup(context, rechargeView.choiceBank, bankList);
					// 显示窗口
					bankPicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
				}
			}
			break;
		case R.id.ll_charge_tip:
			if (null != rechargeBank && rechargeBank.isOk()) {
				Intent intent = new Intent(this, com.renterio.and.activity.WebViewPage.class);
				// For example, a noticeMethod of x.html gives BASE_URL/app2/x.html.
				intent.putExtra("url", AppConfig.BASE_URL + "/app2/" + rechargeBank.getNoticeMethod());
				intent.putExtra("title", "充值");
				startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
			}
			break;
		case R.id.rl_useotherbank:

			if(!ViewUtils.isFastDoubleClick(v)){
				String moneyOther = rechargeView.chargeAmountEt.getText().toString().trim();
	
				try {
					// Unlike the confirm button, a parse failure here shows the amount toast
					// before stopping.
					if (StringUtils.isEmpty(moneyOther) || Double.parseDouble(moneyOther) < 0) {
						showToast("请输入充值金额");
						break;
					}
				} catch (NumberFormatException e) {
					showToast("请输入充值金额");
					break;
				}
	
				PromptManager.showConfirmAlertCharge(context, (ArrayList<Bank>) bankList, new BankCardConfirmListener(RechargePage.this));
			}
			break;
		}
	}



	/**
	 * A noCardPay of 1 asks for confirmation first, through a listener that holds the arguments. A
	 * value of 0 submits at once, and any other value, null included, does nothing.
	 */
	void checkBankLimit(String noCardPay, String money, String myMoney, String mybankId) {
		if ("1".equals(noCardPay)) {
			PromptManager.showBankLimitAlert(this, new FixedPayConfirmListener(RechargePage.this, money, myMoney, mybankId));
		} else if ("0".equals(noCardPay)) {
			submitRecharge(money, myMoney, mybankId);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The child page closes this one by returning RESULT_CLOSE_PAGE for REQ_CLOSE_PAGE.
		if(requestCode == REQ_CLOSE_PAGE && resultCode == RESULT_CLOSE_PAGE){
			//关闭此页
			finish();
		}
	}

	@Override
	protected void onResume() {
		// Runs on every resume, the first one included, so the asset state is requested each time
		// the page comes to the front.
		loadChargeState();
		super.onResume();
	}

	private void loadChargeState() {
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.ASSET_QUERY_URL, handler, REQ_CHARGE_STATE_SUCCESS, REQ_CHARGE_STATE_FAIL, false, true, false);
	}

	void submitRecharge(String money, String myMoney, String mybankId) {

		// Replaces the shared map with a fresh one instead of clearing it. The money already went
		// through coverMoney in onClick and goes through it again here.
		requestParams = getParamsMap();
		requestParams.put("token", getToken());
		requestParams.put("amount", ArithUtils.coverMoney(money));
		// An empty bank id or card number is left out of the request. Any other value is put, null
		// included.
		if (!"".equals(mybankId)) {
			requestParams.put("bankNid", mybankId);
		}
		if (!"".equals(myMoney)) {
			requestParams.put("cardNo", myMoney);
		}
		sendGetRequest(requestParams, AppConfig.RECHARGE_HF_URL, handler, REQ_SUBMIT_CARD_SUCCESS, REQ_SUBMIT_CARD_FAIL, true, true, false);
	}

	private void submitBankRecharge(String money, String myMoney, String mybankId) {
		// Always puts both bankNid and cardNo, and the reply is tagged with the REQ_RECHARGE
		// codes.
		requestParams = getParamsMap();
		requestParams.put("token", getToken());
		requestParams.put("amount", ArithUtils.coverMoney(money));
		requestParams.put("bankNid", mybankId);
		requestParams.put("cardNo", myMoney);
		sendGetRequest(requestParams, AppConfig.RECHARGE_URL, handler, REQ_RECHARGE_SUCCESS, REQ_RECHARGE_FAIL, true, true, false);
	}

	private void loadBankList() {
		// Reached both from the initial load and from choice_bank while bankList is still null.
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.BANK_LIST_URL, handler, REQ_BANK_LIST_SUCCESS, REQ_BANK_LIST_FAIL, true, false, false);
	}

	@Override
	protected void handleBackKey() {
		this.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Opens the recharge help URL in WebViewPage with the slide-in transition.
	 */
	final void openChargeHelp() {
		Intent intent = new Intent(context, com.renterio.and.activity.WebViewPage.class);
		intent.putExtra("url", AppConfig.RECHARGE_HF_DESC_URL);
		intent.putExtra("title", "充值");
		startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
	}

	/**
	 * Downloads a bank logo off the UI thread and sets it on rechargeView in onPostExecute.
	 */
	class BankLogoTask extends AsyncTask<String, Integer, Boolean> {
		private Bitmap logo;

		@Override
		protected Boolean doInBackground(String... params) {
			return loadBitmap(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			applyBitmap(result);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			reportProgress(values);
		}

		/**
		 * Always reports true. The bitmap is whatever getNetWorkBitmap returned for params[0], the
		 * full logo URL.
		 */
		protected Boolean loadBitmap(String... params) {
			logo = DownPicUtil.getNetWorkBitmap(params[0]);
			return true;
		}

		protected void applyBitmap(Boolean result) {
			// Runs on the UI thread, so it can set the icon on the view directly.
			rechargeView.setBankIcon(logo);
			super.onPostExecute(result);
		}

		protected void reportProgress(Integer... values) {
			super.onProgressUpdate(values);
		}

	}
}
