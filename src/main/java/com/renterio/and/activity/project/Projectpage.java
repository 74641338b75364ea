/*
 * Fragment that shows two paged lists in one pull-to-refresh list: investment projects on tab 0
 * and debt transfers on tab 1. switchTab swaps the adapter for the chosen tab and sends a GET
 * request through the host activity. Results come back on ProjectPageHandler under the what codes
 * declared as constants. The per-tab page numbers decide whether a load replaces the list or
 * appends to it. On page 1, an experience project of type "1" at the top is lifted into a separate
 * list header. An exposure checker polls the visible rows once a second and posts EXPOSURE_MSG
 * while unstarted projects are on screen. All requests share one parameter map, which each request
 * clears before use.
 */
package com.renterio.and.activity.project;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renterio.and.AppConfig;
import com.renterio.and.RenteRioApp;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.activity.base.BaseFragment;
import com.renterio.and.adapter.DebtTransAdapter;
import com.renterio.and.adapter.ProjectListAdapter;
import com.renterio.and.bean.DebtTransProjectDetail;
import com.renterio.and.bean.Order;
import com.renterio.and.bean.ProjectDetail;
import com.renterio.and.bean.ProjectdetailData;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.TimeUtils;
import com.renterio.and.util.ViewUtils;
import com.view.pulltorefresh.ILoadingLayout;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.TwoTigerPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 项目（项目/债权）
 */
public class Projectpage extends BaseFragment implements View.OnClickListener {
    TwoTigerPullToRefreshListView refreshListView;// 显示项目列表
    TextView updateTimeView;// 显示更新时间
    View noContentView;// 无内容时显示
    ImageView noContentImage;
    private RadioButton projectAllRadio1;
    private RadioButton projectAllRadio2;
    /**
     * Success and failure what codes passed to sendGetRequest, which tell the handler which
     * response arrived.
     */
    protected static final int PROJECT_LIST_OK = 0;
    protected static final int PROJECT_LIST_ERROR = 1;
    protected static final int DEBT_LIST_OK = 2;
    protected static final int DEBT_LIST_ERROR = 3;
    protected static final int TOKEN_OK = 11;
    protected static final int TOKEN_ERROR = 12;
    private static final int PROJECT_DETAIL_ERROR = 10;
    private static final int DEBT_DETAIL_OK = 13;
    private static final int DEBT_DETAIL_ERROR = 14;
    private static final int RESERVED_CODE_6 = 6;
    private static final int RESERVED_CODE_7 = 7;
    /**
     * Sent by the exposure checker whenever at least one visible project row is still unstarted.
     */
    private static final int EXPOSURE_MSG = 8;
    private static final int PROJECT_DETAIL_REQUEST = 9;

    ProjectListAdapter projectAdapter;
    private DebtTransAdapter debtAdapter;
    /**
     * Created in initListeners. Every request and every exposure-checker post goes through it, so
     * it must exist before switchTab or schedule runs.
     */
    private BaseActivityHandler handler;
    /**
     * The host activity's shared map; each request method clears it first, so keys from an earlier
     * request are not sent again.
     */
    private HashMap<String, String> params;
    ProjectdetailData projectDetailData;
    Order order;
    private View tabOneView;
    private View tabTwoView;
    private View headerView;
    /**
     * Holds PROJECT_TAB_INDEX (0) or DEBT_TAB_INDEX (1); the refresh listener reads it to choose
     * which page number to change.
     */
    int currentTab;
    /**
     * Saved when the fragment is hidden, and reapplied by onResume when restoreOnShow is true.
     */
    private int savedTab;
    private boolean restoreOnShow;
    /**
     * True while the experience header is in the list, so the exposure checker shifts visible
     * positions by one to get adapter positions.
     */
    boolean headerShown;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(app.renterio.p2p.R.layout.project_list_layout, null);
        // The header is inflated here because setupView looks up its child views before any data
        // arrives.
        headerView = inflater.inflate(app.renterio.p2p.R.layout.project_list_layout_header, null);
        return contentView;
    }

    private LinearLayout experienceLayout;
    private TextView experienceNameView;
    private TextView experienceDescView;
    private TextView experienceTermView;
    private TextView yieldView;

    @Override
    protected void setupView(View contentView) {
        // initExperienceHeader below reads headerView, which createView has already inflated.
        noContentView = contentView.findViewById(app.renterio.p2p.R.id.no_content_rl);
        noContentImage = (ImageView) contentView
                .findViewById(app.renterio.p2p.R.id.iv_no_content);
        refreshListView = (TwoTigerPullToRefreshListView) contentView
                .findViewById(app.renterio.p2p.R.id.p2p_project_refresh_list);
        initExperienceHeader();
        projectAllRadio1 = (RadioButton) contentView
                .findViewById(app.renterio.p2p.R.id.project_all_rdio_1);
        projectAllRadio2 = (RadioButton) contentView
                .findViewById(app.renterio.p2p.R.id.project_all_rdio_2);
        tabOneView = contentView.findViewById(app.renterio.p2p.R.id.project_tab_1);
        tabTwoView = contentView.findViewById(app.renterio.p2p.R.id.project_tab_2);
        ILoadingLayout layout = refreshListView.getLoadingLayoutProxy(false, true); // 设置上拉时显示的文字
        layout.setPullLabel("向上拉动可以刷新");
        layout.setRefreshingLabel("加载中...");
        layout.setReleaseLabel("松开可以刷新");
    }

    /**
     * Called before every page-1 load takes effect, so a header left from an earlier load is never
     * added twice.
     */
    private void removeExperienceHeader() {
        headerShown = false;
        ((ListView) refreshListView.getRefreshableView())
                .removeHeaderView(headerView);
    }

    /**
     * Does nothing below API 11. When the project is null, only the flag is set and no header is
     * added.
     */
    private void showExperienceHeader(ProjectDetail experienceProject) {
        if (Build.VERSION.SDK_INT >= 11) {
            headerShown = true;
            if (experienceProject != null) {
                // Before API 19 a header can only be added while the list has no adapter.
                refreshListView.setAdapter(null);
                ((ListView) refreshListView.getRefreshableView())
                        .addHeaderView(headerView);
                refreshListView.setAdapter(projectAdapter);
                experienceNameView.setText(experienceProject.getName());
                experienceDescView.setText(experienceProject.getBoutiqueMsg());
                experienceTermView.setText(experienceProject.getPeriod() + "天");
                // The header shows the period plus "天" and the yield formatted with the "#.#"
                // pattern; tapping it opens that project through ProjectItemClickListener.
                yieldView.setText(ArithUtils.formatProject(
                        experienceProject.getYield(), "#.#") + "");
                experienceLayout
                        .setOnClickListener(new ProjectItemClickListener(this,
                                experienceProject));
            }
        }
    }

    private void initExperienceHeader() {
        experienceLayout = (LinearLayout) headerView
                .findViewById(app.renterio.p2p.R.id.ll_experience);
        experienceNameView = (TextView) headerView
                .findViewById(app.renterio.p2p.R.id.experience_name_tv);
        experienceDescView = (TextView) headerView
                .findViewById(app.renterio.p2p.R.id.experience_des);
        experienceTermView = (TextView) headerView
                .findViewById(app.renterio.p2p.R.id.experience_term_tv);
        yieldView = (TextView) headerView.findViewById(app.renterio.p2p.R.id.project_yield_tv);
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are ignored, and tapping the tab already shown does nothing. Otherwise
        // that tab's page number returns to 1 so the new request replaces its list.
        switch (v.getId()) {
        case app.renterio.p2p.R.id.project_all_rdio_1:
            if (!ViewUtils.isFastDoubleClick(v)) {
                if (currentTab != PROJECT_TAB_INDEX) {// 若当前tab是第二个，则切换到第一个tab
                    projectPageNum = 1;
                    currentTab = PROJECT_TAB_INDEX;
                    switchTab(currentTab);
                }
            }
            break;
        case app.renterio.p2p.R.id.project_all_rdio_2:
            if (!ViewUtils.isFastDoubleClick(v)) {
                if (currentTab != DEBT_TAB_INDEX) {// 若当前tab是第一个，则切换到第二个tab
                    debtPageNum = 1;
                    currentTab = DEBT_TAB_INDEX;
                    switchTab(currentTab);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Styles the chosen tab, attaches its adapter, and then sends the request for its current page
     * number. The list is hidden behind the no-content view only when the adapter is empty; the
     * load callbacks make it visible again.
     */
    void switchTab(final int tab) {
        switch (tab) {
        case PROJECT_TAB_INDEX:
            projectAllRadio1.setTextColor(getResources().getColor(app.renterio.p2p.R.color.orange));
            tabOneView.setVisibility(View.VISIBLE);
            projectAllRadio2.setTextColor(getResources().getColor(app.renterio.p2p.R.color.black));
            tabTwoView.setVisibility(View.GONE);
            if (ListUtils.isEmpty(projectAdapter.getProjects())) {
                noContentView.setVisibility(View.VISIBLE);// 显示加载失败
                refreshListView.setVisibility(View.GONE);
            }
            refreshListView.setAdapter(projectAdapter);
            requestProjectList();
            break;
        case DEBT_TAB_INDEX:
            projectAllRadio1.setTextColor(getResources().getColor(app.renterio.p2p.R.color.black));
            tabOneView.setVisibility(View.GONE);
            projectAllRadio2.setTextColor(getResources().getColor(app.renterio.p2p.R.color.orange));
            tabTwoView.setVisibility(View.VISIBLE);
            if (ListUtils.isEmpty(debtAdapter.getItems())) {
                noContentView.setVisibility(View.VISIBLE);// 显示加载失败
                refreshListView.setVisibility(View.GONE);
            }
            refreshListView.setAdapter(debtAdapter);
            requestDebtList();
            break;
        default:
            break;
        }
    }

    @Override
    protected void initListeners() {
        // The handler must be created here before initData, because initData's switchTab sends a
        // request through it.
        handler = new ProjectPageHandler(this, homeActivity);
        refreshListView
                .setOnRefreshListener(new ProjectPageRefreshListener(this));
        projectAllRadio1.setOnClickListener(this);
        projectAllRadio2.setOnClickListener(this);
    }

    private final int PROJECT_TAB_INDEX = 0;
    private final int DEBT_TAB_INDEX = 1;

    /**
     * A page-1 load replaces the list, and any later page is appended. On page 1, get(0) is read
     * without a size check, so that page must hold at least one item. Example: page 1 returns [E
     * of type "1", A, B]; E becomes the header if the project tab is current, and the adapter
     * receives [A, B]. The caller's list is changed by the remove.
     */
    protected void onProjectListLoaded(List<ProjectDetail> ps) {
        noContentView.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);
        if (projectPageNum == 1) {// 刷新
            String type = ps.get(0).getType();
            if ("1".equals(type)) {
                removeExperienceHeader();
                if (currentTab == PROJECT_TAB_INDEX) {
                    showExperienceHeader(ps.get(0));
                }
                ps.remove(0);
                projectAdapter.setProjects(ps);
            } else {
                removeExperienceHeader();
                projectAdapter.setProjects(ps);
            }
        } else {// 加载更多
            projectAdapter.addProjects(ps);
        }
        // Polling restarts after each load, because new rows may be unstarted; schedule does
        // nothing if a poll is already pending.
        exposureChecker.schedule();
    }

    protected void onDebtListLoaded(List<DebtTransProjectDetail> ds) {
        noContentView.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);
        if (debtPageNum == 1) {// 刷新
            // The debt tab never shows the experience header, so a fresh debt list removes it.
            removeExperienceHeader();
            debtAdapter.replaceItems(ds);
        } else {// 加载更多
            debtAdapter.appendItems(ds);
        }
        exposureChecker.schedule();
    }

    public String getToken() {
        // Reads the token of the app's current user; the token is added to the token, project-list
        // and debt-detail requests.
        return RenteRioApp.getInstance().getCurrentUser().token;
    }

    public void requestToken() {
        params.clear();
        params.put("token", getToken());
        homeActivity.sendGetRequest(params, AppConfig.REGIST_HF_URL, handler,
                TOKEN_OK, TOKEN_ERROR, true, true, false);
    }

    public void requestProjectDetail(String projectId, String mode) {
        params.clear();
        params.put("projectId", projectId);
        // The type parameter is always sent as "0". Responses arrive as PROJECT_DETAIL_REQUEST or
        // PROJECT_DETAIL_ERROR.
        params.put("type", "0");// TODO type写死
        params.put("mode", mode);
        homeActivity.sendGetRequest(params, AppConfig.PROJECT_INFO_URL,
                handler, PROJECT_DETAIL_REQUEST, PROJECT_DETAIL_ERROR, true,
                true, true);
    }

    public void requestDebtDetail(String bId) {
        params.clear();
        params.put("bId", bId);
        params.put("token", getToken());
        homeActivity.sendGetRequest(params, AppConfig.BOND_INFO_URL, handler,
                DEBT_DETAIL_OK, DEBT_DETAIL_ERROR, true, true, true);
    }

    /**
     * Page numbers start at 1. Pull-up raises them, while pull-down, tab taps and re-showing the
     * fragment reset them.
     */
    int projectPageNum = 1;
    int debtPageNum = 1;

    private void requestProjectList() {
        params.clear();
        params.put("pageNum", String.valueOf(projectPageNum));
        // Pages hold 10 items; unlike the debt list request, this one also sends the user token.
        params.put("pageSize", "10");
        params.put("timestamp", TimeUtils.getTimeStamp());
        params.put("token", getToken());
        homeActivity.sendGetRequest(params, AppConfig.PROJECT_LIST_URL,
                handler, PROJECT_LIST_OK, PROJECT_LIST_ERROR, false, true,
                false);
    }

    private void requestDebtList() {
        params.clear();
        params.put("pageNum", String.valueOf(debtPageNum));
        params.put("pageSize", "10");
        params.put("timestamp", TimeUtils.getTimeStamp());
        homeActivity.sendGetRequest(params, AppConfig.BOND_LIST_URL, handler,
                DEBT_LIST_OK, DEBT_LIST_ERROR, false, true, false);
    }

    public void updateRefreshTime() {
        // The label is looked up inside the pull-to-refresh list, and the refresh listener later
        // writes to the same view, so this must run first.
        updateTimeView = (TextView) refreshListView
                .findViewById(app.renterio.p2p.R.id.pull_to_refresh_sub_text);
        updateTimeView.setText("最后更新: "
                + TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
    }

    private ArrayList<ProjectDetail> projectList;
    private ArrayList<DebtTransProjectDetail> debtList;

    @Override
    protected void initData() {
        // The adapters are built over empty lists before switchTab, which reads their contents to
        // decide whether to show the no-content view.
        projectList = new ArrayList<ProjectDetail>();
        debtList = new ArrayList<DebtTransProjectDetail>();
        params = homeActivity.getParamsMap();
        // BOTH turns on pull-down (refresh) and pull-up (next page) on the list.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);// 刷新模式
        projectAdapter = new ProjectListAdapter(homeActivity, projectList, this);
        debtAdapter = new DebtTransAdapter(homeActivity, debtList, this);
        switchTab(currentTab);
        updateRefreshTime();
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public String getTitle() {
        return "项目";
    }

    @Override
    public void refreshData() {
    }

    /**
     * A cancelled checker stays stopped, so a fresh instance is needed to restart polling after a
     * cancel; one whose polling ran out of unstarted items posts again on the next schedule().
     */
    ProjectPageExposureChecker exposureChecker = new ProjectPageExposureChecker();

    @Override
    public void onPause() {
        super.onPause();
        exposureChecker.cancel();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            exposureChecker.cancel();
            restoreOnShow = false;
            savedTab = currentTab;
        } else {
            exposureChecker = new ProjectPageExposureChecker();
            exposureChecker.schedule();
            restoreOnShow = true;
            currentTab = 0;
            projectPageNum = 1;
            debtPageNum = 1;
            switchTab(currentTab);// 切换到投资列表
        }
    }

    @Override
    public void onResume() {
        // Only takes effect after the fragment has been hidden and shown again; the saved tab is
        // reloaded with its page number already reset to 1.
        if (restoreOnShow) {
            currentTab = savedTab;
            switchTab(currentTab);
        }
        super.onResume();
    }

    /**
     * Polling task posted on the page handler. scheduled blocks duplicate posts, and cancelled
     * stops the run from being posted again.
     */
    class ProjectPageExposureChecker implements Runnable {
        private boolean scheduled = false;
        private boolean cancelled = false;

        public void cancel() {
            this.cancelled = true;
        };

        public void schedule() {
            // Repeated calls while a run is pending are ignored, so only one poll is queued at a
            // time.
            if (!scheduled) {
                scheduled = true;
                cancelled = false;
                handler.post(this);
            }
        };

        @Override
        public void run() {
            // These are list positions; with the header shown they are shifted down by one.
            // Example: visible rows 0 to 5 with a header are checked as adapter positions -1 to 4.
            int fIdx = ((ListView) Projectpage.this.refreshListView
                    .getRefreshableView()).getFirstVisiblePosition();
            int eIdx = ((ListView) Projectpage.this.refreshListView
                    .getRefreshableView()).getLastVisiblePosition();
            // Always checks projectAdapter, whichever tab is showing.
            List r = projectAdapter.getUnstartedPositions(fIdx, eIdx);
            if (headerShown) {
                r = projectAdapter.getUnstartedPositions(fIdx - 1, eIdx - 1);
            }
            LogUtil.info(ProjectPageExposureChecker.class, "project:  fIdx:"
                    + fIdx + " eIdx:" + eIdx + " r " + r.toArray());
            if (r.size() > 0) {
                handler.sendEmptyMessage(EXPOSURE_MSG);
            }
            // Reposts every 1000 ms while getUnstartedPositions(-1, -1) returns any entries and
            // the checker is not cancelled. When nothing is left, scheduled is cleared so the next
            // schedule can post again. After a cancel, both branches are skipped and scheduled
            // stays true.
            if (projectAdapter.getUnstartedPositions(-1, -1).size() > 0
                    && !cancelled) {
                handler.postDelayed(this, 1000);
            } else if (!cancelled) {
                scheduled = false;
            }
        }
    }
}
