/*
 * Shows the user's repayment schedule as a paged list that can be pulled down to reload from page
 * one or pulled up to fetch the next page. Each pull sends a UserEngine request tagged with one of
 * two request codes. The reply comes back on the main thread through EventBus into
 * onEventMainThread, which uses that code to decide whether to replace or append the adapter's
 * rows. Every repayment request carries the shared page counter pNum and the type filter.
 * userEngine exists only after processLogic has run initPage, so requests sent before then have no
 * engine.
 */
package app.renterio.p2p.activity.mainpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseMainFragment;
import app.renterio.p2p.adapter.DealPlanAdapter;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.application.RenteRioApp;
import app.renterio.p2p.bean.Repayment;
import app.renterio.p2p.engine.UserEngine;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.TimeUtils;
import com.view.common.MyListView;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshMyListView;

import java.util.ArrayList;

public class DealPlanPage extends BaseMainFragment implements View.OnClickListener{
    private static final String TAG="DealPlanPage";
    private PullToRefreshMyListView deal_plan_refresh_list; 
    private DealPlanAdapter dealPlanAdapter;
    private ArrayList list;
    private UserEngine userEngine;
    private View no_content_rl;
    /**
     * One-based page number sent with every request; a pull-down or an empty-view tap resets it to
     * 1, a pull-up increments it before sending, and a failed load steps it back.
     */
    private int pNum = 1 ;
    /**
     * Request codes tag outgoing requests so their replies can be told apart: 15 marks a full
     * reload that replaces the rows, 31 marks a next-page load that appends them.
     */
    private int refresh_requestCode = 15;
    private int load_requestCode = 31;
    private TextView pull_to_refresh_sub_text;
    /**
     * Filter passed as the last argument of every repayment request; initPage resets it to "no"
     * each time processLogic runs.
     */
    private String type = "no";
    //刷新上次刷新的时间TAG
    private String TAG_refresh = "DealPlanPage_time";
    /**
     * Exposes the reload code so callers can match EventMessage replies against it.
     */
    public int getRefresh_requestCode() {
        return refresh_requestCode;
    }
    public int getpNum() {
        return pNum;
    }
    public void setpNum(int pNum) {
        this.pNum = pNum;
    }
    public String getType() {
        return type;
    }
    /**
     * A new type only affects requests sent after this call; rows already shown are not reloaded.
     */
    public void setType(String type) {
        this.type = type;
    }
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.deal_plan_layout, null);
        return view;
    }
    @Override
    protected void findViewById(View view) {
        deal_plan_refresh_list = (PullToRefreshMyListView) view.findViewById(R.id.deal_plan_refresh_list);
        no_content_rl = view.findViewById(R.id.no_content_rl);
        // The adapter is given this list and the inner list view, which the pinned time header set
        // up below also uses.
        list = new ArrayList();
        MyListView listView  = deal_plan_refresh_list.getRefreshableView();
        dealPlanAdapter = new DealPlanAdapter(mActivity , list, listView);
        deal_plan_refresh_list.setAdapter(dealPlanAdapter);
        // BOTH turns on pull-down and pull-up, which lead to onPullDownToRefresh and
        // onPullUpToRefresh in setListener.
        deal_plan_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_to_refresh_sub_text = (TextView) deal_plan_refresh_list.findViewById(R.id.pull_to_refresh_sub_text);
        pull_to_refresh_sub_text.setText("最后更新: "+TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        listView.setmHeaderViewVisible(true);
        // The pinned header is inflated from the time-item layout, and the given text view id is
        // the one that shows the section time.
        listView.setPinnedHeaderView(mActivity, R.layout.deal_plan_time_item, R.id.deal_plan_divide_time_tv);
    }
    
    @Override
    public void onClick(View v) {
        v.getId();
    }
    @Override
    protected void setListener() {
        deal_plan_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MyListView> refreshView) {
                // A pull-down always reloads from the first page, so the next pull-up continues
                // from page 2.
                pNum = 1;
                // Reads the previously saved time, defaulting to now if none is stored, then saves
                // the current time, so the label shows the refresh before this one; after a save
                // at 10:00 and a pull at 10:30, the label shows 10:00 and 10:30 is stored.
                String refresh_time = PreferencesUtils.getString(mActivity,TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                PreferencesUtils.putString(mActivity,TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                pull_to_refresh_sub_text.setText("最后更新: "+refresh_time);
                userEngine.getUserRepaymentlist(refresh_requestCode, RenteRioApp.getInstance().getUser_2().getToken(), pNum+"", AppConstants.PSIZE, type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MyListView> refreshView) {
                // Pre-increment means pNum already holds the requested page while the reply is
                // pending; from page 1 this asks for page 2.
                userEngine.getUserRepaymentlist(load_requestCode, RenteRioApp.getInstance().getUser_2().getToken(), ++pNum+"", AppConstants.PSIZE, type);
            }
        });
        deal_plan_refresh_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                
            }
        });
        
    }
    @Override
    protected void processLogic() {
        // initPage must run before initData because it creates userEngine and registers this
        // fragment on EventBus to receive the reply.
        initPage();
        
        PromptManager.showLoadDataDialog(mActivity,"正在加载");
        // The first request starts on the UI thread after a one-second pause on a worker thread.
        // The loading dialog stays open until the refresh reply closes it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                });
            }
        }).start();
    }
    /**
     * Sends the first reload with the current pNum and type, using the same read-then-save refresh
     * time step as a pull-down; the label gets the bare time and is only set once it has been
     * found.
     */
    public void initData() {
        String refresh_time = PreferencesUtils.getString(mActivity,TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(mActivity,TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        if (pull_to_refresh_sub_text!=null) {
            pull_to_refresh_sub_text.setText(refresh_time);
        }
        userEngine.getUserRepaymentlist(refresh_requestCode, RenteRioApp.getInstance().getUser_2().getToken(), pNum+"", AppConstants.PSIZE, type);
    }
    
    private void initPage() {
        mActivity.main_title_center_tv.setVisibility(View.VISIBLE);
        mActivity.main_title_center_tv.setText("回款计划");
        type = "no";
        // The check keeps register from being called a second time when processLogic runs again on
        // the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        userEngine = new UserEngine(mActivity);
    }
    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();
        // Replies are matched by both request code and the UserEngine type, so events from other
        // senders that reuse the code are ignored.
        if (requestCode==refresh_requestCode&&event.getType().equals(AppConstants.UserEngine)) {
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                showToast("刷新成功");
                ArrayList<Repayment> repayments = (ArrayList<Repayment>) event.getBundle().getSerializable("repayments");
                // An empty first page hides the list and shows the empty view instead of resetting
                // the adapter, so the old rows stay in the hidden adapter.
                if (!ListUtils.isEmpty(repayments)) {
                    dealPlanAdapter.resetData(repayments);
                    no_content_rl.setVisibility(View.GONE);
                    deal_plan_refresh_list.setVisibility(View.VISIBLE);
                }else{
                    no_content_rl.setVisibility(View.VISIBLE);
                    deal_plan_refresh_list.setVisibility(View.GONE);
                    // Tapping the empty view retries the reload from page 1 and reopens the
                    // loading dialog, which the next reload reply closes.
                    no_content_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PromptManager.showLoadDataDialog(mActivity,"正在加载");
                            pNum = 1;
                            userEngine.getUserRepaymentlist(refresh_requestCode, RenteRioApp.getInstance().getUser_2().getToken(), pNum+"", AppConstants.PSIZE, type);
                        }
                    });
                }
            }else{
                showToast("刷新数据失败");
            }
            // Runs on success and failure alike so the pull header always stops; the loading
            // dialog is closed only in this reload branch, which is where the first load and the
            // empty-view retry open it.
            deal_plan_refresh_list.onRefreshComplete();
            EventBus.clearCaches();
            PromptManager.closeLoadDataDialog();
        }else if (requestCode==load_requestCode&&event.getType().equals(AppConstants.UserEngine)) {
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                ArrayList<Repayment> repayments = (ArrayList<Repayment>) event.getBundle().getSerializable("repayments");
                if (!ListUtils.isEmpty(repayments)) {
                    showToast("已加载"+repayments.size()+"条数据");
                    dealPlanAdapter.addData(repayments);
                }else{
                    showToast("没有更多数据");
                }
            }else{
                showToast("加载数据失败");
                // Undoing the pre-increment makes the next pull-up request the same page again.
                pNum--;
            }
            deal_plan_refresh_list.onRefreshComplete();
            EventBus.clearCaches();
        }
    }
}
