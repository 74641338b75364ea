/*
 * Holds the recharge screen's widgets, looked up once from the inflated layout, and switches which
 * sections show for each state: no bound card, a bound card, an order with a coupon, or a
 * current-amount top-up. Amounts pass through ArithUtils, with coverMoneyComma for displayed
 * balances and coverMoney for values placed in the editable amount. The constructor attaches
 * AmountInputWatcher to the amount field, and setClickListeners routes seven clickable views to
 * one listener supplied by the page.
 */
package com.renterio.and.activity.account.recharge;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.bean.Coupon;
import com.renterio.and.bean.Order;
import com.renterio.and.bean.RechargeBank;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.StringUtils;

public class RechargeView {
	//show available balance
	public TextView moneyAvailable;
	/**
	 * Balance label for the alternate top section; setAvailableMoney updates it together with
	 * moneyAvailable, so switching sections shows the same value.
	 */
	private TextView moneyAvailable2;
	//推荐需要的充值额度
	public LinearLayout inverstLayout;
	/**
	 * Alternate needed-amount row and label that showCurrentAmount shows in place of
	 * inverstLayout.
	 */
	private LinearLayout inverstLayout2;
	private TextView inverstAmount2;
	public TextView inverstAmount;
	public TextView inverstOther;
	
	//充值界面默认输入额度
	public EditText chargeAmountEt;
	
	//用户银行卡绑定
	public LinearLayout firstLayout;
	public RelativeLayout secondLayout;
	public EditText inputCardNo;
	
	//bottom
	public Button iknowButton;
	public TextView tipsText;
	private TextView chargeTipText;
	private LinearLayout chargeTipLayout;
	
	//user's bank card
	public ImageView bankcardIcon;
	public TextView bankcardNo;
	public TextView bankcardName;
	public TextView bankcardLimitInfo;
	public TextView choiceBank;
	private RelativeLayout otherBankLayout;
	private TextView unbindBankText;
	private TextView contactText;
	/**
	 * Only ever made visible by this class, never hidden again.
	 */
	private LinearLayout isNeedShowLayout;
	/**
	 * showCurrentAmount hides top1Layout and shows top2Layout; nothing here reverses that switch.
	 */
	private LinearLayout top1Layout;
	private LinearLayout top2Layout;
	public Button chargeOkButton;

	public RechargeView(View view) {
		moneyAvailable = (TextView)view.findViewById(R.id.money_avaliable);
				
		inverstLayout = (LinearLayout)view.findViewById(R.id.inverst_layout);
		inverstAmount = (TextView)view.findViewById(R.id.inverst_amount);
		inverstOther = (TextView)view.findViewById(R.id.inverst_other);
		chargeAmountEt = (EditText)view.findViewById(R.id.charge_amount_et);
		secondLayout = (RelativeLayout)view.findViewById(R.id.second_layout);
		bankcardIcon = (ImageView)view.findViewById(R.id.bankcard_icon);
		bankcardNo = (TextView)view.findViewById(R.id.bankcard_no);
		bankcardName = (TextView)view.findViewById(R.id.bankcard_name);
		bankcardLimitInfo = (TextView)view.findViewById(R.id.bankcard_limit_info);
		firstLayout = (LinearLayout)view.findViewById(R.id.first_layout);
		choiceBank = (TextView)view.findViewById(R.id.choice_bank);
		inputCardNo = (EditText)view.findViewById(R.id.input_card_no);
		iknowButton = (Button)view.findViewById(R.id.iknow_btn);
		tipsText = (TextView)view.findViewById(R.id.tips_text);
		chargeOkButton = (Button)view.findViewById(R.id.charge_ok_button);
		isNeedShowLayout = (LinearLayout)view.findViewById(R.id.ll_isneedshow);
		otherBankLayout = (RelativeLayout)view.findViewById(R.id.rl_useotherbank);
		chargeTipText = (TextView)view.findViewById(R.id.tv_charge_tip);
		chargeTipLayout = (LinearLayout)view.findViewById(R.id.ll_charge_tip);
		unbindBankText = (TextView)view.findViewById(R.id.tv_unbind_bank);
		contactText = (TextView)view.findViewById(R.id.tv_contact);
		top1Layout = (LinearLayout)view.findViewById(R.id.ll_top1);
		top2Layout = (LinearLayout)view.findViewById(R.id.ll_top2);
		inverstLayout2 = (LinearLayout)view.findViewById(R.id.inverst_layout_2);
		moneyAvailable2 = (TextView)view.findViewById(R.id.money_avaliable_2);
		inverstAmount2 = (TextView)view.findViewById(R.id.inverst_amount_2);
	
		// The watcher applies to every later change of the field, including the setText calls in
		// this class.
		chargeAmountEt.addTextChangedListener(new AmountInputWatcher(this));
	}
	
	public void setAvailableMoney(double money) {
		// The double is turned into text with String.valueOf before formatting, so 1234.5 reaches
		// coverMoneyComma as "1234.5".
		moneyAvailable.setText(ArithUtils.coverMoneyComma(String.valueOf(money)));
		moneyAvailable2.setText(ArithUtils.coverMoneyComma(String.valueOf(money)));
	}
	
	/**
	 * Writes the same formatted value to the editable amount and to the needed-amount label.
	 */
	public void setChargeAmount(double amount) {
			chargeAmountEt.setText(ArithUtils.coverMoney(String.valueOf(amount)));
			inverstAmount.setText(ArithUtils.coverMoney(String.valueOf(amount)));
	}
	
	/**
	 * No bound card: shows the card number input and the first section, and hides the card
	 * details.
	 */
	public void showBindCardHint() {
		inputCardNo.setVisibility(View.VISIBLE);
		firstLayout.setVisibility(View.VISIBLE);
		secondLayout.setVisibility(View.GONE);
		iknowButton.setText("我知道了");
		tipsText.setText("您需要先绑定一张快捷充值卡\n每个用户只能绑定本人名下的一张银行卡，建议绑定您的常用卡");
	}
	
	/**
	 * Bound card, the reverse of showBindCardHint: shows the masked card number, the bank name,
	 * and the per-transaction and daily limits labelled in units of 10,000 yuan.
	 */
	public void showBankCard(RechargeBank bank) {
		inputCardNo.setVisibility(View.GONE);
		firstLayout.setVisibility(View.GONE);
		secondLayout.setVisibility(View.VISIBLE);
		bankcardNo.setText(StringUtils.hidecardMidString(bank.cardNo));
		bankcardName.setText(bank.name);
		bankcardLimitInfo.setText("限额:"+ArithUtils.coverMoney(bank.getPerAmt())+"万元/笔;"+ArithUtils.coverMoney(bank.getDayAmt())+"万元/天");
	}
	
	//show isneed amount layout
	public void showNeedLayout(){
		isNeedShowLayout.setVisibility(View.VISIBLE);
	}
	
	//show tips layout
	public void showChargeTip(String tip){
		chargeTipLayout.setVisibility(View.VISIBLE);
		chargeTipText.setText(tip);
	}
	
	public void setBankIcon(Bitmap bmp) {
		bankcardIcon.setBackgroundDrawable(new BitmapDrawable(bmp));
	}
	
	/**
	 * Prefills the amount with currentAmount minus rechargeAmount, e.g. 1000 and 250.5 give 749.5;
	 * currentAmount must parse as a double or Double.parseDouble throws.
	 */
	public void showCurrentAmount(String currentAmount,double rechargeAmount) {
		top1Layout.setVisibility(View.GONE);
		inverstLayout.setVisibility(View.GONE);
		top2Layout.setVisibility(View.VISIBLE);
		inverstLayout2.setVisibility(View.VISIBLE);
		inverstAmount2.setText(ArithUtils.coverMoneyComma(currentAmount));
		chargeAmountEt.setText(ArithUtils.coverMoney(String.valueOf(ArithUtils.sub(Double.parseDouble(currentAmount), rechargeAmount))));
	}
	
	public void hideInverstLayout() {
		inverstLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Prefills what an order still needs: investment amount minus usable balance, minus the coupon
	 * value only for award type 4; e.g. 5000 invested, 1200 usable and a type-4 coupon of 50 give
	 * 3750.
	 */
	public void showCouponInfo(Order order, Coupon coupon)
	{
		double deduction = 0;
		inverstLayout.setVisibility(View.VISIBLE);
		// A null coupon hides the extra line and deducts nothing.
		if(null==coupon)
		{
			inverstOther.setVisibility(View.GONE);
		}
		else
		{	
			if(coupon.getAwardType()==4)
			{
				inverstOther.setText("已经使用"+coupon.getAwardValue()+"元代金卷");
				inverstOther.setVisibility(View.VISIBLE);
				deduction = coupon.getAwardValue();
			}
			else 
			{
				inverstOther.setVisibility(View.GONE);
			}
		}
		setChargeAmount(ArithUtils.sub(ArithUtils.sub(order.getInverstamount(), order.getCanuse()),deduction));
	}
	
	/**
	 * The listener receives the clicked view, which is how it tells these seven sources apart.
	 */
	public void setClickListeners(View.OnClickListener clickListener) {
		iknowButton.setOnClickListener(clickListener);
		chargeOkButton.setOnClickListener(clickListener);
		otherBankLayout.setOnClickListener(clickListener);
		choiceBank.setOnClickListener(clickListener);
		chargeTipLayout.setOnClickListener(clickListener);
		unbindBankText.setOnClickListener(clickListener);
		contactText.setOnClickListener(clickListener);
	}
	
}
