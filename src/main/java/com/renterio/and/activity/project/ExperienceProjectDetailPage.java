/*
 * Shows one experience-fund project on a two-page vertical pager. One page holds the project's
 * figures; the other holds a list that switches between a web description and the investment
 * records. The project either arrives whole as the PROJECT_DETAIL extra and is rendered at once,
 * or it is fetched with PROJECT_ID and MODE, with the reply going to detailHandler. The invest
 * button runs a chain of checks (login, account opening, isWytyjProject) before it copies the
 * project into an ExperienceOrder. That order goes to the confirmation page, which is launched
 * with request code 20; a result of 21 closes this screen too.
 */
package com.renterio.and.activity.project;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.minimal.custom.VerticalViewPager;
import com.minimal.pager.VerticalPagerListAdapter;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.activity.user.LoginPage;
import com.renterio.and.adapter.ExperienceInvestAdapter;
import com.renterio.and.bean.ExperienceOrder;
import com.renterio.and.bean.ExperienceProjectDetail;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.IntentUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.Tools;
import com.renterio.and.util.ViewUtils;
import com.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 体验金项目详情
 *
 */
public class ExperienceProjectDetailPage extends BaseActivity implements View.OnClickListener {
    /**
     * Response codes for detailHandler: 0 and 1 answer the user-info request in refreshData, 2 and 3
     * answer the project-detail request.
     */
    protected static final int SUCCESS_WHAT = 0;
    protected static final int FAILURE_WHAT = 1;
    private static final int LOAD_DETAIL_SUCCESS = 2;
    private static final int LOAD_DETAIL_FAILURE = 3;
    /**
     * Static, so it is shared by every instance and reassigned by initData. Each request clears it
     * before filling it, because the user-info request and the detail request use the same map.
     */
    private static HashMap<String, String> requestParams;
    /**
     * Also static, and reassigned in initListeners. requestProjectDetail and refreshData post
     * their replies to it, so initListeners has to have run before either of them is called.
     */
    private static Handler detailHandler;
    private VerticalViewPager detailPager;
    private VerticalPagerListAdapter pagerAdapter;
    private List<View> pageViews;
    private View detailPageView;
    private View investPageView;
    private Button investButton;
    private View callPhoneView;
    private TextView nameText;
    private TextView yieldText;
    private TextView repaymentText;
    private TextView recycleText;
    private TextView amountText;
    private TextView remainderText;
    private TextView moreButton;
    private ImageView activityImage;
    private ExperienceInvestAdapter investListAdapter;
    private RadioGroup tabGroup;
    private RadioButton tabOneRadio;
    private RadioButton tabFourRadio; // 投资记录
    private ListView investList;
    private TextView joinedCountText;
    private TextView totalText;
    private View listHeaderView;
    private WebView webView;
    private TextView protectText;
    private TextView tipsText;
    PullToRefreshScrollView refreshLayout;
    private String projectId;
    private String mode;
    /**
     * Package-visible and null until set; initData takes it from the intent extra.
     * showProjectDetail dereferences it, while switchTab and the invest click do nothing while it
     * is null.
     */
    ExperienceProjectDetail projectDetail;
    private SubTitleBar titleBar;
    /**
     * Rebuilt on each accepted invest click and passed to the confirmation page as the ORDER
     * extra.
     */
    private ExperienceOrder order;

    @Override
    protected View createView(LayoutInflater inflater) {
        // The list header, footer and both pager pages are inflated here without a parent.
        // setupView and the two init methods then look up their child views and hand them to the
        // list and the pager.
        View rootView = inflater.inflate(R.layout.experience_project_detail_layout, null);
        listHeaderView = inflater.inflate(R.layout.experience_inverst_list_head, null);
        callPhoneView = inflater.inflate(R.layout.callphone_layout, null);
        detailPageView = inflater.inflate(R.layout.experience_project_detail_item1_layout, null);
        investPageView = inflater.inflate(R.layout.experience_project_detail_item2_layout, null);
        joinedCountText = (TextView) listHeaderView.findViewById(R.id.allready_join_num);
        totalText = (TextView) listHeaderView.findViewById(R.id.inverst_total);
        // Built in code rather than inflated, so switchTab can add it to the list as a header and
        // remove it again. Its user agent comes from Tools.getUserAgent.
        webView = new WebView(this);
        webView.getSettings().setUserAgentString(Tools.getUserAgent(context));
        return rootView;
    }

    @Override
    protected void onRestart() {
        // Whenever the activity is restarted, it finishes itself unless isWytyjProject() returns
        // true; the same check gates the invest click.
        if(!isWytyjProject()){
            finish();
        }
        super.onRestart();
    }

    @Override
    protected void setupView(View rootView) {
        // ExperienceProjectDetailViewHolder serves as the SubTitleBar. All its buttons are hidden,
        // and then only the left one is shown again.
        titleBar = new ExperienceProjectDetailViewHolder(this, rootView);
        investButton = (Button) rootView.findViewById(R.id.to_inverst);
        titleBar.setCenterText("项目详情");
        titleBar.hideButtons();
        titleBar.leftButton.setVisibility(View.VISIBLE);

        // The order of the two init calls fixes the pager order: the detail page is index 0 and
        // the invest page is index 1.
        pageViews = new ArrayList<View>();
        initItem1Views();
        initItem2Views();

        pagerAdapter = new VerticalPagerListAdapter(pageViews);
        detailPager = (VerticalViewPager) rootView.findViewById(R.id.project_detail_papger);
        detailPager.setAdapter(pagerAdapter);
    }

    private void initItem2Views() {
        tabGroup = (RadioGroup) investPageView.findViewById(R.id.project_detail_radiogroup);
        tabOneRadio = (RadioButton) investPageView.findViewById(R.id.project_detail_rdio_1);
        tabFourRadio = (RadioButton) investPageView.findViewById(R.id.project_detail_rdio_4);
        investList = (ListView) investPageView.findViewById(R.id.item2_box);
        // The call-phone footer is added once and stays, while switchTab swaps only the headers.
        investList.addFooterView(callPhoneView);
        pageViews.add(investPageView);
    }

    private void initItem1Views() {
        nameText = (TextView) detailPageView.findViewById(R.id.project_detail_name);
        yieldText = (TextView) detailPageView.findViewById(R.id.project_detail_yeild);
        repaymentText = (TextView) detailPageView.findViewById(R.id.repayment_value);
        recycleText = (TextView) detailPageView.findViewById(R.id.recycle_value);
        protectText = (TextView) detailPageView.findViewById(R.id.protecttype_value);
        tipsText = (TextView) detailPageView.findViewById(R.id.tv_experience_tips);
        amountText = (TextView) detailPageView.findViewById(R.id.project_detail_amount);
        remainderText = (TextView) detailPageView.findViewById(R.id.project_detail_remainder);
        moreButton = (TextView) detailPageView.findViewById(R.id.project_detail_more_btn);
        activityImage = (ImageView) detailPageView.findViewById(R.id.iv_activity);
        refreshLayout = (PullToRefreshScrollView) detailPageView
                .findViewById(R.id.experience_project_detail_sc);
        pageViews.add(detailPageView);
    }

    /**
     * Requires projectDetail to be non-null. It fills the detail page and builds a new investment
     * adapter for this project. It then re-applies the currently checked tab, so the list picks up
     * the new adapter and header.
     */
    final void showProjectDetail() {
        nameText.setText(projectDetail.getName());
        yieldText.setText(ArithUtils.formatProject(projectDetail.getYield().doubleValue(), "#.#") + "");
        repaymentText.setText(projectDetail.getRepaymentTypeName());
        recycleText.setText(projectDetail.getPeriod() + "天");
        protectText.setText(projectDetail.getGuaranteeTypeName());
        tipsText.setText(projectDetail.getBoutiqueMsg());
        amountText.setText(ArithUtils.trim(projectDetail.getValuation().doubleValue()));
        remainderText.setText(projectDetail.getRepayAmount());
        investListAdapter = new ExperienceInvestAdapter(getContext(), projectDetail);
        // If no tab is checked, getCheckedRadioButtonId returns -1, and switchTab only removes the
        // headers.
        switchTab(tabGroup.getCheckedRadioButtonId());
        joinedCountText.setText(projectDetail.getInvestCount() + "人");
        totalText.setText(ArithUtils.coverMoney(projectDetail.getInvestAmount()));
    }

    /**
     * Both headers are removed first, so the list never holds both, whichever tab was shown
     * before. Any id other than the two tabs leaves the list with no header.
     */
    void switchTab(int id) {
        investList.removeHeaderView(listHeaderView);
        investList.removeHeaderView(webView);
        switch (id) {
        // Tab 1 loads the web page into webView and shows it as the header with no adapter. Tab 4
        // shows the joined-count and total header above the investment records.
        case R.id.project_detail_rdio_1:
            if (projectDetail != null) {
                webView.loadUrl(AppConfig.PROJECT_DETAIL_WEB_URL);
                // Below API level 11 no header is added, so only the adapter changes.
                if (Build.VERSION.SDK_INT >= 11) {
                    investList.addHeaderView(webView);
                }
                investList.setAdapter(null);
            }
            break;
        case R.id.project_detail_rdio_4:
            if (projectDetail != null) {
                if (Build.VERSION.SDK_INT >= 11) {
                    investList.addHeaderView(listHeaderView);
                }
                investList.setAdapter(investListAdapter);
            }
            break;
        }
    }

    /**
     * Asks for user info with the current token, and the reply reaches detailHandler as
     * SUCCESS_WHAT or FAILURE_WHAT. The shared map is cleared first so that no detail parameters
     * leak into this request.
     */
    public void refreshData() {
        requestParams.clear();
        requestParams.put("token", getToken());
        sendGetRequest(requestParams, AppConfig.USER_INFO_URL, detailHandler, SUCCESS_WHAT, FAILURE_WHAT, true,
                true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.project_detail_more_btn:
            detailPager.setCurrentItem(2);
            break;
        case R.id.call_phone:
            // 拨打电话
            if (!ViewUtils.isFastDoubleClick(v))
                IntentUtil.CallPhone(context, AppConfig.SERVICE_PHONE);
            break;
        case R.id.to_inverst:
            // The checks run in order. A repeat tap within the double-click window does nothing,
            // and so does a click while no project is loaded. Without a token, the login page
            // opens with FROM set to this button's id. If isThirdActOpened() is false, a confirm
            // dialog is shown; if isWytyjProject() is false, a toast is shown. Only when every
            // check passes is the order built.
            if (!ViewUtils.isFastDoubleClick(v)) {
                if (projectDetail != null) {
                    if (!hasToken()) {
                        startActivityWithTransition(
                                new Intent(this, LoginPage.class).putExtra("FROM",
                                        R.id.to_inverst), R.anim.slide_in_from_bottom,
                                R.anim.silent_anim, false);
                    } else {
                        if (isThirdActOpened()) {
                            if (isWytyjProject()) {
                                // The order copies the project fields one to one. The end-interest
                                // date goes into setStartrepytime, and the valuation goes into
                                // setInverstamount.
                                order = new ExperienceOrder();
                                order.setProjectid(projectDetail.getProjectId());
                                order.setProjectname(projectDetail.getName());
                                order.setProject_yield(projectDetail.getYield());
                                order.setRecyle(projectDetail.getPeriod());
                                order.setRepaymenttype(projectDetail.getRepaymentTypeName());
                                order.setStartyidtime(projectDetail.getStartInterestDate());
                                order.setStartrepytime(projectDetail.getEndInterestDate());
                                order.setMinInvest(projectDetail.getMinInvest());
                                order.setMaxInvest(projectDetail.getMaxInvest());
                                order.setInverstamount(projectDetail.getValuation());
								order.setType(projectDetail.getType());
								order.setMode(projectDetail.getMode());
                                order.setRepayAmount(projectDetail.getRepayAmount());
                                // Request code 20 pairs with onActivityResult, which closes this
                                // page when the confirmation returns 21.
                                startActivityForResultWithTransition(
                                        new Intent(context, ExperienceInverstConfirmPage.class)
                                                .putExtra("ORDER", order),
                                        R.anim.slide_in_from_bottom, R.anim.silent_anim, 20);
                            } else {
                                showToast("体验金项目仅限未投资用户参与");
                            }
                        } else {
                        	PromptManager.showConfirmAlertCommon(this, R.drawable.weiqu, "", "您还未开通汇付天下托管账号，继续开通", "取消",
                                    "继续", true,new ExperienceProjectDetailDialogListener(this));
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves this page open.
        if (requestCode == 20 && resultCode == 21) {
            finish();
        }
    }

    @Override
    protected void initListeners() {
        moreButton.setOnClickListener(this);
        investButton.setOnClickListener(this);
        callPhoneView.setOnClickListener(this);
        activityImage.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(new ExperienceProjectDetailCheckListener(this));
        detailHandler = new ExperienceDetailHandler(this, this);
        refreshLayout.setOnRefreshListener(new ExperienceRefreshListener(this));
    }

    @Override
    protected void initData() {
        // requestParams must be set here, before requestProjectDetail a few lines later clears and
        // fills it.
        requestParams = getParamsMap();
        projectId = getIntent().getStringExtra("PROJECT_ID");
        mode = getIntent().getStringExtra("MODE");
        projectDetail = (ExperienceProjectDetail) getIntent()
                .getSerializableExtra("PROJECT_DETAIL");
        // There are three cases. A detail extra that has a project id is shown without any
        // request. Otherwise both PROJECT_ID and MODE are needed to fetch the project. If either
        // is missing, a toast is shown and the page closes through handleBackKey; for example, a
        // PROJECT_ID of "12" with no MODE falls into this last case.
        if (projectDetail != null && projectDetail.getProjectId() != null)
            showProjectDetail();
        else if (projectId != null && mode != null) {
            requestProjectDetail();
        } else {
            showToast("缺少必要信息!!");
            handleBackKey();
        }
    }

    /**
     * Sends projectId, a fixed type of "1" and mode. The reply reaches detailHandler as
     * LOAD_DETAIL_SUCCESS or LOAD_DETAIL_FAILURE.
     */
    final void requestProjectDetail() {
        requestParams.clear();
        requestParams.put("projectId", projectId);
        requestParams.put("type", "1");
        requestParams.put("mode", mode);
        sendGetRequest(requestParams, AppConfig.PROJECT_DETAIL_URL, detailHandler, LOAD_DETAIL_SUCCESS,
                LOAD_DETAIL_FAILURE, true, true, true);
    }

    @Override
    protected void handleBackKey() {
        // Closing uses the push-right animation pair instead of the default transition.
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

}
