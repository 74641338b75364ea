/*
 * Binds debt-transfer projects to list rows and wires each row to two click paths: the whole row
 * opens the debt detail page, and the progress circle starts the invest flow. The adapter shares
 * its item list with the caller, and the click listeners read the activity, the project page and
 * the login and account checks back through the package-private fields and methods. Rows are
 * recycled, so every field that getView touches is set again on each bind for the cases it
 * handles.
 */
package com.renterio.and.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.RenteRioApp;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.project.Projectpage;
import com.renterio.and.bean.DebtTransProjectDetail;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.ListUtils;
import com.renterio.and.view.CircleProgress;

import java.util.ArrayList;
import java.util.List;

public class DebtTransAdapter extends BaseAdapter {

    /**
     * Read by the click listeners to start activities and show prompts.
     */
    HomeActivity activity;
    /**
     * Read by the invest listener and the account prompt listener to request debt details or a
     * token.
     */
    Projectpage projectPage;
    /**
     * The same list object the caller passed in, so appendItems and replaceItems also change the
     * caller's list, and getItems hands back that same list.
     */
    private ArrayList<DebtTransProjectDetail> items;

    @Override
    public Object getItem(int position) {
        return getDetail(position);
    }

    public DebtTransAdapter(HomeActivity activity, ArrayList<DebtTransProjectDetail> items, Projectpage page) {
        super();
        this.activity = activity;
        this.items = items;
        this.projectPage = page;
    }

    /**
     * Adds to the end and refreshes; an empty or missing list still triggers a refresh so the view
     * redraws.
     */
    public void appendItems(List<DebtTransProjectDetail> list) {
        if (!ListUtils.isEmpty(list)) this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void replaceItems(List<DebtTransProjectDetail> list) {
        // Clears before adding, so an empty or missing list leaves the adapter with no rows.
        items.clear();
        if (!ListUtils.isEmpty(list)) items.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<DebtTransProjectDetail> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return !ListUtils.isEmpty(items) ? items.size() : 0;
    }

    public DebtTransProjectDetail getDetail(int position) {
        // Returns null instead of throwing when the list is empty or the position is past the end;
        // getView then leaves the row unbound.
        return !ListUtils.isEmpty(items) && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old text, visibility and colors, so each case below must set
        // whatever it relies on.
        if(null == convertView) {
            convertView = View.inflate(activity, R.layout.project_tiger_debt_item, null);
        }

        TextView projectNameTv = ViewCacheUtil.findViewCached(convertView, R.id.project_name_tv);
        TextView discountTag = ViewCacheUtil.findViewCached(convertView, R.id.tv_discount_tag);
        TextView projectAmountTv = ViewCacheUtil.findViewCached(convertView, R.id.project_amount_tv);
        TextView repaymentType = ViewCacheUtil.findViewCached(convertView, R.id.repayment_type);
        TextView projectPeriodTv = ViewCacheUtil.findViewCached(convertView, R.id.project_period_tv);
        TextView projectYieldTv = ViewCacheUtil.findViewCached(convertView, R.id.project_yield_tv);
        TextView projectProgressOtherTv = ViewCacheUtil.findViewCached(convertView, R.id.project_progress_other);
        TextView projectProgressTv = ViewCacheUtil.findViewCached(convertView, R.id.project_progress_tv);
        CircleProgress progress = ViewCacheUtil.findViewCached(convertView, R.id.circle_progress);
        FrameLayout circleFrame = ViewCacheUtil.findViewCached(convertView, R.id.CircleProgress_frameLayout);

        final DebtTransProjectDetail detail = getDetail(position);
        if(null != detail) {
            projectNameTv.setText(detail.getName() + "");

            repaymentType.setText(detail.getRepaymentTypeName()+ " ");

            projectYieldTv.setText(ArithUtils.formatProject(detail.getYield().doubleValue(), "#.#") + "");
            projectPeriodTv.setText(detail.getRemainDays() + "天");
            projectAmountTv.setText("剩余: " + ArithUtils.coverMoney(detail.getRemainAmount() + "") + " 元");

            // Only marks 0 and 1 are handled; any other value leaves the tag as the recycled row
            // last had it. With mark 1 the tag shows assignRate divided by 10, so a rate of 95
            // becomes 9.5 before money formatting.
            if(detail.getDiscountMark() == 0) {
                discountTag.setVisibility(View.GONE);
            } else if(detail.getDiscountMark() == 1) {
                discountTag.setVisibility(View.VISIBLE);
                discountTag.setText(ArithUtils.coverMoney(detail.getAssignRate() / 10.0 + "") + "折");
            }

            // Status 1 draws live progress, and statuses 2 and 3 fill the circle and show the
            // status name in its place; any other status leaves the progress views as they were.
            switch (detail.getStatus()) {
                case 1:
                    projectProgressTv.setVisibility(View.VISIBLE);
                    projectProgressOtherTv.setVisibility(View.GONE);
                    // The completion value goes through ArithUtils.div by 100 at scale 4 and is
                    // then multiplied by 10000 and rounded, which gives the integer that
                    // setMainProgress receives.
                    int completelv = (int) Math.round(ArithUtils.div(detail.getCompleteLv().doubleValue(), 100, 4) * 10000);
                    progress.setPaintColor(activity.getResources().getColor(R.color.project_text_3));
                    progress.setMainProgress(completelv);
                    break;
                case 2:
                case 3:
                    projectProgressTv.setVisibility(View.GONE);
                    projectProgressOtherTv.setVisibility(View.VISIBLE);
                    projectProgressOtherTv.setText(detail.getStatusName() + "");
                    projectProgressOtherTv.setTextColor(activity.getResources().getColor(R.color.project_text_4));
                    progress.setPaintColor(activity.getResources().getColor(R.color.project_text_4));
                    // Filling to the circle's own maximum shows a closed project as a full ring
                    // whatever its completion value.
                    progress.setMainProgress(progress.getmMaxProgress());
                    break;
            }

            // New listeners are made on every bind so that they hold the item now shown in this
            // recycled row.
            convertView.setOnClickListener(new DebtDetailClickListener(this, detail));
            circleFrame.setOnClickListener(new DebtInvestClickListener(this, detail));
        }

        return convertView;
    }

    /**
     * Read from the current user on each call, so the answer follows the user's state at click
     * time.
     */
    protected boolean isThirdAccountOpened() {
        return RenteRioApp.getInstance().getCurrentUser().hasOpenThirdAct;
    }

    /**
     * Logged in here means the current user's token is not empty.
     */
    protected boolean isLoggedIn() {
        return !TextUtils.isEmpty(RenteRioApp.getInstance().getCurrentUser().token);
    }
}
