/*
 * Shows a demand product's introduction web page and its investor list on two tabs, and lets the
 * user join only after login and account checks. initData reads the CurrentList from the intent.
 * refreshData then loads the description URL, builds the list adapter from that data, applies the
 * checked tab and fills the investor count and total in the list header. Both join buttons follow
 * the same path. With no token the user goes to the login page. With no custodial account, or
 * without auto-invest, a prompt opens. Only a fully set-up account requests the join data.
 */
package com.renterio.and.activity.current;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.Constants;
import com.renterio.and.RenteRioApp;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.activity.user.LoginPage;
import com.renterio.and.adapter.InvestListAdapter;
import com.renterio.and.bean.CurrentList;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.Tools;

import java.util.HashMap;

public class CurrentIntroducelPage extends BaseActivity implements View.OnClickListener {

	private RadioGroup tabGroup;
	private RadioButton introRadio;
	private RadioButton investRadio;

	private View headLayout;
	private ListView investListView;

	private WebView introWebView;

	private Button enterButton;
	private Button enterListButton;

	private CurrentList currentList;

	private TextView joinedNumView;
	private TextView totalAmountView;

	private InvestListAdapter investAdapter;

	private SubTitleBar titleBar;
	private View headerView;

	@Override
	protected View createView(LayoutInflater inflater) {
		View container = inflater.inflate(R.layout.current_introduce_layout, null);
		// Inflated apart from the main layout; it is attached to the list only while the second
		// tab is shown.
		headerView = inflater.inflate(R.layout.inverst_list_head, null);
		return container;
	}

	@Override
	protected void setupView(View view) {
		titleBar = new IntroduceViewHolder(this, view);
		titleBar.setCenterText("老虎活期介绍");
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);
		tabGroup = (RadioGroup) view.findViewById(R.id.current_introduce_radiogroup);
		introRadio = (RadioButton) view.findViewById(R.id.current_introduce_rdio_1);
		investRadio = (RadioButton) view.findViewById(R.id.current_introduce_rdio_2);

		headLayout = view.findViewById(R.id.layout_head);
		introWebView = (WebView) view.findViewById(R.id.webview);
		introWebView.getSettings().setUserAgentString(Tools.getUserAgent(context));
		enterButton = (Button) view.findViewById(R.id.to_enter);

		investListView = (ListView) view.findViewById(R.id.lv_box);
		enterListButton = (Button) view.findViewById(R.id.to_enter_list);

		joinedNumView = (TextView) headerView.findViewById(R.id.allready_join_num);
		totalAmountView = (TextView) headerView.findViewById(R.id.inverst_total);
	}

	private void refreshData() {
		introWebView.loadUrl(Constants.PROJECT_X_DESC_URL);
		// The adapter is built once from the intent data, and switchTab only reattaches it.
		// Expects the intent to have supplied currentList, whose counts are read directly below.
		investAdapter = new InvestListAdapter(getContext(), currentList);
		switchTab(tabGroup.getCheckedRadioButtonId());
		joinedNumView.setText(currentList.getInvestCount() + "人");
		totalAmountView.setText(ArithUtils.coverMoney(currentList.getInvestAmount() + ""));
	}

	void switchTab(int id) {
		// Removing the header first means repeated switches never stack a second copy, whichever
		// tab is selected.
		investListView.removeHeaderView(headerView);
		switch (id) {
		case R.id.current_introduce_rdio_1:
			headLayout.setVisibility(View.VISIBLE);
			investListView.setVisibility(View.GONE);
			break;
		case R.id.current_introduce_rdio_2:
			// The header is added before setAdapter, and only on API 11 or later; below that the
			// list shows without the count header.
			if (Build.VERSION.SDK_INT >= 11) {
				investListView.addHeaderView(headerView);
			}
			investListView.setAdapter(investAdapter);
			headLayout.setVisibility(View.GONE);
			investListView.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_enter:// 加入
			// Not logged in: opens the login page with FROM set to the invest button id, and
			// returns so no account check runs.
			if (!hasToken()) {
				startActivityWithTransition(new Intent(this, LoginPage.class).putExtra("FROM", R.id.to_inverst),
						R.anim.slide_in_from_bottom, R.anim.silent_anim, false);
				return;
			}
			// The custodial-account check comes before the auto-invest check, so a user missing
			// both sees only the first prompt.
			if (!RenteRioApp.getInstance().getCurrentUser().hasOpenThirdAct) {
				PromptManager.showConfirmAlertCommon(this, R.drawable.weiqu, "",
						"您还未开通汇付天下托管账号，继续开通", "取消", "继续", true, new IntroduceRetryListener(this));
				return;
			}
			if (RenteRioApp.getInstance().getCurrentUser().hasOpenProjectXAct) {
				loadInvestList();
			} else {
				PromptManager.showCurrentAlertHasBtn(this, "",
						"参与老虎活期，需要您授权开通账户自动投资功能。\n自动投资将仅用于活期每日复投，不会影响到其他资金。", "立即开通", false,
						new IntroduceConfirmListener(this));
			}
			break;
		case R.id.to_enter_list:
			// Same gating as the join button above; only the listener objects given to the prompts
			// differ.
			if (!hasToken()) {
				startActivityWithTransition(new Intent(this, LoginPage.class).putExtra("FROM", R.id.to_inverst),
						R.anim.slide_in_from_bottom, R.anim.silent_anim, false);
				return;
			}
			if (!RenteRioApp.getInstance().getCurrentUser().hasOpenThirdAct) {
				PromptManager.showConfirmAlertCommon(this, R.drawable.weiqu, "",
						"您还未开通汇付天下托管账号，继续开通", "取消", "继续", true, new CurrentIntroduceCancelListener(this));
				return;
			}
			if (RenteRioApp.getInstance().getCurrentUser().hasOpenProjectXAct) {
				loadInvestList();
			} else {
				PromptManager.showCurrentAlertHasBtn(this, "",
						"参与老虎活期，需要您授权开通账户自动投资功能。\n自动投资将仅用于活期每日复投，不会影响到其他资金。", "立即开通", false,
						new CurrentIntroduceConfirmListener(this));
			}
			break;
		default:
			break;
		}
	}

	private void loadInvestList() {
		// Both buttons end here once every check passes. Clearing drops the keys left by an
		// earlier request.
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, Constants.CURRENT_ENTER_URL, handler, ENTER_INFO_SUCCESS, ENTER_INFO_FAILURE, true, false, false);
	}

	/**
	 * Sends the token to the auto-invest opening endpoint, reported under codes 2 and 3 rather
	 * than 0 and 1. It is package-private, so other classes in this package can call it.
	 */
	final void loadInvestDetail() {
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, Constants.PROJECT_X_OPEN_URL, handler, AUTO_INVEST_OPEN_SUCCESS, AUTO_INVEST_OPEN_FAILURE, true, false, false);
	}

	@Override
	protected void initListeners() {
		tabGroup.setOnCheckedChangeListener(new CurrentIntroduceCheckListener(this));
		handler = new CurrentIntroduceHandler(this, this);
		enterButton.setOnClickListener(this);
		enterListButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Replaces the shared static map each time an instance starts, before any request clears
		// it.
		requestParams = getParamsMap();
		currentList = (CurrentList) getIntent().getSerializableExtra("CURRENTLIST");
		refreshData();
	}

	@Override
	protected void handleBackKey() {
		this.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 21 or 22 from request 20 is passed up to this page's caller and the page closes.
		// Any other pair leaves the page open.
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

	/**
	 * Codes handed to sendGetRequest together with the handler. They are package-private, so other
	 * classes in this package can use the same values.
	 */
	static final int ENTER_INFO_SUCCESS = 0;
	static final int ENTER_INFO_FAILURE = 1;
	static final int AUTO_INVEST_OPEN_SUCCESS = 2;
	static final int AUTO_INVEST_OPEN_FAILURE = 3;
	private static final int STATE_FOUR = 4;
	private static final int STATE_FIVE = 5;

	/**
	 * Static, so every instance of this page shares one map.
	 */
	static HashMap<String, String> requestParams;
}
