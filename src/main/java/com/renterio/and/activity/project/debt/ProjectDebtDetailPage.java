/*
 * Shows a debt-transfer project's details on a two-page vertical pager and starts an investment
 * when one is allowed. initData reads "DEBT_TRANS_MARK" and requestDetail sends it as bId; the
 * response goes to detailHandler. fillDetail then fills the header, the buy button, the tab
 * adapters and a countdown ticker from the project field. Tab changes go through switchTab, which
 * swaps the header view and adapter on one shared ListView. Buying needs status 1, an investMark
 * other than 0, login and an opened third-party account, and then opens
 * DebtInverstInputAmountPage. detailHandler also runs the ticker, and onRestart reloads the
 * details.
 */
package com.renterio.and.activity.project.debt;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.minimal.custom.VerticalViewPager;
import com.minimal.pager.VerticalPagerListAdapter;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.activity.user.LoginPage;
import com.renterio.and.adapter.ProjectDetailAdapter;
import com.renterio.and.adapter.InvestListAdapter;
import com.renterio.and.adapter.ProjectGuaranteeAdapter;
import com.renterio.and.adapter.RepayListAdapter;
import com.renterio.and.bean.DebtProjectdetailData;
import com.renterio.and.bean.InvestList;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.IntentUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.Tools;
import com.renterio.and.util.ViewUtils;
import com.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 债权详情项目
 * 
 */
public class ProjectDebtDetailPage extends BaseActivity implements
		View.OnClickListener {
	/**
	 * These match the order pages is filled in setupView: detailView first, then investTabView.
	 */
	protected static final int pageIndexZero=0;					//项目
	protected static final int pageIndexOne=1;					//投资记录
	/**
	 * Shared with DebtInverstInputAmountPage, which uses this same code for the confirm page and
	 * passes the OK or FULL result back.
	 */
	public static final int INVEST_REQUEST_CODE=20;				//请求码:20
	public static final int INVEST_RESULT_OK=21;
	public static final int INVEST_RESULT_FULL=22;
	/**
	 * Message codes for requestDetail; refreshData uses 0 and 1 instead.
	 */
	private static final int LOAD_OK=2;
	private static final int LOAD_FAIL=3;
	private HashMap<String, String> requestParams;
	/**
	 * Gets network responses and also runs RemainTimeTicker posts on the same queue.
	 */
	private Handler detailHandler;							//消息处理常见操作
	private List<View> pages;									
	private View callPhoneView;									//拨打电话布局	
	/**
	 * 上下切换页面的适配器
	 * 
	 */
	private VerticalPagerListAdapter pagerAdapter;				
	/**
	 *   上下切换的view
	 */
	private VerticalViewPager pager;							
	/**
	 * 上下切换的view 的头标题
	 */
	private SubTitleBar titleBar;
	private Button toInvestButton;								//购买按钮
	private View detailView;									// 项目描述布局
	private View investTabView;									// 新增项目详情的主要布局
	private AlertDialog dialog;									//对话框
	private TextView nameText;									//标题内容
	private TextView yieldText;									//年化利率显示值
	private TextView awardYieldText;							//加息利率
	private TextView repaymentText;								//还款方式
	private TextView recycleText;								//剩余天数
	private ProgressBar progressBar;							//项目实时进度条
	private TextView progressText;								//百分比显示 已投标/总额
	private TextView amountText;								//项目总额
	private TextView remainderText;								//剩余金额
	private TextView moreButton;								//底部更多选项
	private ImageView activityImage;							//图片广告资源
	DebtProjectdetailData project;
	private ProjectDetailAdapter introAdapter;					//项目详情页面适配器
	private ProjectGuaranteeAdapter repaymentAdapter;				//款项的担保
	private RepayListAdapter assignAdapter;							//转让栏适配器
	private InvestListAdapter investListAdapter;					//投资列表适配器
	private RadioGroup tabGroup;									//选项卡组
	private RadioButton tabRadio1, tabRadio2, tabRadio3, tabRadio4;	//项目、担保、状态、投资四个选项卡
	private ListView listView;										//投资列表多个选项卡的滚动列表
	private TextView joinedNumText;									//加入该项目的人数
	private TextView investTotalText;								//投资总额
	private View investHeadView;									//投资头布局
	private View statusHeadView;									//转让状态
	private WebView webView;										//添加详细的WebView
	PullToRefreshScrollView scrollView;								//下拉刷新
	private TextView discountText;									//折扣
	private TextView remainTimeText;								//剩余时间计算
	/**
	 * Rebuilt by fillDetail and onResume; it stays null until the first fillDetail.
	 */
	private RemainTimeTicker remainTimeTicker;						//剩下时间的实时更新
	private View noRecordHeadView;
	/**
	 * Sent as bId by requestDetail; if it is absent, no request is made.
	 */
	private String debtTransMark;									//债权转让信息标记
	private TextView assignMsgText;
	/* 四个标题布局
	 * @see com.renterio.and.activity.base.BaseActivity#createView(android.view.LayoutInflater)
	 */
	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater
				.inflate(R.layout.project_debt_detail_layout, null);
		// These header views are inflated once and reused; switchTab removes and adds them on the
		// shared ListView.
		investHeadView = inflater.inflate(R.layout.inverst_list_head, null);
		statusHeadView = inflater.inflate(R.layout.inverst_list_head1, null);
		noRecordHeadView = inflater.inflate(
				R.layout.inverst_list_head2_noinvestrecord, null);
		callPhoneView = inflater.inflate(R.layout.callphone_layout, null);

		detailView = inflater.inflate(R.layout.project_debt_detail_item1_layout,
				null);
		investTabView = inflater.inflate(
				R.layout.project_debt_detail_item2_layout, null);
		joinedNumText = (TextView) investHeadView
				.findViewById(R.id.allready_join_num);
		investTotalText = (TextView) investHeadView
				.findViewById(R.id.inverst_total);
		// Built in code with the app's user agent rather than inflated; switchTab always removes
		// it as a header.
		webView = new WebView(this);
		webView.getSettings().setUserAgentString(Tools.getUserAgent(context));
		return view;
	}

	/* 布局资源文件绑定
	 * @see com.renterio.and.activity.base.BaseActivity#setupView(android.view.View)
	 */
	@Override
	protected void setupView(View view) {
		// After hideButtons only the left button is made visible again.
		titleBar = new DebtDetailClickHandler(this, view);
		toInvestButton = (Button) view.findViewById(R.id.to_inverst);
		titleBar.setCenterText("项目详情");
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);
		pages = new ArrayList<View>();
		// Call order matters: bindHeaderViews adds detailView to pages before bindTabViews adds
		// investTabView.
		bindHeaderViews();
		bindTabViews();

		pagerAdapter = new VerticalPagerListAdapter(pages);
		pager = (VerticalViewPager) view.findViewById(R.id.project_detail_papger);
		pager.setAdapter(pagerAdapter);
		// 状态头布局隐藏中间列，右列显示状态
		((TextView) statusHeadView.findViewById(R.id.tv_between))
				.setVisibility(View.GONE);
		((TextView) statusHeadView.findViewById(R.id.tv_right)).setText("状态");
	}

	/**
	 * 绑定选项卡页面的控件
	 */
	private void bindTabViews() {
		tabGroup = (RadioGroup) investTabView
				.findViewById(R.id.project_detail_radiogroup);
		tabRadio1 = (RadioButton) investTabView
				.findViewById(R.id.project_detail_rdio_1);
		tabRadio2 = (RadioButton) investTabView
				.findViewById(R.id.project_detail_rdio_2);
		tabRadio3 = (RadioButton) investTabView
				.findViewById(R.id.project_detail_rdio_3);
		tabRadio4 = (RadioButton) investTabView
				.findViewById(R.id.project_detail_rdio_4);
		listView = (ListView) investTabView.findViewById(R.id.item2_box);
		// The call-phone footer stays through tab changes, because switchTab only changes headers
		// and the adapter.
		listView.addFooterView(callPhoneView);
		pages.add(investTabView);
	}

	/**
	 * 绑定项目详情页面的控件
	 */
	private void bindHeaderViews() {
		nameText = (TextView) detailView.findViewById(R.id.project_detail_name);
		yieldText = (TextView) detailView.findViewById(R.id.project_detail_yeild);
		awardYieldText = (TextView) detailView
				.findViewById(R.id.project_detail_award_yield);
		repaymentText = (TextView) detailView.findViewById(R.id.repayment_value);
		recycleText = (TextView) detailView.findViewById(R.id.recycle_value);
		progressBar = (ProgressBar) detailView.findViewById(R.id.progress_bar);
		progressText = (TextView) detailView
				.findViewById(R.id.project_detail_progress_tv);
		amountText = (TextView) detailView.findViewById(R.id.project_detail_amount);
		remainderText = (TextView) detailView
				.findViewById(R.id.project_detail_remainder);
		moreButton = (TextView) detailView
				.findViewById(R.id.project_detail_more_btn);

		activityImage = (ImageView) detailView.findViewById(R.id.iv_activity);
		scrollView = (PullToRefreshScrollView) detailView
				.findViewById(R.id.project_detail_sc);
		discountText = (TextView) detailView.findViewById(R.id.tv_discount_mark);
		remainTimeText = (TextView) detailView.findViewById(R.id.tv_remain_time);
		assignMsgText = (TextView) detailView.findViewById(R.id.tv_assignmsg);
		//项目总布局
		pages.add(detailView);
		
		
	}

	/**
	 * 填充项目详情数据
	 */
	final void fillDetail() {
		// Only statuses 2 and 3 change the button; other statuses leave its text and background as
		// they are.
		switch (project.getStatus()) {
		case 2:
			toInvestButton.setText("还款中");
			toInvestButton.setBackgroundResource(R.color.gray_1);
			break;
		case 3:
			toInvestButton.setText("已完成");
			toInvestButton.setBackgroundResource(R.color.gray_1);
			break;
		}
		// Only values 0 and 1 are handled; any other value leaves the message text unchanged.
		if (project.getAllowAssign() == 0) {
			assignMsgText.setText("");
			assignMsgText.setBackgroundResource(R.drawable.detail_bg_bottom);
		} else if (project.getAllowAssign() == 1) {
			assignMsgText.setText(project.getAssignMsg());
			assignMsgText.setBackgroundResource(R.drawable.detail_zhitou_bg_bottom);
		}
		nameText.setText(project.getName());
		if (project.getDiscountMark() == 0) {
			discountText.setVisibility(View.GONE);
		} else if (project.getDiscountMark() == 1) {
			discountText.setVisibility(View.VISIBLE);
			// assignRate is divided by ten before formatting; for example 95 gives 9.5 before
			// coverMoney formats it.
			discountText.setText(ArithUtils.coverMoney(project.getAssignRate()
					/ 10.0 + "")
					+ "折");
		}
		yieldText.setText(ArithUtils.formatProject(project.getYield(), "#.#")
				+ "");
		repaymentText.setText(project.getRepaymentTypeName());
		recycleText.setText(project.getRemainDays() + "天");
		//进度条的大小的显示建立
		int convertsToInt = ArithUtils.convertsToInt(project.getCompleteLv());
		progressBar.setProgress(convertsToInt);
		progressText.setText(convertsToInt + "%");
		//可投金额与本金
		amountText.setText(ArithUtils.coverMoney(project.getbAmount() + ""));
		remainderText.setText(ArithUtils.coverMoney(project.getRemainAmount()
				+ ""));
		// The old ticker is cancelled before a new one is made, so repeated fills don't leave two
		// tickers reposting.
		if (remainTimeTicker != null) {
			remainTimeTicker.cancel();
		}
		remainTimeTicker = new RemainTimeTicker();
		remainTimeTicker.start();
		
		// The adapters are rebuilt on each fill so they hold the newly loaded project.
		introAdapter = new ProjectDetailAdapter(this, project);
		repaymentAdapter = new ProjectGuaranteeAdapter(this, project);
		assignAdapter = new RepayListAdapter(getApplicationContext(), project);
		investListAdapter = new InvestListAdapter(getContext(), project);
		// 选择项目
		switchTab(tabGroup.getCheckedRadioButtonId());
		joinedNumText.setText(project.getInvestCount() + "人");
		investTotalText.setText(ArithUtils.coverMoney(project.getInvestAmount()
				+ ""));

	}

	/**
	 * 选择项目，显示出对应的列表数据
	 * @param tabId 
	 */
	void switchTab(int tabId) {
		// Every possible header is removed first, so at most one header, for the chosen tab,
		// remains.
		listView.removeHeaderView(investHeadView);
		listView.removeHeaderView(statusHeadView);
		listView.removeHeaderView(webView);
		listView.removeHeaderView(noRecordHeadView);
		switch (tabId) {
		case R.id.project_detail_rdio_1:
			// With no project yet, the headers are still cleared but the adapter stays as it was.
			if (project != null)
				listView.setAdapter(introAdapter);
			break;
		case R.id.project_detail_rdio_2:
			if (project != null)
				listView.setAdapter(repaymentAdapter);
			break;
		case R.id.project_detail_rdio_3:
			if (project != null) {
				// The header is added only on Honeycomb or later; on older versions the list shows
				// no header.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					listView.addHeaderView(statusHeadView);
				}
				listView.setAdapter(assignAdapter);
			}
			break;
		case R.id.project_detail_rdio_4:
			if (project != null) {
				// investList is a JSON string parsed into InvestList items; an empty result shows
				// the no-record image as the header and sets no adapter.
				if (!ListUtils.isEmpty(JSON.parseArray(
						project.getInvestList(), InvestList.class))) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						listView.addHeaderView(investHeadView);
					}
					listView.setAdapter(investListAdapter);
				} else {
					((ImageView) noRecordHeadView
							.findViewById(R.id.iv_norecord))
							.setImageResource(R.drawable.investlist_norecord_debt);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						listView.addHeaderView(noRecordHeadView);
					}
					listView.setAdapter(null);
				}
			}
			break;
		}
	}
	/**
	 * 更新当前数据
	 */
	public void refreshData() {
		requestParams.clear();
		requestParams.put("token", getToken());
		// Sends only the token, to REGIST_HF_URL, with codes 0 and 1 so the handler can tell this
		// answer apart from LOAD_OK and LOAD_FAIL.
		sendGetRequest(requestParams, AppConfig.REGIST_HF_URL, detailHandler,
				0, 1, true, true,
				false);
	}

	
	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// Clicks on any view id not listed here do nothing.
		switch (v.getId()) {
		case R.id.call_phone:
			if (!ViewUtils.isFastDoubleClick(v)) {
				IntentUtil.CallPhone(context, AppConfig.SERVICE_PHONE);
			}
			break;
		case R.id.project_detail_more_btn:
			if (!ViewUtils.isFastDoubleClick(v)) {
				pager.setCurrentItem(2);
			}
			break;
		case R.id.to_inverst:
			// Buying is only possible after the project has loaded and while its status is 1.
			if (!ViewUtils.isFastDoubleClick(v)
					&& project != null
					&& project.getStatus() == 1) {
				// investMark 0 blocks the purchase with a toast before any login check.
				if (project.getInvestMark() == 0) {
					showToast("当前投资转让是您发起的，不可进行投资");
					break;
				}
				if (!hasToken()) {
					// The login page gets this button's id as "FROM".
					startActivityWithTransition(
							new Intent(this, LoginPage.class).putExtra(
									"FROM",
									R.id.to_inverst),
							R.anim.slide_in_from_bottom,
							R.anim.silent_anim,false);
				} else {
					// Without an opened third-party account, a confirm dialog is shown, and
					// DebtDetailCancelListener handles the buttons.
					if (!isThirdActOpened()) {
						PromptManager.showConfirmAlertCommon(
								this,
								R.drawable.weiqu,
								"",
								"您还未开通汇付天下托管账号，继续开通",
								"取消", "继续", true,
								new DebtDetailCancelListener(this));
					} else {
						// The project goes under "ORDER", the key DebtInverstInputAmountPage
						// reads.
						startActivityForResultWithTransition(new Intent(context,
								DebtInverstInputAmountPage.class).putExtra(
								"ORDER", project),
								R.anim.slide_in_from_bottom,
								R.anim.silent_anim,INVEST_REQUEST_CODE);
					}
				}
			}
			break;

		}

	}

	/**
	 * 当一个activity关闭的时候调用此方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from the input page are not read here; when it closes, onRestart reloads the
		// project instead.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/* 事件链接监听
	 * @see com.renterio.and.activity.base.BaseActivity#initListeners()
	 */
	@Override
	protected void initListeners() {
		toInvestButton.setOnClickListener(this);
		callPhoneView.setOnClickListener(this);
		activityImage.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		tabGroup.setOnCheckedChangeListener(new DebtDetailCheckedChangeListener(
				this));

		detailHandler = new DebtDetailMessageHandler(this, this);
		scrollView.setOnRefreshListener(new DebtDetailRefreshListener(this));

	}

	/* 
	 *:页面最开始后执行方法
	 * @see com.renterio.and.activity.base.BaseActivity#initData()
	 */
	@Override
	protected void initData() {
		// requestParams must be assigned before requestDetail or refreshData runs.
		requestParams = getParamsMap();
		debtTransMark = getIntent().getStringExtra("DEBT_TRANS_MARK");
		if (debtTransMark != null) {
			requestDetail();
		} else {
			showToast("缺少必要信息!!");
		}
	}

	// 请求债权项目详情
	final void requestDetail() {
		requestParams.clear();
		requestParams.put("bId", debtTransMark);
		requestParams.put("token", getToken());
		// LOAD_OK and LOAD_FAIL tell detailHandler this response is the project detail.
		sendGetRequest(requestParams, AppConfig.BOND_INFO_URL, detailHandler,LOAD_OK, LOAD_FAIL, true, true,true);
	}

	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (remainTimeTicker != null) {
			// Stops the countdown while the page is hidden; the ticker stops after its next run.
			remainTimeTicker.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new ticker is made because a cancelled one keeps started set, so calling start on it
		// again would post nothing.
		if (remainTimeTicker != null) {
			remainTimeTicker = new RemainTimeTicker();
			remainTimeTicker.start();
		}
	}
/**
 * 刷新
 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the project each time the page comes back, including after the investment flow
		// closes.
		requestDetail();
	}
/**
 * 每秒刷新剩余时间
 *
 */
	class RemainTimeTicker implements Runnable {
		/**
		 * started makes start work only once per instance; cancelled stops the next repost.
		 */
		private boolean started = false;
		private boolean cancelled = false;

		public void cancel() {
			this.cancelled = true;
		}

		public void start() {
			if (!started) {
				this.started = true;
				cancelled = false;
				detailHandler.post(this);
			}
		}

		@Override
		public void run() {
			LogUtil.info(RemainTimeTicker.class,
					"project: " + project.getTime2Start());
			// Once the value reads as completed, the label keeps the last countdown text it
			// showed.
			if (!"已完成".equals(project.getTime2Start())){
				remainTimeText.setText("剩余时间 : " + project.getTime2Start());
			}
			if (!cancelled) {
				// The ticker reposts itself every 1000 ms on detailHandler until it is cancelled.
				detailHandler.postDelayed(this, 1000);
			}
		}
	}
}
