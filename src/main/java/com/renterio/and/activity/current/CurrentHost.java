/*
 * Shows the user's demand-account summary (yesterday's earnings, principal, earnings per ten
 * thousand units, total earnings) with buttons to move money in and out, plus a list of record
 * pages. The account comes from the launching intent, or else from a GET request whose reply
 * CurrentHostHandler routes by the ACCOUNT code pair. The deposit, open and account requests all
 * share the static requestParams map and the handler, and each tags its reply with its own
 * success/failure code pair. Every entry point is gated on the current user's hasOpenProjectXAct
 * flag, and the same authorization prompt is shown when it is false.
 */
package com.renterio.and.activity.current;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.RenteRioApp;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseListItem;
import com.renterio.and.activity.base.ListItemModel;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.adapter.ActivityItemAdapter;
import com.renterio.and.bean.CurrentAccount;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.PromptManager;
import com.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 老虎活期 main page.
 */
public class CurrentHost extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Consecutive request codes 20, 21 and 22, public so other classes can use them;
	 * onActivityResult here only defers to the superclass.
	 */
	public static final int REQUEST_CODE_OPEN=20;
	public static final int REQUEST_CODE_REFRESH=REQUEST_CODE_OPEN+1;
	public static final int REQUEST_CODE_RECORD=REQUEST_CODE_REFRESH+1;
	/** In success code. */
	private static final int IN_SUCCESS_CODE=0;
	/** In failure code. */
	private static final int IN_FAILURE_CODE=IN_SUCCESS_CODE+1;
	/**  Out success code. */
	private static final int OUT_SUCCESS_CODE=IN_FAILURE_CODE+1;
	/** Out failure code. */
	private static final int OUT_FAILURE_CODE=OUT_SUCCESS_CODE+1;
	/** Account success code. */
	public static final int ACCOUNT_SUCCESS_CODE=OUT_FAILURE_CODE+1;
	/** Account failure code. */
	public static final int ACCOUNT_FAILURE_CODE=ACCOUNT_SUCCESS_CODE+1;
	/** Current account info flag. */
	public static final String EXTRA_TIGER_HOST="TIGER_HOST";

	private SubTitleBar titleBar;
	private ListView listView;
	private ActivityItemAdapter adapter;
	/** 老虎活期Model */
	CurrentAccount account;
	/** Parameters for encapsulation. */
	private static HashMap<String, String> requestParams;
	/** 昨日收益金额 */
	private TextView yesterdayProfitView;
	/** 老虎活期本金 */
	private TextView currentAmountView;
	/** 每万份收益 */
	private TextView dayProfitView;
	/** 历史总收益 */
	private TextView totalProfitView;
	/** 转出 */
	private Button outButton;
	/** 转进 */
	private Button inButton;
	/**
	 * The pull to refresh scroll view.
	 */
	PullToRefreshScrollView refreshScrollView;

	@Override
	protected View createView(LayoutInflater inflater) {
		return	inflater.inflate(R.layout.current_host_layout, null);
	}

	@Override
	protected void setupView(View view) {
		// The title bar is a CurrentHostViewHolder built over this activity and view; hideButtons
		// clears both side buttons before the back button and the help icon button are made
		// visible again.
		titleBar = new CurrentHostViewHolder(this, view);
		titleBar.setCenterText("老虎活期");
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);
		titleBar.rightButton.setImageResource(R.drawable.current_help);
		titleBar.rightButton.setVisibility(View.VISIBLE);
		listView = (ListView) view.findViewById(R.id.base_list);
		listView.setFocusable(false);
		yesterdayProfitView = (TextView) view.findViewById(R.id.tv_profit_yestoday);
		currentAmountView = (TextView) view.findViewById(R.id.tv_current_amount);
		dayProfitView = (TextView) view.findViewById(R.id.tv_profit_day);
		totalProfitView = (TextView) view.findViewById(R.id.tv_profit_all);
		outButton = (Button) view.findViewById(R.id.btn_out);
		inButton = (Button) view.findViewById(R.id.btn_in);
		refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.current_host_sc);
		refreshScrollView.findViewById(R.id.fl_inner).setBackgroundColor(this.getResources().getColor(R.color.bg_1));
	}
	
	@Override
	public void onClick(View v) {
		// Both transfer buttons check hasOpenProjectXAct first; without it they show the same
		// authorization prompt, but with listener B for out and A for in, so what follows a grant
		// can differ per button.
		switch (v.getId()) {
			case R.id.btn_out:{
				// Withdrawal sends nothing from here: it opens the amount input page sliding up
				// from the bottom, and that page's back key slides it down again.
				if(RenteRioApp.getInstance().getCurrentUser().hasOpenProjectXAct)//已授权
					startActivityWithTransition(new Intent(this, CurrentInputAmountOutPage.class),R.anim.slide_in_from_bottom,R.anim.silent_anim, false);
				else
					PromptManager.showCurrentAlertHasBtn(this, "", 
							"参与老虎活期，需要您授权开通账户自动投资功能。\n自动投资将仅用于活期每日复投，不会影响到其他资金。", "立即开通",false, new CurrentHostPromptListenerB(this));
				} break;
			case R.id.btn_in:{
				if(RenteRioApp.getInstance().getCurrentUser().hasOpenProjectXAct)//已授权
					requestTransferIn();
				else
					PromptManager.showCurrentAlertHasBtn(this, "", 
							"参与老虎活期，需要您授权开通账户自动投资功能。\n自动投资将仅用于活期每日复投，不会影响到其他资金。", "立即开通",false, new CurrentHostPromptListenerA(this));
				} break;
			// The help button opens a web page with a title, the description URL, and
			// EXTRA_TIGER_HOST carrying its own name as value to flag the caller.
			case R.id.sub_title_right_bt:
				Intent	intent=new Intent();
				intent.setClass(getContext(), WebViewPage.class).putExtra("title", "老虎活期介绍").
				putExtra("url", AppConfig.PROJECT_X_DESC_URL).putExtra(EXTRA_TIGER_HOST, EXTRA_TIGER_HOST);
				startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
				break;
		}
	}
	
	/**
	 * 转进老虎活期
	 */
	private void requestTransferIn(){
		// requestParams is static and shared by every request method here, so each clears it
		// before adding its token; it is only assigned in initData, so a request before initData
		// would hit a null map.
		requestParams.clear();
		requestParams.put("token",getToken());
		sendGetRequest(requestParams, AppConfig.PROJECT_X_IN_URL,handler,IN_SUCCESS_CODE,IN_FAILURE_CODE,true, false, false);
	}
	
	/**
	 * 开通老虎活期
	 */
	final void requestTransferOut(){
		// Sends the token to the opening URL and reports back under OUT_SUCCESS_CODE or
		// OUT_FAILURE_CODE, so the handler sees the reply as the out pair; package-private so
		// other classes in this package can call it.
		requestParams.clear();
		requestParams.put("token",getToken());
		sendGetRequest(requestParams, AppConfig.PROJECT_X_OPEN_URL,handler,OUT_SUCCESS_CODE,OUT_FAILURE_CODE,true, false, false);
	}

	@Override
	protected void initListeners() {
		// Every request here passes this handler with one of the code pairs 0/1, 2/3 or 4/5, which
		// is how CurrentHostHandler tells replies apart; it must exist before any request is sent.
		handler=new CurrentHostHandler(this,this); 
		refreshScrollView.setOnRefreshListener(new CurrentHostRefreshListener(this));
		outButton.setOnClickListener(this);
		inButton.setOnClickListener(this);
		titleBar.rightButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initData() {
		requestParams=getParamsMap();
		ArrayList<BaseListItem> list = new ArrayList<BaseListItem>();
		// Each list row is wrapped in an AuthorizedLauncher, so opening a record page is gated on
		// authorization in the same way as the transfer buttons.
		list.add(new ListItemModel("资产匹配详情", false, new AuthorizedLauncher(CurrentAssertMatchPage.class),R.color.gray_1));
		list.add(new ListItemModel("操作记录", false, new AuthorizedLauncher(CurrentOperationRecordPage.class),R.color.gray_1));
		list.add(new ListItemModel("收益记录", false, new AuthorizedLauncher(CurrentProfitRecordPage.class),R.color.gray_1));
		adapter = new ActivityItemAdapter(this, list);
		listView.setAdapter(adapter);
		// An account passed in the intent under CURRENTACCOUNT is bound at once without a request;
		// otherwise the figures arrive through requestAccountInfo and the handler.
		account = (CurrentAccount) this.getIntent().getSerializableExtra("CURRENTACCOUNT");
		if(account==null)
			requestAccountInfo();
		else
			bindAccountData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the account each time the activity restarts after being stopped, such as on
		// return from the withdrawal or record pages, so the figures reflect what was done there.
		requestAccountInfo();
	}
	
	/**
	 * 自定义点击事件
	 *
	 */
	class AuthorizedLauncher implements BaseListItem.ItemClickListener {
		final CurrentHost currentHost = CurrentHost.this;
		/**
		 * The target activity.
		 */
		private Class<? extends Activity> targetActivity;

		/**
		 * Instantiates a new authorized launcher.
		 *
		 * @param targetActivity the target activity
		 */
		public AuthorizedLauncher(Class<? extends Activity> targetActivity) {
			this.targetActivity = targetActivity;
		}

		@Override
		public void onItemClick() {
			// Authorization is checked at click time, not when the list was built, so a later
			// grant takes effect without rebuilding the rows.
			if(!RenteRioApp.getInstance().getCurrentUser().hasOpenProjectXAct){
				PromptManager.showCurrentAlertHasBtn(CurrentHost.this, "",
						"参与老虎活期，需要您授权开通账户自动投资功能。\n自动投资将仅用于活期每日复投，不会影响到其他资金。", "立即开通",false,new CurrentHostInnerPromptListener(this));
			}else{
				Intent intent = new Intent(CurrentHost.this, targetActivity);
				startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
			}
		}
	}
	
	/**
	 * 老虎活期基本信息请求
	 * 
	 */
	final void requestAccountInfo(){
		requestParams.clear();
		requestParams.put("token", getToken());
		// Unlike the three transfer calls, which pass true, false, false, the account request
		// passes false, true, false for the three flags.
		sendGetRequest(requestParams, AppConfig.PROJECT_X_ACCOUNT_URL, handler, ACCOUNT_SUCCESS_CODE, ACCOUNT_FAILURE_CODE,false, true, false);
	}
	
	/**
	 * 绑定老虎活期数据
	 * 
	 */
	final void bindAccountData(){
		// Each numeric getter is turned into a string with +"" before formatting; account must be
		// non-null, and the earnings per ten thousand units use coverMoneyFour while the other
		// three use coverMoneyComma.
		yesterdayProfitView.setText(ArithUtils.coverMoneyComma(account.getYesterdayInterest()+""));
		currentAmountView.setText(ArithUtils.coverMoneyComma(account.getAmount()+""));
		dayProfitView.setText(ArithUtils.coverMoneyFour(account.getInterestUnits()+""));
		totalProfitView.setText(ArithUtils.coverMoneyComma(account.getTotalInterest()+""));
	}
	
	@Override
	protected void handleBackKey() {
		// Closes with the push_right animations, the reverse of the push_left ones used to open
		// the help and record pages.
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
