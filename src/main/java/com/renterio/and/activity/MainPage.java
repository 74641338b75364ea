/*
 * Home fragment that shows one featured project. initData takes the host activity's parameter map
 * and requests the project with the user token, and the outcome goes to the handler under the
 * MSG_PROJECT_* codes. showProject renders a ProjectdetailData either as a regular card (type "0":
 * period, yield with a styled percent sign, progress ring) or as an experience card (type "1").
 * The invest and experience buttons open a detail page for the stored project. Hiding the fragment
 * drops pending handler messages, and showing it again requests the project anew.
 */
package com.renterio.and.activity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.RenteRioApp;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.activity.base.BaseFragment;
import com.renterio.and.activity.project.ExperienceProjectDetailPage;
import com.renterio.and.activity.project.ProjectDetailPage;
import com.renterio.and.adapter.ImagePagerAdapter;
import com.renterio.and.bean.Banner;
import com.renterio.and.bean.ProjectdetailData;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.ViewUtils;
import com.renterio.and.view.CircleProgress;
import com.renterio.and.view.RingDrawable;
import com.view.pulltorefresh.PullToRefreshScrollView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 第一页-起始页面
 */

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MainPage extends BaseFragment {

	/** 顶部banner容器 */
	LinearLayout bannerContainer;
	/** 顶部banner显示使用的控件 */
	ViewPager bannerPager;
	/** 用于显示当前banner所在位置、个数的控件 */
	private CirclePageIndicator pageIndicator;
	/** 立即投资按钮 */
	private View investButton;
	/** 标的收益率 */
	private TextView yieldText;
	/** 标的投资期 */
	private TextView recycleText;
	/** 投资进度圆环 */
	private CircleProgress circleProgress;

	/**
	 * Card for type "0" projects; showProject hides it when it shows a type "1" project.
	 */
	private LinearLayout choiceProjectLayout;
	/**
	 * Card for type "1" (experience) projects, made visible only by that branch of showProject.
	 */
	private LinearLayout experienceLayout;
	/**
	 * The experience card's yield line, for example "8.5%年利率".
	 */
	private TextView experienceInterestText;
	/**
	 * The experience card's valuation, trimmed by ArithUtils and followed by "元".
	 */
	private TextView experienceAmountText;
	private TextView experienceTipsText;
	/**
	 * Its label is the repay amount followed by "元领取", and clicking it opens
	 * ExperienceProjectDetailPage.
	 */
	private Button experienceGetButton;

	/** banner列表 */
	List<Banner> bannerList;
	List<Banner> banners;
	/** 当前标的 */
	private ProjectdetailData projectDetail;
	/** banner适配器 */
	ImagePagerAdapter bannerAdapter;
	/** banner切换时间 4s */
	long bannerInterval = 4000;
	/** 当前显示的banner位置 */
	int currentIndex = 0;
	/** 下拉控件 */
	PullToRefreshScrollView refreshScrollView;
	// 网络请求使用的消息常量
	static final int MSG_BANNER_LOADED = 0;
	/**
	 * Failure code for the banner request; the request methods pass success and failure codes in
	 * pairs to sendGetRequest.
	 */
	static final int MSG_BANNER_FAILED = 1;
	/**
	 * Codes for the project request that the handler receives on success or failure.
	 */
	static final int MSG_PROJECT_LOADED = 2;
	static final int MSG_PROJECT_FAILED = 3;
	private static final int MSG_SPARE_FOUR = 4;
	private static final int MSG_SPARE_FIVE = 5;
	/**
	 * Shared request map taken from the host activity in initData; requestProjects clears it, so
	 * each request sends only the token.
	 */
	private HashMap<String, String> params;
	/**
	 * Receives the request results; it is created in initListeners and must exist before any
	 * request or onHiddenChanged runs.
	 */
	BaseActivityHandler handler;
	private RingDrawable ringDrawable;
	private Animator animator;
	/**
	 * Host activity, set by the cast in createView; it sends the requests and supplies the
	 * parameter map.
	 */
	HomeActivity homeActivity2;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent) {
		View root = inflater.inflate(R.layout.main_page_layout, parent, false);
		// The cast requires the fragment to be hosted by HomeActivity; any other host throws
		// ClassCastException.
		homeActivity2 = (HomeActivity) getActivity();
		return root;
	}

	@Override
	protected void setupView(View root) {
		bannerPager = (ViewPager) root.findViewById(R.id.view_pager);
		pageIndicator = (CirclePageIndicator) root.findViewById(R.id.indicator);
		investButton = (Button) root.findViewById(R.id.imd_inverst_btn);
		yieldText = (TextView) root.findViewById(R.id.mainpage_yelid);
		recycleText = (TextView) root.findViewById(R.id.project_recycle);
		refreshScrollView = (PullToRefreshScrollView) root.findViewById(R.id.imager_pager_sc);
		circleProgress = (CircleProgress) root.findViewById(R.id.circle_progress);
		bannerContainer = (LinearLayout) root.findViewById(R.id.ll_vp);

		bindExperienceViews(root);
	}

	private void bindExperienceViews(View root) {
		choiceProjectLayout = (LinearLayout) root.findViewById(R.id.choiceproject_layout);
		experienceLayout = (LinearLayout) root.findViewById(R.id.experience_layout);
		experienceInterestText = (TextView) root.findViewById(R.id.tv_experience_interest);
		experienceAmountText = (TextView) root.findViewById(R.id.tv_experience_amount);
		experienceTipsText = (TextView) root.findViewById(R.id.tv_experience_tips);
		experienceGetButton = (Button) root.findViewById(R.id.btn_experience_get);
		// The fragment is the click listener, so onClick dispatches this button by its id.
		experienceGetButton.setOnClickListener(this);
	}

	/**
	 * 页面显示隐藏切换处理
	 */
	@Override
	public void onHiddenChanged(boolean visibility) {
		// The argument is true when the fragment becomes hidden and false when it is shown again.
		if (visibility) { // 窗口显示时，清除周期性任务
			// A null token removes every pending callback and message, so no result is delivered
			// while the page is hidden.
			handler.removeCallbacksAndMessages(null);
		} else { // 切换到当前页面时，直接刷新标的
			requestProjects();
		}
		super.onHiddenChanged(visibility);
	}

	@Override
	public boolean needLogin() {
		return false;
	}

	@Override
	public String getTitle() {
		return "星河理财";
	}

	@Override
	public void refreshData() {

	}

	/**
	 * 页面上点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imd_inverst_btn: // 立即投资按钮
			if (!ViewUtils.isFastDoubleClick(v)) { // 防止一次点击出现两次动作
				// projectDetail stays null until showProject has handled a type "0" or "1"
				// project, so until then a click does nothing.
				if (projectDetail != null) {
					startActivityWithTransition(
							new Intent(getActivity(), ProjectDetailPage.class).putExtra("PROJECT_ID", projectDetail.getProjectId()).putExtra("MODE", projectDetail.getMode()),
							R.anim.push_left_in, R.anim.push_left_out, false);
				}
			}
			break;
		case R.id.btn_experience_get:
			if (!ViewUtils.isFastDoubleClick(v)) { // 防止一次点击出现两次动作
				// Both project types share projectDetail, so this button opens whichever project
				// was last shown.
				if (projectDetail != null) {
					startActivityWithTransition(new Intent(getActivity(), ExperienceProjectDetailPage.class).putExtra("PROJECT_ID", projectDetail.getProjectId()).putExtra("MODE",
							projectDetail.getMode()), R.anim.push_left_in, R.anim.push_left_out, false);
				}
			}
			break;
		}
	}

	@Override
	protected void initListeners() {
		// Ring size and colours come from resources, so getResources() needs the fragment to be
		// attached at this point.
		ringDrawable = new RingDrawable.Builder()
				.ringSize(getResources().getDimensionPixelSize(R.dimen.drawable_ring_size))
				.backgroundColor(getResources().getColor(R.color.bg_1))
				.progressColor(getResources().getColor(R.color.dark_orange))
				.highlightColor(getResources().getColor(android.R.color.holo_blue_dark))
				.build();
		
		// The handler gets both the fragment and the host activity; the requests sent from
		// initData and onHiddenChanged depend on it.
		handler = new IndexHandler(this, homeActivity2);
		investButton.setOnClickListener(this);
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
		refreshScrollView.setOnRefreshListener(new PullRefreshListener(this));
	}

	protected void showProject(ProjectdetailData dataObj) {
		// Type "0" fills the regular card and type "1" the experience card; any other type changes
		// neither the views nor projectDetail.
		if ("0".equals(dataObj.getType())) {
			choiceProjectLayout.setVisibility(View.VISIBLE);
			experienceLayout.setVisibility(View.GONE);

			projectDetail = dataObj;
			// cycle first holds the period label, for example 30 gives "30天", and is then reused
			// below for the yield text.
			String cycle = dataObj.getPeriod() + "天";
			recycleText.setText(cycle);
			// The shown yield is the base yield plus the award yield, for example 8.0 + 0.5 gives
			// "8.5" with the "#.#" pattern.
			String yield = ArithUtils.formatProject(projectDetail.getYield() + projectDetail.getAwardYield(), "#.#");
			cycle = yield + "%";
			SpannableString yieldStr = new SpannableString(cycle);
			LogUtil.info("getactivity  " + ((getActivity() != null) ? getActivity() : "kongde"));

			// For "8.5%" (length 4), style0 covers indices 0–3 ("8.5") and style1 covers index 3–4
			// (the "%" sign).
			yieldStr.setSpan(new TextAppearanceSpan(getActivity(), R.style.style0), 0, cycle.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			yieldStr.setSpan(new TextAppearanceSpan(getActivity(), R.style.style1), cycle.length() - 1, cycle.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			yieldText.setText(yieldStr);

			// 投资进度
			double completedAmount = projectDetail.getCompletedAmount();
			double amount = projectDetail.getAmount();
			// Progress is scaled to 0–10000, for example 25000 of 100000 gives 2500. If amount is
			// 0 the quotient is NaN (cast to 0) or Infinity (cast to Integer.MAX_VALUE).
			circleProgress.setMaxSetProgress((int) (completedAmount / amount * 10000));
			circleProgress.setMainProgress((int) (completedAmount / amount * 10000));
		} else if ("1".equals(dataObj.getType())) {
			projectDetail = dataObj;
			choiceProjectLayout.setVisibility(View.GONE);
			experienceLayout.setVisibility(View.VISIBLE);

			experienceInterestText.setText(new StringBuilder(String.valueOf(ArithUtils.formatProject(projectDetail.getYield(), "#.#"))).append("%年利率").toString());
			// The valuation is unboxed with doubleValue(), so this line needs a non-null
			// valuation.
			experienceAmountText.setText(new StringBuilder(String.valueOf(ArithUtils.trim(projectDetail.getValuation().doubleValue()))).append("元").toString());
			experienceTipsText.setText(dataObj.getBoutiqueMsg());
			experienceGetButton.setText(new StringBuilder(String.valueOf(dataObj.getRepayAmount())).append("元领取").toString());
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void initData() {
		// params must be set here before requestProjects runs, because requestProjects calls
		// clear() on it.
		params = homeActivity2.getParamsMap();
		requestProjects();
	}

	/**
	 * 获取banner信息
	 */
	final void requestBanners() {
		homeActivity2.sendGetRequest(params, AppConfig.BANNER_QUERY_URL, handler, MSG_BANNER_LOADED, MSG_BANNER_FAILED, false, false, true);
		// The list is replaced after the request is sent, so the handler finds a fresh, empty
		// bannerList.
		bannerList = new ArrayList<Banner>();
	}

	public String getToken() {
		return RenteRioApp.getInstance().getCurrentUser().token;
	}

	final void requestProjects() {
		// Clearing first removes keys left over from earlier requests that used the shared map.
		params.clear();
		params.put("token", getToken());
		homeActivity2.sendGetRequest(params, AppConfig.BOUTIQUE_QUERY_URL, handler, MSG_PROJECT_LOADED, MSG_PROJECT_FAILED, false, false, false);
	}
}
