/*
 * List adapter for investment projects, backed by a list it shares with the caller and changes in
 * place. getView recycles rows and fills in the name, remaining amount, yield, optional award
 * yield, period and mortgage type. It then switches on the numeric status to choose a progress
 * label, colors and the circular progress value. Each row gets a ProjectClickListener for the
 * whole item and a separate listener for the progress frame. getUnstartedPositions finds rows with
 * status 12, the code that getView labels as not started.
 */
package com.renterio.and.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.lidroid.xutils.BitmapUtils;
import com.renterio.and.AppConfig;
import com.renterio.and.RenteRioApp;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.project.Projectpage;
import com.renterio.and.bean.ProjectDetail;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.view.CircleProgress;

import java.util.ArrayList;
import java.util.List;

public class ProjectListAdapter extends BaseAdapter {

    /**
     * This is the constructor's list itself, not a copy: setProjects and addProjects change it in
     * place, and getProjects hands it out.
     */
    private ArrayList<ProjectDetail> projects;

    HomeActivity activity;
    private BitmapUtils bitmapUtils;
    Projectpage page;

    public ProjectListAdapter(HomeActivity activity,
                              ArrayList<ProjectDetail> projects, Projectpage page) {
        super();
        this.activity = activity;
        this.projects = projects;
        this.page = page;
        // Used in getView to load each row's mortgage type icon from the base URL.
        this.bitmapUtils = new BitmapUtils(this.activity);
    }

    /**
     * 获取某段区间内未开始的项目的所在位置
     * @param start
     * @param end
     * @return
     */
    public List<Integer> getUnstartedPositions(int start, int end){
        // Out-of-range bounds are clamped instead of rejected: with 10 projects, start -1 and end
        // 15 scan indexes 0 to 9, and a start greater than end returns an empty list.
        List<Integer> positions = new ArrayList<Integer>();
        if(start<0 || start>projects.size())start = 0;
        if(end>projects.size() || end < 0)end = projects.size();
        for (int i=start;i<end;i++){
            ProjectDetail project = projects.get(i);
            if (project.getStatus() == 12){
                positions.add(i);
            }
        }
        return positions;
    }

    @Override
    public Object getItem(int position) {
        return getProject(position);
    }

    /**
     * A null or empty argument adds nothing, but the view is still refreshed.
     */
    public void addProjects(List<ProjectDetail> projects) {
        if (!ListUtils.isEmpty(projects)) {
            this.projects.addAll(projects);
        }
        notifyDataSetChanged();
    }


    /**
     * The list is cleared first, so passing null or an empty list empties the adapter.
     */
    public void setProjects(List<ProjectDetail> projects) {

        this.projects.clear();
        if (!ListUtils.isEmpty(projects)) {
            this.projects.addAll(projects);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Returns the live list; changes made through it show only after a later notifyDataSetChanged.
     */
    public ArrayList<ProjectDetail> getProjects(){
    	return this.projects;
    }

    @Override
    public int getCount() {
        return !ListUtils.isEmpty(projects) ? projects.size() : 0;
    }

    public ProjectDetail getProject(int position) {
        // Positions at or past the end return null, and getView then leaves that row unfilled.
        if (!ListUtils.isEmpty(projects) && position < projects.size()) {
            return projects.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their earlier state, which is why each status case below sets the
        // visibility of processNum, processOther, tvPre and tvNow.
        if (convertView == null) {
            convertView = View
                    .inflate(activity, R.layout.project_p2p_item, null);
        }
        TextView projectName = (TextView) ViewCacheUtil.findViewCached(
                convertView, R.id.project_name_tv);

        TextView isActive = (TextView) ViewCacheUtil.findViewCached(
                convertView, R.id.project_active);
        TextView amount = (TextView) ViewCacheUtil.findViewCached(
                convertView, R.id.project_amount_tv);

        TextView processOther = (TextView) ViewCacheUtil.findViewCached(
                convertView, R.id.project_progress_other);

        TextView repaymentTypeName = (TextView) ViewCacheUtil.findViewCached(
                convertView, R.id.repayment_type);

        TextView yield = (TextView) ViewCacheUtil.findViewCached(
                convertView, R.id.project_yield_tv);

        TextView awardYield = (TextView) ViewCacheUtil.findViewCached(
                convertView, R.id.project_awardYield_tv);

        TextView tvPre = (TextView) ViewCacheUtil.findViewCached(
                convertView, R.id.timer_pre);

        TextView tvNow = (TextView) ViewCacheUtil.findViewCached(
                convertView, R.id.timer_val);

        FrameLayout frameLayout = (FrameLayout) ViewCacheUtil.findViewCached(
                convertView, R.id.CircleProgress_frameLayout);

        TextView awardYieldPercent = (TextView) ViewCacheUtil.findViewCached(
                convertView, R.id.project_awardYield_percent_tv);

        TextView period = (TextView) ViewCacheUtil.findViewCached(
                convertView, R.id.project_period_tv);

        TextView processNum = (TextView) ViewCacheUtil.findViewCached(
                convertView, R.id.project_progress_tv);

       final CircleProgress circle = (CircleProgress) ViewCacheUtil.findViewCached(convertView, R.id.circle_progress);


        TextView tvMortgageType = (TextView)ViewCacheUtil.findViewCached(convertView,R.id.tv_mortgage_type);
        ImageView ivMortgageType = (ImageView)ViewCacheUtil.findViewCached(convertView,R.id.iv_mortgage_type);



        LogUtil.info(ProjectListAdapter.class,"circle_progress "+circle);

        final ProjectDetail projectDetail = getProject(position);

        if (projectDetail != null) {

            repaymentTypeName.setText(projectDetail.getRepaymentTypeName() + " ");

            projectName.setText(projectDetail.getName() + "");

            tvMortgageType.setText(projectDetail.getpTypeMsg());
            // Joining BASE_URL with the project's image path gives the full address that
            // BitmapUtils loads into the icon view.
            bitmapUtils.display(ivMortgageType, AppConfig.BASE_URL+projectDetail.getpTypeImg());

            // The remaining amount is total minus completed, so 100000 and 35000 give 65000,
            // formatted by coverMoney and wrapped in "剩余: " and " 元".
            amount.setText("剩余: " + ArithUtils.coverMoney(ArithUtils.sub(projectDetail.getAmount(), projectDetail.getCompletedAmount()) + "") + " 元");
            // The base yield uses the pattern "#.#" for at most one decimal, while the award yield
            // uses "#.##" for two.
            yield.setText(ArithUtils.formatProject(projectDetail.getYield(),"#.#")+"");
            // The award text and its percent sign show only for a positive award yield and are
            // hidden otherwise, so a recycled row never keeps an old award.
            if (projectDetail.getAwardYield() > 0){
                awardYield.setText(" +"+ArithUtils.formatProject(projectDetail.getAwardYield(),"#.##"));
                awardYieldPercent.setVisibility(View.VISIBLE);
                awardYield.setVisibility(View.VISIBLE);
            } else{
                awardYieldPercent.setVisibility(View.GONE);
                awardYield.setVisibility(View.GONE);
            }
            // Any nonzero activity mark shows the activity tag.
            if (projectDetail.getActivityMark() == 0){
                isActive.setVisibility(View.GONE);
            }else{
                isActive.setVisibility(View.VISIBLE);
            }
            period.setText(projectDetail.getPeriod() + "天");

            // By the labels each case sets, 21 shows numeric progress, 22 and 23 full, 31, 32 and
            // 41 repaying, 51 and 62 completed, 12 not started and 61 overdue; any other status
            // leaves the views as the recycled row had them.
            switch (projectDetail.getStatus()) {
                case 21:
                    processNum.setVisibility(View.VISIBLE);
                    processOther.setVisibility(View.GONE);
                    tvPre.setVisibility(View.GONE);
                    tvNow.setVisibility(View.GONE);

                    circle.setPaintColor(activity.getResources().getColor(R.color.project_text_3));
                    String raised = String.valueOf(projectDetail.getAmount());
                    // Progress is completed divided by total, rounded to 4 decimals and scaled by
                    // 10000, so 35000 of 100000 gives 0.35 and is set as 3500.
                    circle.setMainProgress((int) Math.round(ArithUtils.div(projectDetail.getCompletedAmount()+"", raised, 4) * 10000));
                    break;
                case 22:
                case 23:
                    processNum.setVisibility(View.GONE);
                    processOther.setVisibility(View.VISIBLE);
                    tvPre.setVisibility(View.GONE);
                    tvNow.setVisibility(View.GONE);
                    processOther.setText("满标");
                    processOther.setTextColor(activity.getResources().getColor(R.color.project_text_4));
                    circle.setPaintColor(activity.getResources().getColor(R.color.project_text_4));
                    // These statuses fill the circle to its own maximum rather than to a computed
                    // ratio.
                    circle.setMainProgress(circle.getmMaxProgress());
                    break;
                case 31:
                case 32:
                case 41:
                    processNum.setVisibility(View.GONE);
                    processOther.setVisibility(View.VISIBLE);
                    tvPre.setVisibility(View.GONE);
                    tvNow.setVisibility(View.GONE);
                    processOther.setText("还款中");
                    processOther.setTextColor(activity.getResources().getColor(R.color.project_text_4));
                    circle.setPaintColor(activity.getResources().getColor(R.color.project_text_4));
                    circle.setMainProgress(circle.getmMaxProgress());
                    break;
                case 51:
                case 62:
                    processNum.setVisibility(View.GONE);
                    processOther.setVisibility(View.VISIBLE);
                    tvPre.setVisibility(View.GONE);
                    tvNow.setVisibility(View.GONE);
                    processOther.setText("已完成");
                    processOther.setTextColor(activity.getResources().getColor(R.color.project_text_4));
                    circle.setPaintColor(activity.getResources().getColor(R.color.project_text_4));
                    circle.setMainProgress(circle.getmMaxProgress());
                    break;
                // Progress is reset to zero, and the countdown text from getTime2Start is stored
                // in tvNow.
                case 12:
                    processNum.setVisibility(View.GONE);
                    processOther.setVisibility(View.VISIBLE);
                    processOther.setText("未开始");
                    processOther.setTextColor(activity.getResources().getColor(R.color.project_text_2));
                    circle.setMainProgress(0);
                    tvPre.setVisibility(View.GONE);
                    tvNow.setVisibility(View.GONE);
                    tvNow.setText(projectDetail.getTime2Start());
                    break;
                case 61:
                    processNum.setVisibility(View.GONE);
                    processOther.setVisibility(View.VISIBLE);
                    tvPre.setVisibility(View.GONE);
                    tvNow.setVisibility(View.GONE);
                    processOther.setText("逾期");
                    processOther.setTextColor(activity.getResources().getColor(R.color.project_text_4));
                    circle.setPaintColor(activity.getResources().getColor(R.color.project_text_4));
                    circle.setMainProgress(circle.getmMaxProgress());
                    break;
            }
            // A new listener pair is created on every bind, so a recycled row always opens the
            // project it currently shows.
            convertView.setOnClickListener(new ProjectClickListener(this, projectDetail));
            frameLayout.setOnClickListener(new ProjectItemClickListener(this, projectDetail));

        }

        return convertView;
    }

	/**
	 * Reads the app singleton's current user on each call, so the result follows account changes
	 * without caching.
	 */
	protected boolean isThirdActOpen() {
		return RenteRioApp.getInstance().getCurrentUser().hasOpenThirdAct;
	}

	/**
	 * A non-empty token counts as logged in.
	 */
	protected boolean isLoggedIn() {
		return !TextUtils.isEmpty(RenteRioApp.getInstance().getCurrentUser().token);
	}
}
