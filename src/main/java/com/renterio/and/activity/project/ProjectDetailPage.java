/*
 * Shows one investment project on a two-page vertical pager: the upper page holds name, yield,
 * progress and amounts, and the lower page a tab group whose ListView swaps adapters and header
 * views for the detail, repayment guarantee, claim and investor tabs. initData either renders the
 * project passed in the intent or requests it, sending the reply to uiHandler with the
 * INFO_SUCCESS or INFO_FAIL code. renderProject fills the views, builds the four adapters and
 * shows the checked tab. The invest button builds an Order and opens the amount input page only
 * for status 21, a logged-in user and an opened third-party account. A CountdownTask repaints the
 * button each second while status is 12, and is cancelled on pause and replaced on resume.
 */
package com.renterio.and.activity.project;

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
import com.lidroid.xutils.BitmapUtils;
import com.minimal.custom.VerticalViewPager;
import com.minimal.pager.VerticalPagerListAdapter;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.activity.user.LoginPage;
import com.renterio.and.adapter.InvestListAdapter;
import com.renterio.and.adapter.ProjectDetailAdapter;
import com.renterio.and.adapter.ProjectGuaranteeAdapter;
import com.renterio.and.adapter.RepayListAdapter;
import com.renterio.and.bean.InvestList;
import com.renterio.and.bean.Order;
import com.renterio.and.bean.ProjectdetailData;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.IntentUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.Tools;
import com.renterio.and.util.ViewUtils;
import com.renterio.and.view.MarqueeText;
import com.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectDetailPage extends BaseActivity implements
		View.OnClickListener {

	public static final int REQUEST_CODE_INVEST = 20;
	public static final int REQUEST_CODE_TWENTY_ONE = 21;
	public static final int REQUEST_CODE_TWENTY_TWO = 22;
	
	/**
	 * Static, so all instances of this page share one parameter map; each request method clears it
	 * before filling it.
	 */
	private static HashMap<String, String> requestParams;
	/**
	 * Static handler created in initListeners; CountdownTask and the requests post to it, so it
	 * must exist before renderProject starts a countdown or any request is sent.
	 */
	private static Handler uiHandler;
	
	/**
	 * Message codes handed to sendGetRequest for the project info reply, success and failure.
	 */
	static final int REQUEST_CODE_INFO_SUCCESS = 2;
	static final int REQUEST_CODE_INFO_FAIL = 3;
	
	private AlertDialog dialog;//对话框
	private SubTitleBar titleBar;
	private VerticalViewPager detailPager;
	private VerticalPagerListAdapter pagerAdapter;
	private List<View> pageViews;
	
	private View projectHeaderView; // 上半部分
	private View investPageView; // 下拉部分
	private View callPhoneView;

	private TextView projectNameText; // 项目名称
	private MarqueeText activityBanner; // 活动banner
	private TextView yieldText; // 年化收益率
	private TextView awardYieldText; // 加息
	private TextView repaymentTypeText; // 还款方式
	private TextView periodText; // 回款周期
	private ProgressBar progressBar; // 投资剩余金额进度的progress bar
	private TextView progressText;  // 投资进度
	private TextView amountText; 	// 项目总额
	private TextView remainderText; // 剩余可投金额
	private TextView moreButton;  	 // 更多
	private ImageView activityIcon; // 活动图片
	private Button investButton; 	// 马上投资
	PullToRefreshScrollView refreshLayout;  // 下拉刷新
	private TextView assignMsgText;  //转让信息
	
	private RadioGroup tabGroup;
	private RadioButton firstTabRadio;//项目介绍
	private RadioButton secondTabRadio;//还款保障
	private RadioButton thirdTabRadio;//债权信息
	private RadioButton fourthTabRadio;//投标记录
	
	private ListView investListView;
	private TextView joinedNumText; //投资人数
	private TextView totalInvestText; //累计投资
	
	private View investListHeader;
	private View assignListHeader; //债权表头
	private View noRecordHeader ;
	
	private WebView webView; //详情页面是网页的WebView
	
	private ProjectDetailAdapter detailAdapter;
	private ProjectGuaranteeAdapter repaymentPlanAdapter;
	private RepayListAdapter assignInfoAdapter;
	private InvestListAdapter investorAdapter;
	
	protected final static int TAB_DETAIL = 0; //项目详情
	protected final static int TAB_INVEST = 1; //投标记录
	
	ProjectdetailData projectDetail; //项目详情
	private String projectId; //项目id
	private String projectMode;  //项目分类
	
	private Order order;
	/**
	 * Non-null only once renderProject has seen status 12; onPause and onResume act on it only
	 * then.
	 */
	private CountdownTask countdownTask;
	
	@Override
	protected View createView(LayoutInflater mInflater) {
		View view = mInflater.inflate(R.layout.project_detail_layout, null);
		// Headers, the phone footer and both pager pages are inflated here, before setupView,
		// because setupView and switchTab look views up in them and attach them to the ListView.
		investListHeader = mInflater.inflate(R.layout.inverst_list_head, null);
		assignListHeader = mInflater.inflate(R.layout.inverst_list_head1, null);
		noRecordHeader = mInflater.inflate(R.layout.inverst_list_head2_noinvestrecord, null);
		callPhoneView = mInflater.inflate(R.layout.callphone_layout, null);
		projectHeaderView = mInflater.inflate(R.layout.project_detail_item1_layout, null);
		investPageView = mInflater.inflate(R.layout.project_detail_item2_layout, null);
		joinedNumText = (TextView) investListHeader.findViewById(R.id.allready_join_num);
		totalInvestText = (TextView) investListHeader.findViewById(R.id.inverst_total);
		
		// One WebView is kept and reused as the list header for the detail tab of mode 2 projects;
		// it sends the app's own user agent.
		webView = new WebView(this);
		webView.getSettings().setUserAgentString(Tools.getUserAgent(context));
		return view;
	}

	@Override
	protected void setupView(View mainView) {
		titleBar = new ProjectDetailButtonHolder(this,mainView);
		investButton = (Button) mainView.findViewById(R.id.to_inverst);
		titleBar.setCenterText("项目详情");
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);
		
		// initHeaderViews runs before initInvestTabs, so pager page 0 is the project header and
		// page 1 the tab page.
		pageViews = new ArrayList<View>();
		
		//设置项目详情
		initHeaderViews();
		
		//设置项目详情下的投资等信息
		initInvestTabs();
		
		pagerAdapter = new VerticalPagerListAdapter(pageViews);
		detailPager = (VerticalViewPager) mainView.findViewById(R.id.project_detail_papger);
		detailPager.setAdapter(pagerAdapter);
	}
	
	/**
	 * 初始化项目详情下的投资等信息
	 */
	private void initInvestTabs() {
		tabGroup = (RadioGroup) investPageView.findViewById(R.id.project_detail_radiogroup);
		firstTabRadio = (RadioButton) investPageView.findViewById(R.id.project_detail_rdio_1);
		secondTabRadio = (RadioButton) investPageView.findViewById(R.id.project_detail_rdio_2);
		thirdTabRadio = (RadioButton) investPageView.findViewById(R.id.project_detail_rdio_3);
		fourthTabRadio = (RadioButton) investPageView.findViewById(R.id.project_detail_rdio_4);
		
		investListView = (ListView) investPageView.findViewById(R.id.item2_box);
		// The phone footer stays on the list for every tab, since switchTab removes only header
		// views.
		investListView.addFooterView(callPhoneView);
		pageViews.add(investPageView);
	}
		
	private void initHeaderViews() {
		activityBanner = (MarqueeText) projectHeaderView.findViewById(R.id.project_activity);
		projectNameText = (TextView) projectHeaderView.findViewById(R.id.project_detail_name);
		yieldText = (TextView) projectHeaderView.findViewById(R.id.project_detail_yeild);
		awardYieldText = (TextView) projectHeaderView.findViewById(R.id.project_detail_award_yield);
		repaymentTypeText = (TextView) projectHeaderView.findViewById(R.id.repayment_value);
		periodText = (TextView) projectHeaderView.findViewById(R.id.recycle_value);
		progressBar = (ProgressBar) projectHeaderView.findViewById(R.id.progress_bar);
		progressText = (TextView) projectHeaderView.findViewById(R.id.project_detail_progress_tv);
		amountText = (TextView) projectHeaderView.findViewById(R.id.project_detail_amount);
		remainderText = (TextView) projectHeaderView.findViewById(R.id.project_detail_remainder);
		moreButton = (TextView) projectHeaderView.findViewById(R.id.project_detail_more_btn);
		activityIcon = (ImageView) projectHeaderView.findViewById(R.id.iv_activity);
		refreshLayout = (PullToRefreshScrollView) projectHeaderView.findViewById(R.id.project_detail_sc);
		assignMsgText = (TextView) projectHeaderView.findViewById(R.id.tv_assignmsg);
		
		pageViews.add(projectHeaderView);
	}

	/**
	 * 显示项目详情
	 */
	final void renderProject() {
		/**
		 * 详情页面Header信息显示
		 */
		if (projectDetail.getStatus() == 12) { //倒计时
			// Status 12 starts the countdown, status 21 keeps the button's layout text and stays
			// investable, the listed statuses turn it gray with a state label, and any other
			// status leaves it unchanged.
			countdownTask = new CountdownTask();
			countdownTask.start();
		} else if(projectDetail.getStatus() != 21){
			switch(projectDetail.getStatus()){
			case 22:  //已满标
			case 23:
				investButton.setText("满标");
				investButton.setBackgroundResource(R.color.gray_1);
				break;
			case 31:  //回款中
			case 32:
			case 41:
				investButton.setText("还款中");
				investButton.setBackgroundResource(R.color.gray_1);
				break;
			case 51:  //已完成
			case 62:
				investButton.setText("已完成");
				investButton.setBackgroundResource(R.color.gray_1);
				break;
			case 61:  //逾期
				investButton.setText("逾期");
				investButton.setBackgroundResource(R.color.gray_1);
				break;
			default:
				break;
			}
		}
		
		if (projectDetail.getActivityMark() == 0) { //无活动
			activityIcon.setVisibility(View.GONE);
			activityBanner.setVisibility(View.GONE);
		} else { 
			// The icon image is loaded from BASE_URL plus the returned path but the icon stays
			// hidden; only the marquee banner is shown.
			new BitmapUtils(this).display(activityIcon, AppConfig.BASE_URL + projectDetail.getActivityIcon()); 
			activityIcon.setVisibility(View.GONE);
			activityBanner.setText(projectDetail.getActivityName());
			activityBanner.setVisibility(View.VISIBLE);
			activityBanner.startMarquee();
		}
		
		projectNameText.setText(projectDetail.getName());
		yieldText.setText(ArithUtils.formatProject(projectDetail.getYield(),"#.#") + "");
		// The award yield is shown with the #.## pattern and a % sign only when positive; zero or
		// negative hides the view.
		if(projectDetail.getAwardYield() > 0) {
			awardYieldText.setText("+" + ArithUtils.formatProject(projectDetail.getAwardYield(), "#.##") + "%");
		} else {
			awardYieldText.setVisibility(View.GONE);
		}
		repaymentTypeText.setText(projectDetail.getRepaymentTypeName());
		periodText.setText(projectDetail.getPeriod() + "天");
		
		// allowAssign 0 clears the message with the plain bottom background, 1 shows the assign
		// message with the other background, and any other value leaves both as they are.
		if(projectDetail.getAllowAssign() == 0) {
			assignMsgText.setText("");
			assignMsgText.setBackgroundResource(R.drawable.detail_bg_bottom);
		} else if(projectDetail.getAllowAssign() == 1) {
			assignMsgText.setText(projectDetail.getAssignMsg());
			assignMsgText.setBackgroundResource(R.drawable.detail_zhitou_bg_bottom);
		}
		
		// Progress is completed over amount from ArithUtils.div with 2 as its last argument, times
		// 100, as an int: 35000 completed of 100000 gives 0.35 and so 35%.
		int progress = ArithUtils.convertsToInt(ArithUtils.div(projectDetail.getCompletedAmount(), 
				projectDetail.getAmount(), 2) * 100);
		progressBar.setProgress(progress);
		progressText.setText(progress + "%");
		amountText.setText(ArithUtils.trim(projectDetail.getAmount()));
		
		// The remaining investable sum is amount minus completed, made a string before coverMoney
		// formats it; the invest order computes the same difference.
		String remainderMoney = "" + ArithUtils.sub(projectDetail.getAmount(), projectDetail.getCompletedAmount());
		
		remainderText.setText(ArithUtils.coverMoney(remainderMoney));
		
		// Mode 2 projects hide the guarantee and claim tabs; when isNewerProject is false the
		// button also turns gray, unclickable and labelled 仅限新手.
		if("2".equals(projectDetail.getMode())) { //新手标
			secondTabRadio.setVisibility(View.GONE);
			thirdTabRadio.setVisibility(View.GONE);
			if (!isNewerProject()) {
				investButton.setText("仅限新手");
				investButton.setBackgroundResource(R.color.gray_1);
				investButton.setClickable(false);
			}
		}
		//1.把各个适配器初始化
		detailAdapter = new ProjectDetailAdapter(this, projectDetail); // 项目详情
		repaymentPlanAdapter = new ProjectGuaranteeAdapter(this, projectDetail); // 还款保障
		assignInfoAdapter = new RepayListAdapter(
				getApplicationContext(), projectDetail); // 债权信息
		investorAdapter = new InvestListAdapter(getContext(), projectDetail); // 投资记录	
		//2.切换到当前选中的TAB
		switchTab(tabGroup.getCheckedRadioButtonId());
		//3.把投资信息显示在投资记录模块
		joinedNumText.setText(projectDetail.getInvestCount() + "人");
		totalInvestText.setText(ArithUtils.coverMoney(projectDetail.getInvestAmount()));
	}

	/**
	 * 切换项目详情下的RadioButton显示
	 * @param TAB_DETAIL 选中的RadioButton的id
	 */
	void switchTab(int TAB_DETAIL) {
		// All four possible headers are removed first so switching tabs never stacks them;
		// removing a header that is not attached just returns false.
		investListView.removeHeaderView(investListHeader);
		investListView.removeHeaderView(assignListHeader);
		investListView.removeHeaderView(webView);
		investListView.removeHeaderView(noRecordHeader);
		
		// The parameter is a checked radio button id, not the TAB_DETAIL constant it shadows; each
		// case does nothing until projectDetail is set.
		switch (TAB_DETAIL) {
		case R.id.project_detail_rdio_1:
			if (projectDetail != null) {
				if("2".equals(projectDetail.getMode())) { //新手标
					webView.loadUrl(AppConfig.PRO_NEWER_DETAIL_URL); //项目详情是网页展示
					// Headers are added only on API 11 or newer; older devices show only the
					// adapter, here none.
					if(Build.VERSION.SDK_INT >= 11) {
						investListView.addHeaderView(webView);
					}
					investListView.setAdapter(null);
				} else {
					// Modes other than 0 and 2 leave whatever adapter the list already had.
					if("0".equals(projectDetail.getMode())) {
						investListView.setAdapter(detailAdapter);
					}
				}
			}
			break;
		case R.id.project_detail_rdio_4:
			if (projectDetail != null) {
				// The investor list is parsed from its JSON string on each switch to this tab; an
				// empty result shows the no-record header and no adapter.
				List<InvestList> investList = JSON.parseArray(projectDetail.getInvestList(), InvestList.class);
				if (ListUtils.isEmpty(investList)) { //投资记录空数据展示
					ImageView iv = (ImageView) noRecordHeader.findViewById(R.id.iv_norecord);
					iv.setImageResource(R.drawable.investlist_norecord_zhitou);
					if(Build.VERSION.SDK_INT >= 11){
						investListView.addHeaderView(noRecordHeader);
					}
					investListView.setAdapter(null);
				} else {
					if(Build.VERSION.SDK_INT >= 11){
						investListView.addHeaderView(investListHeader);
					}
					investListView.setAdapter(investorAdapter);
				}
			}
			break;
		case R.id.project_detail_rdio_2: 
			if (projectDetail != null) {
				investListView.setAdapter(repaymentPlanAdapter);
			}
			break;
		case R.id.project_detail_rdio_3:
			if (projectDetail != null) {
				if(Build.VERSION.SDK_INT >= 11)
					investListView.addHeaderView(assignListHeader);
				investListView.setAdapter(assignInfoAdapter);
			}
			break;
		default:
			break;
		}
	}
	
	public void requestWithToken() {
		// The shared map is cleared first so parameters from an earlier request are not sent
		// along.
		requestParams.clear();
		requestParams.put("token", getToken());
		sendGetRequest(requestParams, AppConfig.REGIST_HF_URL, uiHandler, 0, 1, true, true, false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		// Fast double taps are ignored in this case and every case below; this one dials
		// AppConfig.SERVICE_PHONE.
		case R.id.call_phone:
			if(!ViewUtils.isFastDoubleClick(view)){
				IntentUtil.CallPhone(context,AppConfig.SERVICE_PHONE);
			}
			break;
		case R.id.iv_activity:
			if (!ViewUtils.isFastDoubleClick(view)) {
				Intent intent1 = new Intent();
				intent1.setClass(context, WebViewPage.class);
				intent1.putExtra("title", "活动详情");
				intent1.putExtra("url", projectDetail.getActivityUrl());
				intent1.putExtra("BACK_MODE", "back_direct");
				startActivityWithTransition(intent1, R.anim.push_left_in, R.anim.push_left_out, false);
			}
			break;
		case R.id.project_detail_more_btn:
			if (!ViewUtils.isFastDoubleClick(view)) {
				detailPager.setCurrentItem(2);
			}
			break;	
		case R.id.to_inverst:
			if (!ViewUtils.isFastDoubleClick(view)) {
				if (projectDetail != null) {
					// Only status 21 opens the order flow; for any other status a tap does
					// nothing.
					if (projectDetail.getStatus() == 21) {
						if (!hasToken()) {
							// Without a token the login page opens with FROM set to this button's
							// id.
							startActivityWithTransition(new Intent(this, LoginPage.class).
									putExtra("FROM", R.id.to_inverst), R.anim.slide_in_from_bottom, R.anim.silent_anim, false);	/**跳转界面上去*/
						} else {
							// A missing third-party account shows a confirm dialog handled by
							// ProjectDetailCancelListener and stops here.
							if (!isThirdActOpened()) { //第三方账户未注册
								PromptManager.showConfirmAlertCommon(this, R.drawable.weiqu, "", "您还未开通汇付天下托管账号，继续开通", "取消", "继续", true, new ProjectDetailCancelListener(this));
								return;
							}
							
							// An amount of zero skips the order entirely.
							if (projectDetail.getAmount() != 0) {
								order = new Order();
								order.setProjectid(projectDetail.getProjectId());
								order.setProjectname(projectDetail.getName());
								// The order yield is base plus award yield, e.g. 10 and 1.5 give
								// 11.5, and its investable sum is amount minus completed.
								double project_yield = projectDetail.getYield() + projectDetail.getAwardYield();
								order.setProject_yield(project_yield);
								order.setRecyle(projectDetail.getPeriod());
								order.setRepaymenttype(projectDetail.getRepaymentTypeName());
								order.setStartrepytime(projectDetail.getEndInterestDate());
								order.setStartyidtime(projectDetail.getStartInterestDate());
								order.setCaninverst(ArithUtils.sub(projectDetail.getAmount(), projectDetail.getCompletedAmount()));
								order.setContractDemoMethod(projectDetail.getContractDemoMethod());
								order.setMinInvest(projectDetail.getMinInvest());
								order.setMaxInvest(projectDetail.getMaxInvest());
								order.setType(projectDetail.getType());
								order.setMode(projectDetail.getMode());
								// The result comes back through onActivityResult with
								// REQUEST_CODE_INVEST, which only passes it to the base class.
								startActivityForResultWithTransition(new Intent(context, InverstInputAmountPage.class).putExtra("ORDER", order), R.anim.slide_in_from_bottom, R.anim.silent_anim, REQUEST_CODE_INVEST);	/**跳转界面上去*/
							}
						}
					}
				}
			}
			break;
		case R.id.project_activity:  //活动详情
			if (!ViewUtils.isFastDoubleClick(view)) {
				Intent intent = new Intent();
				intent.setClass(context, WebViewPage.class);
				intent.putExtra("title", "活动详情");
				intent.putExtra("url", projectDetail.getActivityUrl());
				intent.putExtra("BACK_MODE", "back_direct");
				startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void initListeners() {
		moreButton.setOnClickListener(this);
		investButton.setOnClickListener(this);
		callPhoneView.setOnClickListener(this);
		activityIcon.setOnClickListener(this);
		activityBanner.setOnClickListener(this);
		tabGroup.setOnCheckedChangeListener(new ProjectDetailCheckListener(this));
		// uiHandler is replaced on each call, and being static it is the one all instances'
		// requests and countdowns use.
		uiHandler = new ProjectDetailHandler(this,this);
		refreshLayout.setOnRefreshListener(new ProjectDetailRefreshListener(this));
	}

	@Override
	protected void initData() {
		// The map from getParamsMap is kept in the static field and reused by every request.
		requestParams = getParamsMap();
		//从上一层将项目ID，MODE，PROJECTDETILDATA传过来
		projectId = getIntent().getStringExtra("PROJECT_ID");
		projectMode = getIntent().getStringExtra("MODE");
		projectDetail = (ProjectdetailData) getIntent().getSerializableExtra("PROJECT_DETAIL");
		/**
		 * 如果所给数据不为空，就更新项目详情
		 */
		if (projectDetail != null && projectDetail.getProjectId() != null) {
			// A passed-in detail is shown only when it carries a project id; otherwise an id and a
			// mode are needed to fetch it, and with neither the page shows a toast and closes.
			renderProject();
		} else if (projectId != null && projectMode != null) { //无项目详情,需要请求服务器
			requestProjectDetail();
		} else {
			showToast("缺少必要信息!!");
			handleBackKey();
		}
	}
	
	final void requestProjectDetail() {
		requestParams.clear();
		requestParams.put("projectId", projectId);
		// type is always sent as 0, and mode comes from the intent's MODE extra.
		requestParams.put("type", "0");
		requestParams.put("mode", projectMode);
		sendGetRequest(requestParams, AppConfig.PROJECT_INFO_URL, uiHandler, REQUEST_CODE_INFO_SUCCESS, REQUEST_CODE_INFO_FAIL, true, true, true);
	}

	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling only sets a flag; the task's next run sees it and stops reposting itself.
		if (countdownTask != null) {
			countdownTask.cancel();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (countdownTask != null) {
			// A started task cannot start again, so resume cancels the old one and starts a fresh
			// task that posts at once.
			countdownTask.cancel();
			countdownTask = new CountdownTask();
			countdownTask.start();
		}
	}

	@Override
	protected void onRestart() {
		// On coming back to the page, a mode 2 project closes it once isNewerProject reports
		// false.
		if (projectDetail != null && !isNewerProject() && "2".equals(projectDetail.getMode())) {
			finish();
		}
		super.onRestart();
	}
	
	/**
	 * Runnable that repaints the invest button with the project's time2Start value on uiHandler
	 * once a second.
	 */
	class CountdownTask implements Runnable {
		
		private boolean started = false;
		private boolean cancelled = false;
		
		public void cancel() {
			cancelled = true;
		}
		
		public void start() {
			// started is never reset, so each instance starts at most once.
			if (!started) {
				started = true;
				cancelled = false;
				uiHandler.post(this);
			}
		}

		@Override
		public void run() {
			LogUtil.info(CountdownTask.class, "project: " + projectDetail.getTime2Start());
			investButton.setText("倒计时 : " + projectDetail.getTime2Start());
			// Reposting stops after cancel or once the status is no longer 12; the text shows
			// whatever time2Start projectDetail holds, as nothing here changes it.
			if (!cancelled && projectDetail.getStatus() == 12) {
				uiHandler.postDelayed(this, 1000);
			}
		}
	}
}
