/*
 * Shows the user's investment records as a paged list with pull-down reload from page one and
 * pull-up loading of the next page. Requests go through UserEngine.getUserInvestlist tagged with a
 * reload or a load request code. onEventMainThread receives each reply via EventBus and either
 * replaces or appends the adapter's rows. processLogic sets up the adapter, the header label and
 * the engine, so the pull listeners and initData depend on it having run, and every request shares
 * the page counter pNum.
 */
package app.renterio.p2p.activity.mainpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseMainFragment;
import app.renterio.p2p.adapter.DealRecordAdapter;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.application.RenteRioApp;
import app.renterio.p2p.bean.Invest;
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

public class DealRecordPage extends BaseMainFragment implements View.OnClickListener{
    
    private static final String TAG="DealRecordPage";
    private PullToRefreshMyListView deal_record_refresh_list; 
    private DealRecordAdapter dealRecordAdapter;
    /**
     * Preference key under which the time of the last refresh is stored.
     */
    private static final String TAG_refresh = "DealRecordPage_TAG_refresh";
    private ArrayList list;
    private UserEngine userEngine;
    private int requestCode = 7;
    /**
     * One-based page sent with each request; reset to 1 on reload, pre-incremented on pull-up, and
     * stepped back when a load fails or returns nothing.
     */
    private int pNum = 1 ;
    private View no_content_rl;
    /**
     * 25 tags reloads whose reply replaces the rows; 26 tags next-page loads whose reply appends
     * them.
     */
    private int refresh_requestCode = 25;
    private int load_requestCode = 26;
    private TextView pull_to_refresh_sub_text;
    
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.deal_record_layout, null);
        return view;
    }
    @Override
    protected void findViewById(View view) {
        deal_record_refresh_list = (PullToRefreshMyListView) view.findViewById(R.id.deal_record_refresh_list);
        // Only the two views are looked up here; the adapter and the header label are wired in
        // processLogic.
        no_content_rl = view.findViewById(R.id.no_content_rl);
        
    }
    
    @Override
    public void onClick(View v) {
    }
    @Override
    protected void setListener() {
        deal_record_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MyListView> refreshView) {
                // A pull-down restarts from page 1; the label shows the previously saved refresh
                // time while the current time is saved for the next pull.
                pNum = 1;
                String refresh_time = PreferencesUtils.getString(mActivity,TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                PreferencesUtils.putString(mActivity,TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                pull_to_refresh_sub_text.setText("最后更新: "+refresh_time);
                userEngine.getUserInvestlist(refresh_requestCode, RenteRioApp.getInstance().getUser_2().getToken(), pNum+"", AppConstants.PSIZE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MyListView> refreshView) {
                // Pre-increment: from page 2 this requests page 3 and leaves pNum at 3 until the
                // reply shows whether that page exists.
                userEngine.getUserInvestlist(load_requestCode, RenteRioApp.getInstance().getUser_2().getToken(), ++pNum+"", AppConstants.PSIZE);
            }
        });
        
    }
    @Override
    protected void processLogic() {
        // Called first so userEngine exists and EventBus delivers replies before any request is
        // sent.
        initPage();
        list = new ArrayList();
        MyListView listView  = deal_record_refresh_list.getRefreshableView();
        dealRecordAdapter = new DealRecordAdapter(mActivity , list, listView);
        deal_record_refresh_list.setAdapter(dealRecordAdapter);
        deal_record_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setmHeaderViewVisible(true);
        // The pinned header shows the section time using the given layout and text view id.
        listView.setPinnedHeaderView(mActivity, R.layout.deal_plan_time_item, R.id.deal_plan_divide_time_tv);
        // Assigned here rather than in findViewById, so the pull-down listener and initData rely
        // on processLogic having run.
        pull_to_refresh_sub_text = (TextView) deal_record_refresh_list.findViewById(R.id.pull_to_refresh_sub_text);
        pull_to_refresh_sub_text.setText("最后更新: "+TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PromptManager.showLoadDataDialog(mActivity,"正在加载");
        // The first request starts on the UI thread after a one-second pause on a worker thread.
        // The dialog shown above stays open until the refresh reply arrives.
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
     * Sends the first reload with the current pNum; the label gets the previously saved time
     * without the prefix used elsewhere and is set without a null check, which holds because
     * processLogic assigns it before starting the delayed call.
     */
    public void initData() {
        String refresh_time = PreferencesUtils.getString(mActivity,TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(mActivity,TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        pull_to_refresh_sub_text.setText(refresh_time);
        userEngine.getUserInvestlist(refresh_requestCode, RenteRioApp.getInstance().getUser_2().getToken(), pNum+"", AppConstants.PSIZE);
    }
    
    private void initPage() {
        mActivity.main_title_center_tv.setText("投资记录");
        mActivity.main_title_right_tv.setVisibility(View.GONE);
        // Guards against registering the same fragment twice when processLogic runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        userEngine = new UserEngine(mActivity);
    }
    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();
        // Both the request code and the UserEngine type must match before a reply is handled.
        if (requestCode==refresh_requestCode&&event.getType().equals(AppConstants.UserEngine)) {
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                showToast("刷新成功");
                ArrayList<Invest> invests = (ArrayList<Invest>) event.getBundle().getSerializable("invests");
                // An empty first page swaps the list for the empty view and leaves the old rows in
                // the hidden adapter.
                if (!ListUtils.isEmpty(invests)) {
                    dealRecordAdapter.resetData(invests);
                    no_content_rl.setVisibility(View.GONE);
                    deal_record_refresh_list.setVisibility(View.VISIBLE);
                }else{
                    no_content_rl.setVisibility(View.VISIBLE);
                    deal_record_refresh_list.setVisibility(View.GONE);
                    // Tapping the empty view reloads page 1 and reopens the loading dialog, which
                    // this reload branch closes again.
                    no_content_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pNum = 1;
                            PromptManager.showLoadDataDialog(mActivity,"正在加载");
                            userEngine.getUserInvestlist(refresh_requestCode, RenteRioApp.getInstance().getUser_2().getToken(), pNum+"", AppConstants.PSIZE);
                        }
                    });
                }
            }else{
                showToast("刷新数据失败");
            }
            // Done on every reload reply so the pull header stops and the loading dialog closes
            // even on failure.
            deal_record_refresh_list.onRefreshComplete();
            EventBus.clearCaches();
            PromptManager.closeLoadDataDialog();
        }else if (requestCode==load_requestCode&&event.getType().equals(AppConstants.UserEngine)) {
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                ArrayList<Invest> invests = (ArrayList<Invest>) event.getBundle().getSerializable("invests");
                if (!ListUtils.isEmpty(invests)) {
                    showToast("已加载"+invests.size()+"条数据");
                    dealRecordAdapter.addData(invests);
                }else{
                    showToast("没有更多数据");
                    // Stepping back on an empty page makes the next pull-up ask for the same page
                    // again: after pulling from page 2 to an empty page 3, pNum returns to 2 and
                    // the next pull asks for page 3.
                    pNum--;
                }
            }else{
                showToast("加载数据失败");
                // Undoes the pre-increment so the failed page is requested again on the next
                // pull-up.
                pNum--;
            }
            deal_record_refresh_list.onRefreshComplete();
            EventBus.clearCaches();
        }
    }
}
