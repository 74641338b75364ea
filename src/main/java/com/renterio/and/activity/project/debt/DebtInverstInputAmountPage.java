/*
 * Collects and checks an investment amount for a debt-transfer project, then passes the updated
 * project to DebtInverstConfirmPage. loadProjectData reads the project from the "ORDER" extra,
 * sets the limits, hint and remaining principal, and requests the user's asset. Every request
 * reuses one requestParams map and one handler, and each request has its own pair of message
 * codes. preCheckInvest and requestFullInvest call the same interest URL, and only their codes
 * tell the two answers apart. The result from the confirm page is passed back to the caller.
 */
package com.renterio.and.activity.project.debt;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.bean.DebtProjectdetailData;
import com.renterio.and.bean.Interest;
import com.renterio.and.bean.UserAsset;
import com.renterio.and.bean.UserBanklist;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

import java.util.HashMap;

/**
 * 债权投资录入投资金额
 * 
 */
public class DebtInverstInputAmountPage extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton;			//返回按钮
	private TextView contractText;			//合同
	private TextView titleText;			//标题
	private UserBanklist userBankList;				//用户银行列表
	private TextView canInvestText;		//可投资
	EditText amountEdit;					//投资金额
	View investLayout;						//投资布局
	TextView expectIncomeText;				//预期收益
	private Button investButton;			//投资
	/**
	 * Read from the "ORDER" extra, then changed at submit with the amount and interest fields
	 * before being sent on to the confirm page.
	 */
	private DebtProjectdetailData project;			//债权项目投资
	/**
	 * Zero means no lower limit: the submit check is skipped and the hint shows the unlimited
	 * text.
	 */
	private double minInvest;				//最低投资额
	/**
	 * Zero means no upper limit; the submit check for it is skipped.
	 */
	private double maxInvest;				//最高投资额
	/**
	 * Upper bound for any submitted amount; when it is zero the full-invest button does nothing.
	 */
	double remainAmount;					//剩余金额
	String inputAmount;						//投入金额
	private HashMap<String, String> requestParams;		//请求参数
	/**
	 * Success and failure codes are passed in pairs to sendGetRequest with the handler, so each
	 * response can be matched to the request that caused it.
	 */
	private static final int TOKEN_LOAD_OK=0;
	private static final int TOKEN_LOAD_FAIL=1;
	private static final int INVEST_CHECK_OK=2;
	private static final int INVEST_CHECK_FAIL=3;
	private static final int FULL_INVEST_OK=4;
	private static final int FULL_INVEST_FAIL=5;
	private static final int UNUSED_CODE=6;
	
	/**
	 * Must be non-null for the full-invest button to act; its avaliable balance becomes the amount
	 * that is requested.
	 */
	UserAsset userAsset;							//用户资产
	/**
	 * 全额投入按钮
	 */
	private Button allInvestButton;
	String lastInput;						//以前投资金额
	/**
	 * 利益计算
	 */
	Interest interest;
	
	/* 
	 * 布局
	 * @see com.renterio.and.activity.base.BaseActivity#createView(android.view.LayoutInflater)
	 */
	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.input_debt_inverst_amount_layout, null);
	}
	/* 
	 * 布局资源文件绑定
	 * @see com.renterio.and.activity.base.BaseActivity#setupView(android.view.View)
	 */
	@Override
	protected void setupView(View view) {
		backButton = (ImageView) view.findViewById(R.id.sub_title_left_bt);
		titleText = (TextView) view.findViewById(R.id.sub_title_center_tv);
		contractText = (TextView) view.findViewById(R.id.sub_title_right_tv);
		canInvestText = (TextView) view.findViewById(R.id.can_inverst_text);
		amountEdit = (EditText) view.findViewById(R.id.input_amount_edit);
		expectIncomeText = (TextView) view.findViewById(R.id.expect_income);
		investButton = (Button) view.findViewById(R.id.inverst_btn);
		investLayout = (View) view.findViewById(R.id.input_inverst_ll);
		allInvestButton = (Button) view.findViewById(R.id.all_enter_btn);
	}
/* 
 * 点击事件
 * @see android.view.View.OnClickListener#onClick(android.view.View)
 */
	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			//合同
			case R.id.sub_title_right_tv:
				// The contract URL is BASE_URL plus "/app2/" plus the project's contract demo
				// method; loadProjectData shows this link only when that method is non-empty.
				Intent intent = new Intent(context, WebViewPage.class);
				intent.putExtra("title", "合同");
				intent.putExtra("url",
						AppConfig.BASE_URL + "/app2/"
								+ project.getContractDemoMethod());
				startActivityWithTransition(intent,
						R.anim.push_left_in, R.anim.push_left_out,false);
				break;
			//全额投入
			case R.id.all_enter_btn:
				// Both conditions must hold, or the click is ignored with no message.
				if (remainAmount != 0) {
					if (userAsset != null) {
						requestFullInvest("" + userAsset.avaliable);
					}
				}
				break;
			//投资按钮
			case R.id.inverst_btn:
				// Checks run in order: empty, below minimum, above maximum, above remaining, then
				// leftover. The first check that fails shows a prompt and breaks out of the
				// switch.
				if (!ViewUtils.isFastDoubleClick(v)) {
					String inputText = amountEdit.getText().toString().trim();
					if (StringUtils.isEmpty(inputText)) {
						showToast("请输入购买金额");
						break ;
					}
					// Example: with minInvest 100, an input of 50 gets the "not less than" toast.
					if (minInvest != 0) {
						if (Double.parseDouble(inputText) < minInvest) {
							showToast("请输入不小于"
									+ ArithUtils.coverMoney("" + minInvest)
									+ "元的金额");
							break ;
						}
					}
					if (maxInvest != 0 ) {
						if (Double.parseDouble(inputText) > maxInvest ) {
							showToast("最大投资额度为："+ArithUtils.coverMoney(""+maxInvest));
							break ;
						}
					}
					
					// This applies even when maxInvest is zero, so remainAmount is always a
					// ceiling.
					if(Double.parseDouble(inputText) > remainAmount) {
						showToast("剩余可购买本金为："+ArithUtils.coverMoney(""+remainAmount));
						break ;
					}
					// While the expected income still shows the calculating placeholder, a click
					// passes the checks above and then does nothing.
					if (!"预期收益：计算中...".equals(expectIncomeText.getText().toString().trim())) {
						// Example with remaining 1000 and minimum 100: input 950 leaves 50, which
						// triggers the alert; input 900 leaves exactly 100 and passes; input 1000
						// leaves 0 and skips the leftover check.
						if (ArithUtils.sub(remainAmount,
								Double.parseDouble(inputText)) > 0) {
							if (ArithUtils.sub(remainAmount,
									Double.parseDouble(inputText)) < minInvest) {
								PromptManager
										.showDebtInvestAlert(
												DebtInverstInputAmountPage.this,
												"剩余可购买本金 - 购买金额 >= 最低可投金额("
														+ minInvest
														+ "元)   \n否则项目将无法完全转让",
												new ClearAmountClickListener(
														DebtInverstInputAmountPage.this));
								break ;
							}
						}
						// The amount and interest fields are stored on the project before it is
						// sent on, so the confirm page gets them with the "ORDER" extra.
						project.setOrderamount(Double.parseDouble(inputText));
						project.setExpectinterest(interest.getInterest());
						project.setDfInterest(interest.getDfInterest());
						project.setAssignAmount(interest.getAssignAmount());
						startActivityForResultWithTransition(new Intent(context,
								DebtInverstConfirmPage.class).putExtra(
								"ORDER", project),
								R.anim.push_left_in, R.anim.push_left_out,
								ProjectDebtDetailPage.INVEST_REQUEST_CODE);
					}
				}
				break;
			case R.id.sub_title_left_bt:
				handleBackKey();
				break;
			default:
				break;
			}
		}
	}

	/* 
	 * 当一个activity关闭的时候调用此方法
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK and FULL are passed back to the detail page, closing this page too; any other
		// result keeps the page open for another try.
		if (requestCode == ProjectDebtDetailPage.INVEST_REQUEST_CODE) {
			if (resultCode == ProjectDebtDetailPage.INVEST_RESULT_OK) {
				setResult(ProjectDebtDetailPage.INVEST_RESULT_OK);
				finish();
			} else if(resultCode == ProjectDebtDetailPage.INVEST_RESULT_FULL) {
				setResult(ProjectDebtDetailPage.INVEST_RESULT_FULL);
				finish();				
			}
		}
	}

	/* 事件监听
	 * @see com.renterio.and.activity.base.BaseActivity#initListeners()
	 */
	@Override
	protected void initListeners() {
		inputAmount = amountEdit.getText().toString().trim();
		investButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		contractText.setOnClickListener(this);
		allInvestButton.setOnClickListener(this);
		// The handler is created here and then used by every request this page sends.
		handler = new InputAmountMessageHandler(this, this);
		amountEdit.addTextChangedListener(new AmountTextWatcher(this));
	}
/* 
 * 页面最开始执行的任务
 * @see com.renterio.and.activity.base.BaseActivity#initData()
 */
	@Override
	protected void initData() {
		// 获取焦点
		amountEdit.requestFocus();
		// Keeps the keyboard open so the focused amount field can be typed into at once.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		loadProjectData();
	}

	
	/**
	 * 加载项目数据
	 */
	private void loadProjectData() {
		// Requires a DebtProjectdetailData under "ORDER"; the code reads it with no null check.
		project = (DebtProjectdetailData) getIntent().getSerializableExtra("ORDER");
		minInvest = project.getMinInvest();
		maxInvest = project.getMaxInvest();
		if (minInvest == 0) {
			amountEdit.setHint("请输入购买金额(无限额)");
		} else {
			amountEdit.setHint("请输入购买金额("+ ArithUtils.coverMoney(minInvest+"")+ "元起)");
		}
		remainAmount = project.getRemainAmount();
		// requestParams is first assigned here, so every request method relies on loadProjectData
		// having run.
		requestParams = getParamsMap();
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageDrawable(getResources().getDrawable(R.drawable.leftback));
		//合同
		if (StringUtils.isEmpty(project.getContractDemoMethod())) {
			contractText.setVisibility(View.GONE);
		} else {
			contractText.setVisibility(View.VISIBLE);
		}
		contractText.setText("协议");
		contractText.setTextColor(getResources().getColor(R.color.gray_1));
		titleText.setText("购买金额");
		canInvestText.setText("剩余可购买本金："
				+ ArithUtils.coverMoney(remainAmount + "") + "元");
		requestUserToken();
	}
	
	/**
	 * 当前用户拥有的资本
	 */
	private void requestUserToken() {
		// requestParams is shared by every request, so each request clears it first to keep keys from
		// the previous one out.
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.ASSET_QUERY_URL, handler,
				TOKEN_LOAD_OK, TOKEN_LOAD_FAIL, false, true, false);
	}
	
	/**
	 * 利率计算
	 */
	final void preCheckInvest(String amount) {
		requestParams.clear();
		requestParams.put("bId", project.getbId());
		// The amount is formatted with coverMoney before it is sent as the "amount" parameter.
		requestParams.put("amount", ArithUtils.coverMoney(amount));
		sendGetRequest(requestParams, AppConfig.BOND_CAL_INTEREST_URL, handler,
				INVEST_CHECK_OK, INVEST_CHECK_FAIL, false, true, false);
	}

	/**
	 * 用户剩余资本全部投金
	 */
	private void requestFullInvest(String amount) {
		requestParams.clear();
		requestParams.put("bId", project.getbId());
		requestParams.put("amount", ArithUtils.coverMoney(amount));
		// Same URL and parameters as preCheckInvest, but the FULL_INVEST codes let the handler
		// treat the answer as a full-balance request.
		sendGetRequest(requestParams, AppConfig.BOND_CAL_INTEREST_URL, handler,
				FULL_INVEST_OK, FULL_INVEST_FAIL, false, true, false);
	}

	@Override
	protected void handleBackKey() {
		finish();
		// The exit slides the page down, the reverse of slide_in_from_bottom that
		// ProjectDebtDetailPage uses to open it.
		overridePendingTransition(R.anim.silent_anim,
				R.anim.slide_out_to_bottom);
	}

}
