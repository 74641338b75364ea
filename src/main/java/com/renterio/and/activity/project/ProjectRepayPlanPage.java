/*
 * Activity that lists a repayment plan passed in through the intent extra "projectRepayPlans". The
 * views are looked up in setupView, so initData can then fill the title bar and the list. The list
 * is shown when the extra holds plans; otherwise the no-content view is shown. The back area and
 * the back key both close the page with a slide-right animation.
 */
package com.renterio.and.activity.project;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.adapter.RepayPlanAdapter;
import com.renterio.and.bean.ProjectRepayPlan;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class ProjectRepayPlanPage extends BaseActivity implements
        View.OnClickListener {

    private static final String TAG = "DealPlanPage";
    private PullToRefreshListView refreshListView;
    /**
     * Owned by this page; it is filled from a copy of the extra's items and then handed to the
     * adapter.
     */
    private ArrayList<ProjectRepayPlan> repayPlans;
    private RepayPlanAdapter adapter;
    private View noContentView;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.deal_repay_plan_layout, null);
    }

    @Override
    protected void setupView(View contentView) {
        refreshListView = (PullToRefreshListView) contentView
                .findViewById(R.id.deal_plan_refresh_list);
        noContentView = (View) contentView.findViewById(R.id.no_content_rl);
        titleTextView = (TextView) contentView
                .findViewById(R.id.sub_title_center_tv);
        backImageView = (ImageView) contentView
                .findViewById(R.id.sub_title_left_bt);
        backLayout = (View) contentView.findViewById(R.id.sub_title_left_ll);
    }

    /**
     * Only the back area has this listener, attached in initListeners; other ids fall through.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sub_title_left_ll:
            handleBackKey();
            break;

        default:
            break;
        }
    }

    private ImageView backImageView;
    private View backLayout;

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
    }

    private TextView titleTextView;

    @Override
    protected void initData() {
        // Reads fields assigned in setupView, so setupView must already have run.
        initTitleBar();
        repayPlans = new ArrayList<ProjectRepayPlan>();
        try {
            // The cast assumes the extra is an ArrayList of plans; any exception here is caught
            // below, and the adapter is still built.
            @SuppressWarnings("unchecked")
            ArrayList<ProjectRepayPlan> list = (ArrayList<ProjectRepayPlan>) getIntent()
                    .getSerializableExtra("projectRepayPlans");
            if (!ListUtils.isEmpty(list)) {
                repayPlans.addAll(list);
                noContentView.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
            } else {
                noContentView.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // After a failure, repayPlans stays empty and the visibility of both views is left as
            // the layout set it.
            LogUtil.info(String.valueOf(e.getMessage()));
        }
        // Built after the try so the list always gets an adapter, empty or not.
        adapter = new RepayPlanAdapter(this, repayPlans);
        refreshListView.setAdapter(adapter);
    }

    private void initTitleBar() {
        backImageView.setVisibility(View.VISIBLE);
        titleTextView.setText("还款计划");
    }
    
    @Override
    protected void handleBackKey() {
        finish();
        // Called right after finish so the closing uses the slide-right animation instead of the
        // default one.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

}
