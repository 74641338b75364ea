/*
 * Shows the user's withdrawal and recharge bank cards. initData sends two GET requests to the same
 * bank query URL that differ only in the "type" parameter, and BankCardsHandler receives both
 * results, told apart by the four codes below. The handler is created in initListeners, so that
 * must run before initData. Tapping the unused-cards row gives bankCards to app.saveBankCards and
 * then opens CashBankCardList.
 */
package com.renterio.and.activity.others;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.account.cash.CashBankCardList;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.bean.BanklistItem;
import com.renterio.and.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyBanksCardsPage extends BaseActivity{

	/**
	 * Codes 0/1 tag the withdraw query's result and 2/3 the recharge query's, since both go to the
	 * same handler.
	 */
	private static final int WITHDRAW_SUCCESS = 0;
	private static final int WITHDRAW_FAILURE = 1;
	private static final int RECHARGE_SUCCESS = 2;
	private static final int RECHARGE_FAILURE = 3;
	
	View quLayout;
	
	View cunLayout;
	private View backButton;
	private ImageView quIcon;
	private ImageView cunIcon;
	TextView quNumText;
	TextView quDetailText;
	TextView cunNumText;
	TextView cunDetailText;
	private View noUseCardsLayout;
	TextView cardsNumText;
	/**
	 * Created empty in initData; onClick opens the card list only when it holds at least one card.
	 */
	List<BanklistItem> bankCards;
	private TextView titleText;
	private HashMap<String, String> params;
	private Handler bankCardsHandler;

	@Override
	protected void initData() {
		backButton.setVisibility(View.VISIBLE);
		titleText.setText("我的银行卡");
		params = getParamsMap();
		// Must exist before any tap, because onClick reads its size.
		bankCards = new ArrayList<BanklistItem>();
		// Both requests are built one after another in the same params map; each clears it first,
		// so the type of one never carries into the other.
		requestWithdrawCards();
		requestRechargeCards();
	}

	@Override
	protected void initListeners() {
		noUseCardsLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		bankCardsHandler = new BankCardsHandler(this);
	}

	@Override
	protected void setupView(View rootView) {
		quIcon = (ImageView) rootView.findViewById(R.id.bankcard_quicon);
		cunIcon = (ImageView) rootView.findViewById(R.id.bankcard_cunicon);
		quNumText = (TextView) rootView.findViewById(R.id.bankcard_quno);
		quDetailText = (TextView) rootView.findViewById(R.id.bank_qudetail_text);
		cunNumText = (TextView) rootView.findViewById(R.id.bankcard_cunno);
		cunDetailText = (TextView) rootView.findViewById(R.id.bank_cundetail_text);
		noUseCardsLayout = rootView.findViewById(R.id.nouse_cards_layout);
		cardsNumText = (TextView) rootView.findViewById(R.id.cards_num);
		backButton = rootView.findViewById(R.id.sub_title_left_bt);
		quLayout = rootView.findViewById(R.id.bankcard_layout_qu);
		cunLayout = rootView.findViewById(R.id.bankcard_layout_cun);
		titleText = (TextView)rootView.findViewById(R.id.sub_title_center_tv);
	}

	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.mybankscards_layout, null);
		return rootView;
	}

	@Override
	public void onClick(View v) {				
		switch(v.getId()){
		case R.id.nouse_cards_layout:
			// Ignores quick repeat taps and an empty card list; otherwise the list goes to
			// app.saveBankCards before CashBankCardList starts.
			if(!ViewUtils.isFastDoubleClick(v) && bankCards.size() != 0){
				app.saveBankCards(bankCards);
				startActivityWithTransition(new Intent(context, CashBankCardList.class), R.anim.push_left_in,								
						R.anim.push_left_out, false);
			}
			break;
		case R.id.sub_title_left_bt:
			handleBackKey();
			break;
		}
	}
	
	private void requestWithdrawCards()
	{
		params.clear();
		params.put("token", getToken());
		// For example, this query's result arrives as WITHDRAW_SUCCESS (0) or WITHDRAW_FAILURE
		// (1); the recharge query reuses the URL with type "recharge" and codes 2 and 3.
		params.put("type", "withdraw");
		sendGetRequest(params, AppConfig.BANK_QUERY_URL, bankCardsHandler, WITHDRAW_SUCCESS, WITHDRAW_FAILURE, false, true, false);
	}
	
	private void requestRechargeCards() {
		params.clear();
		params.put("token", getToken());
		params.put("type", "recharge");
		sendGetRequest(params, AppConfig.BANK_QUERY_URL, bankCardsHandler, RECHARGE_SUCCESS, RECHARGE_FAILURE, false, true, false);
	}

}
