/*
 * Lets the user withdraw a chosen amount from the demand account after loading today's withdrawal
 * limits. initData requests today's withdrawal info, and AmountOutHandler receives the reply under
 * the INFO code pair; bindOutInfo then shows it from outInfo. The out button checks the typed
 * amount against outInfo's daily limit and then its asset total, and only then shows a
 * confirmation dialog whose listener is given this page. submitOutAmount and requestAmountCheck
 * send the token and/or amount through the same requestParams map, each under its own code pair.
 */
package com.renterio.and.activity.current;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.bean.ToProjectXOut;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

import java.util.HashMap;

/**
 * 输入金额转出老虎活期
 */
public class CurrentInputAmountOutPage extends BaseActivity implements View.OnClickListener{
	
	/** 老虎活期今日转出信息成功code */
	private static final int INFO_SUCCESS_CODE=0;
	/** 老虎活期今日转出信息失败code */
	private static final int INFO_FAILURE_CODE=INFO_SUCCESS_CODE+1;
	/** 老虎活期转出成功code */
	private static final int OUT_SUCCESS_CODE=INFO_FAILURE_CODE+1;
	/** 老虎活期转出失败code */
	private static final int OUT_FAILURE_CODE=OUT_SUCCESS_CODE+1;
	/** 老虎活期收益成功code */
	private static final int AMOUNT_SUCCESS_CODE=OUT_FAILURE_CODE+1;
	/** 老虎活期收益失败code */
	private static final int AMOUNT_FAILURE_CODE=AMOUNT_SUCCESS_CODE+1;
	/**
	 * The code pairs 0/1, 2/3 and 4/5 let AmountOutHandler tell info, withdrawal and amount-check
	 * replies apart; RETRY_CODE follows them as 6.
	 */
	private static final int RETRY_CODE=AMOUNT_FAILURE_CODE+1;
	private SubTitleBar titleBar;
	private ImageView tipIconOne;
	private ImageView tipIconTwo;
	/** 今日可转出余额 */
	private TextView canOutView;
	/** 当前老虎活期资产 */
	private TextView assetView;
	/** 转出金额输入框*/
	EditText amountEdit;
	/** 预期损失 */
	TextView loseView;
	/** 赎回天数 */
	TextView loseDaysView;
	/** 转出时间 */
	private TextView outTimeView;
	/** 转出 */
	private Button outButton;
	/** To-Project-X-Out model. */
	ToProjectXOut outInfo;
	/** Initial text of the amount input. */
	String amountText;
	String lastAmount;
	/** Parameters for encapsulation. */
	private HashMap<String, String> requestParams;
	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.input_current_amount_out_layout, null);
	}

	@Override
	protected void setupView(View view) {
		// The title bar is an AmountOutViewHolder over this page, with only its back button shown.
		titleBar = new AmountOutViewHolder(this,view);
		titleBar.setCenterText("活期转出");
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);
		tipIconOne = (ImageView) view.findViewById(R.id.iv_out_tishi_1);
		tipIconTwo = (ImageView) view.findViewById(R.id.iv_out_tishi_2);
		canOutView = (TextView) view.findViewById(R.id.tv_canout_amount);
		assetView = (TextView) view.findViewById(R.id.tv_current_assert);
		amountEdit = (EditText) view.findViewById(R.id.input_amount_edit);
		loseView = (TextView) view.findViewById(R.id.tv_lose);
		loseDaysView = (TextView) view.findViewById(R.id.tv_lose_days);
		outTimeView = (TextView) view.findViewById(R.id.tv_out_time);
		outButton = (Button) view.findViewById(R.id.btn_out);
	}
	
	@Override
	public void onClick(View v) {
		if(v!=null)
			switch(v.getId()){
				case R.id.btn_out:
					// A fast repeat tap is dropped so that one click cannot open two confirmation
					// dialogs.
					if(ViewUtils.isFastDoubleClick(v))
						return;
					String input = amountEdit.getText().toString().trim();
					// The trimmed text must parse as a double; an empty string, "0" or "0.00" all
					// give the same prompt to enter an amount.
					if(StringUtils.isEmpty(input)||Double.parseDouble(input)==0)
						showToast("请输入转出金额");
					else{
						// If the info reply has not yet filled outInfo, a valid amount does
						// nothing, with neither toast nor dialog.
						if(outInfo!=null){
							// The daily limit is checked before the asset total: with an out
							// amount of 500 and an amount of 800, an input of 600 fails the first
							// check and 300 passes both and reaches the dialog.
							if(Double.parseDouble(input)>outInfo.getOutAmount()){
								showToast("转出金额大于今日可转出余额");
								return;
							}else
								if(Double.parseDouble(input)>outInfo.getAmount()){
									showToast("转出金额大于活期资产");
									return;
								}
								// The dialog shows the amount as formatted by coverMoney; the
								// listener gets this page so it can act on confirmation.
								PromptManager.showCurrentAlertHasBtn(context, "转出确认", "您将转出资金至可用余额\n金额："+ArithUtils.coverMoney(input)+"元", "确认转出", true, new AmountOutPromptListener(this));
							}
					}break;
				case R.id.sub_title_left_bt:
					handleBackKey();
					break;
				case R.id.iv_out_tishi_1:
					PromptManager.showCurrentAlert(this, "今日可转出金额", "今日可转出金额是为了满足平台用户的正常转出的同时避免平台产生流动性风险。今日可转出余额每日更新。具体额度根据平台日常运营数据和风险管控机制的基础上得出。");
					break;
				case R.id.iv_out_tishi_2:
					PromptManager.showCurrentAlert(this, "预计转出时间", "老虎活期的每一笔投资都会分散投资到老虎直投的项目中去，没有资金池。\n用户转出活期资产是，系统发起转让，等待其他用户买入。");
					break;
			}
		}
	
	/**
	 * 老虎活期转出
	 */
	protected void submitOutAmount(){
		// The amount is read from the field again at send time, formatted with coverMoney, and
		// sent with the token.
		requestParams.clear();
		requestParams.put("token", getToken());
		requestParams.put("amount", ArithUtils.coverMoney(amountEdit.getText().toString().trim()));
		sendGetRequest(requestParams, AppConfig.PROJECT_X_OUT_URL, handler, OUT_SUCCESS_CODE, OUT_FAILURE_CODE, true, false, false);
	}

	@Override
	protected void initListeners() {
		// Captured before the text watcher is attached, so it holds the field's text as inflated
		// from the layout.
		amountText = amountEdit.getText().toString().trim();
		outButton.setOnClickListener(this);
		tipIconOne.setOnClickListener(this);
		tipIconTwo.setOnClickListener(this);
		handler=new AmountOutHandler(this, this);
		amountEdit.addTextChangedListener(new AmountTextWatcher(this));
	}

	protected void bindOutInfo(){
		// Expects outInfo to be non-null; the available amount gets comma formatting, and the
		// asset line also gets a 元 suffix.
		canOutView.setText(ArithUtils.coverMoneyComma(outInfo.getOutAmount()+""));
		assetView.setText(ArithUtils.coverMoneyComma(outInfo.getAmount()+"")+"元");
		outTimeView.setText("预计转出时间："+outInfo.getOutDateMsg());
	}

	@Override
	protected void initData() {
		requestParams=getParamsMap();
		// requestParams must be assigned before any request, because every request method clears
		// and fills it.
		requestOutInfo();
	}
	
	/**
	 * 检查转出金额
	 * 
	 * @param amount 转出金额
	 */
	final void requestAmountCheck(String amount){
		requestParams.clear();
		// The amount check sends only the formatted amount, without a token.
		requestParams.put("amount", ArithUtils.coverMoney(amount));
		sendGetRequest(requestParams, AppConfig.PROJECT_X_CAL_INTEREST_URL, handler, AMOUNT_SUCCESS_CODE, AMOUNT_FAILURE_CODE,false, true, false);
	}
	
	/**
	 * 老虎活期今日转出信息
	 */
	private void requestOutInfo(){
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.TO_PROJECT_X_OUT_URL, handler, INFO_SUCCESS_CODE, INFO_FAILURE_CODE,false, true, false);
	}
	
	@Override
	protected void handleBackKey() {
		finish();
		// Slides the page down to the bottom, matching the slide-in-from-bottom used when
		// CurrentHost opens it.
		overridePendingTransition(R.anim.silent_anim, R.anim.slide_out_to_bottom);
	}
}
