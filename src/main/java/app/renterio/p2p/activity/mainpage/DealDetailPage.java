/*
 * Shows the user's trade history as a paged list with a pinned header. A pull down reloads page 1
 * under request code 2 and replaces the adapter's data; a pull up requests the next page under
 * code 27 and appends it. The page counter pNum is shared by both paths and by the empty-state
 * retry. processLogic builds the adapter, then waits one second on a worker thread before initData
 * sends the first request on the UI thread; replies arrive through onEventMainThread on the
 * default EventBus.
 */
package app.renterio.p2p.activity.mainpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseMainFragment;
import app.renterio.p2p.adapter.DealDeatilAdapter;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.application.RenteRioApp;
import app.renterio.p2p.bean.PageInfo;
import app.renterio.p2p.bean.Trade;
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

/**
 * <p>Title: 交易明细界面</p>
 * 01  显示全部交易数据
 * 02  刷新,加载交易明细数据
 */
public class DealDetailPage extends BaseMainFragment implements View.OnClickListener {

    private PullToRefreshMyListView deal_detail_refresh_list;
    private DealDeatilAdapter dealDeatilPage;
    private View no_content_rl;
    private UserEngine userEngine;
    private ArrayList<Trade> trades;
    private static final String TAG = "DealDetailPage";
    /**
     * Request codes that separate replace replies (2) from append replies (27) in
     * onEventMainThread.
     */
    private int refresh_requestCode = 2;  //下啦刷新tag
    private int load_requestCode = 27;  //上啦加载时更多的tag
    /**
     * Page number of the most recent request, starting at 1.
     */
    private int pNum = 1;
    private TextView pull_to_refresh_sub_text;  //刷新显示的时间
    /**
     * Preferences key for the last refresh time shown in the pull header.
     */
    private String TAG_refresh = "DealDetailPage_time";

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.deal_detail_layout, null);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        deal_detail_refresh_list = (PullToRefreshMyListView) view.findViewById(R.id.deal_detail_refresh_list);
        no_content_rl = view.findViewById(R.id.no_content_rl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        deal_detail_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MyListView> refreshView) {  //下拉刷新
                pNum = 1;
                // Shows the time stored by the previous refresh, or now if none is stored, and
                // saves the current time for the next one.
                String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
                pull_to_refresh_sub_text.setText("最后更新: " + refresh_time);
                userEngine.getUserTradelist(refresh_requestCode, RenteRioApp.getInstance().getUser_2().getToken(), String.valueOf(pNum), AppConstants.PSIZE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MyListView> refreshView) {
                // pNum is raised before the request, and a failed reply lowers it again so the
                // next pull asks for the same page. Example: with pNum 1 this asks for page 2, and
                // on failure pNum returns to 1.
                userEngine.getUserTradelist(load_requestCode, RenteRioApp.getInstance().getUser_2().getToken(), String.valueOf(++pNum), AppConstants.PSIZE);  //上拉加载更多
            }
        });
    }

    @Override
    protected void processLogic() {
        initPage();
        final MyListView listView = deal_detail_refresh_list.getRefreshableView();
        trades = new ArrayList<Trade>();
        dealDeatilPage = new DealDeatilAdapter(mActivity, trades, listView);
        deal_detail_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        deal_detail_refresh_list.setAdapter(dealDeatilPage);
        listView.setmHeaderViewVisible(true);
        listView.setPinnedHeaderView(mActivity, R.layout.deal_plan_time_item, R.id.deal_plan_divide_time_tv);

        // Looked up here rather than in findViewById, so the pull handlers and initData need
        // processLogic to have run first.
        pull_to_refresh_sub_text = (TextView) deal_detail_refresh_list.findViewById(R.id.pull_to_refresh_sub_text);
        pull_to_refresh_sub_text.setText(TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));

        PromptManager.showLoadDataDialog(mActivity, "正在加载");
        // 延迟一秒后加载数据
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

    public void initData() {
        String refresh_time = PreferencesUtils.getString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(mActivity, TAG_refresh, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        pull_to_refresh_sub_text.setText("最后更新: " + refresh_time);
        // Uses the current pNum, which is 1 on the first load; the reply comes back under refresh
        // code 2.
        userEngine.getUserTradelist(refresh_requestCode, RenteRioApp.getInstance().getUser_2().getToken(), String.valueOf(pNum), AppConstants.PSIZE);
    }

    private void initPage() {
        mActivity.main_title_center_tv.setVisibility(View.VISIBLE);
        mActivity.main_title_center_tv.setText("交易明细");
        mActivity.main_title_right_tv.setVisibility(View.GONE);
        // Guarded so a repeated initPage does not register the fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Built here, before initData is scheduled, since every request goes through this engine.
        userEngine = new UserEngine(mActivity);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();
        if (requestCode == refresh_requestCode
                && event.getType().equals(AppConstants.UserEngine)) {
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                showToast("刷新成功");
                PageInfo pageInfo = (PageInfo) event.getBundle().getSerializable("pageInfo");
                ArrayList<Trade> trades = (ArrayList<Trade>) event.getBundle().getSerializable("trades");
                // A non-empty page replaces the adapter's data; an empty one shows the no-content
                // view instead of the list.
                if (!ListUtils.isEmpty(trades)) {
                    dealDeatilPage.resetData(trades);
                    no_content_rl.setVisibility(View.GONE);
                    deal_detail_refresh_list.setVisibility(View.VISIBLE);
                } else {
                    no_content_rl.setVisibility(View.VISIBLE);
                    // Tapping the empty view retries from page 1 and shows a loading dialog.
                    no_content_rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pNum = 1;
                            PromptManager.showLoadDataDialog(mActivity, "正在加载");
                            userEngine.getUserTradelist(refresh_requestCode, RenteRioApp.getInstance().getUser_2().getToken(), String.valueOf(pNum), AppConstants.PSIZE);
                        }
                    });
                    deal_detail_refresh_list.setVisibility(View.GONE);
                }
            } else {
                showToast("获取数据失败");
            }
            // Completes the pull and closes the loading dialog for success and failure alike.
            deal_detail_refresh_list.onRefreshComplete();
            // clearCaches empties EventBus's static cache of event types; it runs after every
            // reply of either kind.
            EventBus.clearCaches();      //清除缓存
            PromptManager.closeLoadDataDialog();
        } else if (requestCode == load_requestCode
                && event.getType().equals(AppConstants.UserEngine)) {
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                PageInfo pageInfo = (PageInfo) event.getBundle().getSerializable("pageInfo");
                ArrayList<Trade> trades = (ArrayList<Trade>) event.getBundle().getSerializable("trades");
                // An empty page leaves pNum raised, so a later pull up asks for the page after it.
                if (!ListUtils.isEmpty(trades)) {
                    showToast("已加载" + trades.size() + "条数据");
                    dealDeatilPage.addData(trades);
                } else {
                    showToast("没有更多数据");
                }
            } else {
                showToast("加载数据失败");
                // Undoes the ++pNum from the pull-up so the failed page is requested again.
                pNum--;
            }
            deal_detail_refresh_list.onRefreshComplete();
            EventBus.clearCaches();       //清除缓存
        }
    }
}
