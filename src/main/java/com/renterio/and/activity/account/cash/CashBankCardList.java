/*
 * Lists the cash bank cards that app holds so the user can choose a withdrawal card. Tapping the
 * add-card area sends a request for the bound cards, unless the tap is a fast double click. The
 * handler for that request is CashBankCardListHandler. When another screen returns with request
 * code 14 and result code 15, the list is reloaded from app.
 */
package com.renterio.and.activity.account.cash;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.adapter.BankCardAdapter;
import com.renterio.and.bean.CashBank;
import com.renterio.and.util.ViewUtils;

import java.util.HashMap;
import java.util.List;

public class CashBankCardList extends BaseActivity {
	private static final int RESULT_OK = 1;
	private static final int RESULT_CANCEL = 0;

	private SubTitleBar titleBar;
	private ListView bankListView;
	private View addCardLayout;
	private BankCardAdapter bankCardAdapter;
	private HashMap<String, String> requestParams;
	
	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.choice_bankcard_layout, null);
	}

	@Override
	protected void setupView(View contentView) {
		bankListView = (ListView) contentView.findViewById(R.id.bank_list_cards);
		addCardLayout = contentView.findViewById(R.id.add_bankcard_layout);

		// The title bar shows only its left button, which is made visible after hideButtons hides
		// the others.
		titleBar = new CashBankCardListBar(this, contentView);
		titleBar.setCenterText("更改提现银行卡");
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		requestParams=new HashMap<String, String>();
		// The card list comes from app and not from a request, so it shows what app held when the
		// screen opened.
		List<CashBank> list= app.getCashBanks();
		bankCardAdapter = new BankCardAdapter(this, list);
		bankListView.setAdapter(bankCardAdapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other pair of codes, including a plain cancel, leaves the shown list unchanged.
		if(requestCode==14 && resultCode==15){
			List<CashBank> list= app.getCashBanks();
			bankCardAdapter.setBanks(list);
		}
	}

	@Override
	protected void initListeners() {
		addCardLayout.setOnClickListener(this);
		handler = new CashBankCardListHandler(this, this);
	}


	@Override
	protected void handleBackKey() {
		// Going back reports RESULT_CANCEL, which is 0, to the screen that opened this one.
		setResult(RESULT_CANCEL);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	private void requestBankCards(){
		requestParams.clear();
		requestParams.put("token", getToken());
		// The token is the only parameter sent. The reply goes to the handler as message 0 on
		// success and 1 on failure.
		sendGetRequest(requestParams, AppConfig.BIND_BANK_URL, handler, 0, 1, true, true, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_bankcard_layout:
			// isFastDoubleClick filters out a quick second tap, so a double tap sends only one
			// request.
			if(!ViewUtils.isFastDoubleClick(v)){
				requestBankCards();
			}
			break;

		default:
			break;
		}
	}

}
