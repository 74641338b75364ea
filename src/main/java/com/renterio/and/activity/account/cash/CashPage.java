/*
 * Withdrawal screen: shows the balance left after the fee, the chosen payout card and the expected
 * arrival date, validates the typed amount and sends a withdraw request. initData reads the card
 * data passed in the intent, starts with a zero fee and a default date, then fires the asset and
 * fee queries. Replies come back through CashPageHandler, which replaces userAsset, withdraw or
 * withdrawBank and calls refreshAmounts or initBankList. Picking a card, binding a card and
 * withdrawing each open another screen for a result, and onActivityResult picks up the outcome.
 */
package com.renterio.and.activity.account.cash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.bean.BanklistItem;
import com.renterio.and.bean.CashBank;
import com.renterio.and.bean.UserAsset;
import com.renterio.and.bean.Withdraw;
import com.renterio.and.bean.WithdrawBank;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.DownPicUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

import java.util.HashMap;
import java.util.List;

public class CashPage extends BaseActivity implements View.OnClickListener {

	/**
	 * Handler message codes; CashPageHandler matches them with literal case labels, so the numbers
	 * must stay in step with it.
	 */
	private static final int MSG_SHOW_TIP = 1;
	private static final int MSG_WITHDRAW_RESULT = 2;
	private static final int MSG_WITHDRAW_ERROR = 3;
	private static final int MSG_BANK_LIST = 4;
	private static final int MSG_BANK_LIST_ERROR = 5;
	private static final int MSG_SELECT_BANK = 6;
	private static final int MSG_WITHDRAW_FEE = 7;
	private static final int MSG_WITHDRAW_FEE_ERROR = 8;
	private static final int MSG_ASSET = 9;
	private static final int MSG_ASSET_ERROR = 10;
	/**
	 * Request and result codes for screens opened for a result; 14 is also written as a literal in
	 * CashBankCardListHandler.
	 */
	public static final int REQUEST_BIND_CARD = 14;
	public static final int RESULT_BIND_CARD_OK = 15;
	public static final int REQUEST_WITHDRAW = 11;
	public static final int RESULT_WITHDRAW_DONE = 12;
	public static final int REQUEST_CODE_EXTRA = 13;
	public static final String BIND_CARD_FLAG = "bindcard";
	public static final String QUICK_BANK_FLAG = "quickBank";
	public static final String NOT_QUICK_BANK_FLAG = "not_quickBank";
	/**
	 * Set by whichever dialog starts binding, just before requestBindCard; the handler forwards it
	 * to the bind page as check_tag.
	 */
	public String checkTag;
	/**
	 * Success code of the bind-card request, handled as case 0 in CashPageHandler.
	 */
	private static final int MSG_BIND_CARD = 0;
	/**
	 * Card data from the intent at start, replaced by the handler when the card list is queried
	 * again; initBankList and selectBank read it.
	 */
	WithdrawBank withdrawBank;
	// 提现金额
	private EditText amountInput;
	// 资金界面title bar按钮
	private SubTitleBar titleBar;
	// 提现按钮
	private Button commitButton;

	// 银行投展示
	private ImageView bankLogo;
	private TextView cardNumber;
	private TextView bankName;
	// 添加卡 图标
	private ImageView moreBankCard;
	private View bankCardLayout;
	// 预计到账时间
	private TextView expectTime;
	private TextView availableMoney;
	/**
	 * Null until a card is chosen; commit refuses to submit while it is null.
	 */
	private CashBank selectedBank;

	/**
	 * Both are replaced wholesale by handler replies; refreshAmounts reads the fee, date and
	 * balance from them.
	 */
	Withdraw withdraw;
	UserAsset userAsset;
	/**
	 * One map shared by every request; each request method clears it first so keys from an earlier
	 * request are not resent.
	 */
	private HashMap<String, String> requestParams;
	
	private ImageView tipIcon;
	private TextView unbindBank;
	private List<BanklistItem> bankList;

	/**
	 * 重写返回按钮
	 */
	@Override
	protected void handleBackKey() {
		LogUtil.info(CashPage.class, "onBackPress");
		// The keyboard is hidden before finishing so it is not left open over the next screen.
		hideKeyboard(currentActivity, amountInput);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected View createView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(R.layout.cash_layout, null);
	}

	@Override
	protected void setupView(View parent) {
		commitButton = (Button) parent.findViewById(R.id.conmmit_btn);

		bankLogo = (ImageView) parent.findViewById(R.id.bankcard_quicon);
		bankCardLayout = parent.findViewById(R.id.bankcard_layout_qu);
		expectTime = (TextView) parent.findViewById(R.id.expct_time);
		cardNumber = (TextView) parent.findViewById(R.id.bankcard_quno);
		bankName = (TextView) parent.findViewById(R.id.bank_qudetail_text);
		amountInput = (EditText) parent.findViewById(R.id.cash_amount);
		availableMoney = (TextView) parent.findViewById(R.id.money_avaliable);
		moreBankCard = (ImageView) parent.findViewById(R.id.more_bankcard);
		tipIcon = (ImageView) parent.findViewById(R.id.iv_cash_tip);
		unbindBank = (TextView) parent.findViewById(R.id.tv_unbind_bank);

		amountInput.addTextChangedListener(new AmountTextWatcher(this));

		titleBar = new CashPageTitleBar(this, parent);
		titleBar.setCenterText("提现");
		// All buttons are hidden first, then only the back button and the right-hand help text are
		// shown again.
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);
		titleBar.rightText.setText("提现说明");
		titleBar.rightText.setTextColor(getResources().getColor(R.color.gray_1));
		titleBar.rightText.setVisibility(View.VISIBLE);
	}

	/**
	 * Reloads the balance each time the user comes back to this screen, e.g. from a withdraw or
	 * bind page.
	 */
	protected void onRestart() {
		// 刷新用户资产
		loadUserAsset();
		super.onRestart();
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {

		case R.id.iv_cash_tip:
			// Uses the fee from the latest fee reply; until it arrives this is the 0.00 set in
			// initData.
			PromptManager.showDebtAlert(this, "当前可提现金额", "当前可提现金额 = 可用余额 - 手续费\n"
					+ "手续费由第三方托管平台汇付天下收取，每笔"
					+ ArithUtils.coverMoney("" + withdraw.getFee()) + "元");
			break;
		case R.id.bankcard_layout_qu:
			// A second quick tap is ignored so the card list is not opened twice.
			if (!ViewUtils.isFastDoubleClick(view)) {
				intent.setClass(currentActivity, CashBankCardList.class);
				startActivityForResultWithTransition(intent,
						R.anim.push_left_in, R.anim.push_left_out, MSG_SELECT_BANK);
			}
			break;
		case R.id.tv_unbind_bank:
			PromptManager.showUnbindBankAlert(this, new UnbindBankListener(this));
			break;
		case R.id.conmmit_btn:
			if (!ViewUtils.isFastDoubleClick(view)) {
				// 确认提现之前需要检查余额状态
				String m = amountInput.getText().toString().trim();
				if (StringUtils.isEmpty(m)) {
					showToast("请输入提现金额");
				} else {
					m = StringUtils.isEmpty(m) ? "0.00" : m;
					// A zero amount is rejected before the balance and card checks.
					if (ArithUtils.compareTo(m, "0.00") == 0) {
						showToast("提现金额不能为零");
						return;
					}
					if (StringUtils.isEmpty(String.valueOf(userAsset.avaliable))) {
						showToast("请确认账户有可用余额");
					} else if (selectedBank == null) {
						showToast("请先选择提现银行");
					}

					else if (ArithUtils.compareTo(
							ArithUtils.sub(userAsset.avaliable,
									withdraw.getFee()) + "", m + "") == -1) {
						showToast("提现金额不能大于可用余额");
					} else {

						// The amount is reformatted by coverMoney before it is sent.
						submitWithdraw(ArithUtils.coverMoney(m));
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends token, amount and card number; on success the handler opens the returned URL in a web
	 * page for a result under REQUEST_WITHDRAW.
	 */
	private void submitWithdraw(String amount) {
		requestParams.clear();
		requestParams.put("token", getToken());
		requestParams.put("amount", amount);
		requestParams.put("cardNo", selectedBank.cardNo);
		sendGetRequest(requestParams, AppConfig.WITHDRAW_URL, handler,
				MSG_WITHDRAW_RESULT, MSG_WITHDRAW_ERROR, true, false, false);
	}

	/**
	 * The handler stores an ok reply in userAsset and in app, then refreshes the amounts.
	 */
	private void loadUserAsset() {
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.ASSET_QUERY_URL, handler, MSG_ASSET,
				MSG_ASSET_ERROR, false, true, false);
	}

	/**
	 * The reply replaces withdraw, supplying the real fee and expected date.
	 */
	private void loadWithdrawFee() {
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.TO_WITHDRAW_URL, handler,
				MSG_WITHDRAW_FEE, MSG_WITHDRAW_FEE_ERROR, true, false, false);
	}

	// 绑卡
	final void requestBindCard() {
		// Callers set checkTag first; a failed request is reported under MSG_SHOW_TIP.
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.BIND_BANK_URL, handler,
				MSG_BIND_CARD, MSG_SHOW_TIP, true, true, false);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == MSG_SELECT_BANK && resultCode == RESULT_OK) {
			// Index into the app-wide list that initBankList filled; 0 when the extra is missing.
			int bankidx = data.getIntExtra("idx", 0);

			CashBank currentcard = (CashBank) app.getBankList().get(bankidx);
			selectBank(currentcard);
		}
		/**
		 * 提现结束 直接退出该界面
		 */
		if (requestCode == REQUEST_WITHDRAW && resultCode == RESULT_WITHDRAW_DONE) {
			finish();
		}
		// The card list is queried again whatever the bind page returned, so a card bound there
		// appears.
		if (requestCode == REQUEST_BIND_CARD) {
			if (resultCode == RESULT_BIND_CARD_OK) {
				loadWithdrawBank();
			} else {
				loadWithdrawBank();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initListeners() {
		tipIcon.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		bankCardLayout.setOnClickListener(this);
		unbindBank.setOnClickListener(this);
		// Every request on this page names this handler for its replies.
		handler = new CashPageHandler(this, this);
	}

	@Override
	protected void initData() {
		// Card data must arrive in the intent under WITHDRAWBANK; initBankList parses its list.
		withdrawBank = (WithdrawBank) getIntent().getSerializableExtra(
				"WITHDRAWBANK");
		requestParams = getParamsMap();
		// Starts from the balance cached in app, so amounts can be shown before the asset query
		// returns.
		userAsset = app.getUserAsset();

		// Zero fee and a date from DateUtil until the fee reply replaces this object.
		withdraw = new Withdraw();
		withdraw.setFee(0.00);
		withdraw.setToDay(DateUtil.getTomoData());
		// 显示需要的参数信息
		refreshAmounts();

		// 刷新银行列表
		initBankList();
		// 刷新数据
		loadRemoteData();
	}

	private void loadRemoteData() {
		// 用户资产数据
		loadUserAsset();
		//手续费数据
		loadWithdrawFee();
	}

	//重新查询  
	private void loadWithdrawBank(){
		// A successful reply makes the handler replace withdrawBank and run initBankList again.
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.WITHDRAW_BANK_QUERY_URL, handler,
				MSG_BANK_LIST, MSG_BANK_LIST_ERROR, false, true, false);
	}
	// 银行列表
	final void initBankList() {

		// The parsed list is stored app-wide because CashBankCardList and onActivityResult index
		// into it.
		List<CashBank> cashBanks = JSON.parseArray(withdrawBank.getBankList(),
				CashBank.class);
		app.setBankList(cashBanks);
		boolean isDefault;
		if (!ListUtils.isEmpty(cashBanks)) {
			isDefault = false;
			for (int i = 0; i < cashBanks.size(); i++) {
				// The first card whose isView is "false" only has its logo downloaded, after which
				// the quick-bind dialog is shown for it; the loop stops there.
				if("false".equals(cashBanks.get(i).getIsView())){//默认选中该银行卡
					new BankLogoTask(cashBanks.get(i),false)
							.execute(new String[] { AppConfig.BASE_URL
									+ cashBanks.get(i).getBankLogo() });
					isDefault = true;
					break;
				}
			}
			// Otherwise the first card is selected, e.g. two cards both with isView "true" select
			// index 0.
			if(!isDefault){//如果没有是选中的  默认加载一次
				selectBank(cashBanks.get(0));
			}
		} else {
			// 没有银行卡时提示去绑卡
			PromptManager.showConfirmAlert4(this, true, null, null, null,
					new BindCardListener(this));
		}
	}

	public void refreshAmounts() {
		// Expected date comes from the latest fee reply, or the start value.
		expectTime.setText("预计到账时间："
				+ DateUtil.getlongtoDate(withdraw.getToDay()));
		

		String availableMoneyValue = String.valueOf(userAsset.avaliable);
		availableMoneyValue = ArithUtils.sub(availableMoneyValue, withdraw.getFee()
				+ "");
		
		// E.g. balance 1.50 with fee 2.00 gives -0.50 and shows 0, while balance 100 with fee 2
		// shows 98 with comma grouping.
		availableMoneyValue = (Double.parseDouble(availableMoneyValue) <= 0) ? "0"
				: availableMoneyValue;

		availableMoney.setText(ArithUtils.coverMoneyComma(availableMoneyValue));
	}

	/**
	 * 选中银行卡并加载银行图标
	 */
	private void selectBank(CashBank cashBank) {
		selectedBank = cashBank;
		// The card row stays disabled unless the server allows adding cards, in which case the
		// more icon is shown and the row opens the card list.
		bankCardLayout.setEnabled(false);
		if ("true".equals(withdrawBank.getAllowAddCard())) {
			// 有绑卡按钮
			moreBankCard.setVisibility(View.VISIBLE);
			bankCardLayout.setEnabled(true);
		}

		// The middle digits of the card number are masked for display.
		cardNumber.setText(StringUtils
				.hidecardMidString(selectedBank.cardNo));
		
		new BankLogoTask(selectedBank,true).execute(new String[] { AppConfig.BASE_URL
				+ selectedBank.getBankLogo() });
		
		bankName.setText(selectedBank.name);
	}

	/**
	 * Downloads a bank logo off the main thread. With showInCard true it fills the card row,
	 * otherwise it opens the quick-bind confirm dialog with the logo, bank name and masked card
	 * number.
	 */
	class BankLogoTask extends AsyncTask<Object, Object, Object> {
		private Bitmap logoBitmap;
		private CashBank bank;
		private boolean showInCard;

		public BankLogoTask(CashBank bank, boolean showInCard) {
			this.bank = bank;
			this.showInCard = showInCard;
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			// Callers execute with a String array, so the cast matches what is passed in.
			return downloadLogo((String[]) arg0);
		}

		protected Boolean downloadLogo(String... url) {
			logoBitmap = DownPicUtil.getNetWorkBitmap(url[0]);
			// Returns true whatever getNetWorkBitmap produced.
			return true;
		}

		protected void onPostExecute(Object result) {
			showLogo((Boolean) result);
		}

		protected void showLogo(Boolean result) {
			if (showInCard) {
				bankLogo.setBackgroundDrawable(new BitmapDrawable(logoBitmap));
			} else {
				PromptManager.showConfirmAlert4(CashPage.this, false,
						logoBitmap, bank.getName(),
						StringUtils.hidecardMidString(bank.getCardNo()),
						new PromptManager.ReChargeClickListener() {
							
							@Override
							public void onClickConfirm() {
								//快捷绑卡
								checkTag = QUICK_BANK_FLAG;
								requestBindCard();
							}
							
							@Override
							public void onClickCancel() {
								// Cancelling the quick-bind dialog leaves the withdraw page.
								handleBackKey();
							}
						});
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			handleProgress((Integer[]) values);
		}

		protected void handleProgress(Integer... progress) {
			super.onProgressUpdate(progress);
		}
	}

	/**
	 * 提现说明页面
	 */
	protected void openHelpPage() {
		// Opened from the title bar's right-hand text.
		Intent intent = new Intent(currentActivity, WebViewPage.class);
		intent.putExtra("url", AppConfig.CASH_DESC_URL);
		intent.putExtra("title", "提现");
		startActivityWithTransition(intent, R.anim.push_left_in,
				R.anim.push_left_out, false);
	}
}
