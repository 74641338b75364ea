/*
 * Builds the five-row detail menu of a project, for either a normal or a debt project. The first
 * four rows show a short summary and open the web view at an anchor of the project detail page.
 * The last row opens the full introduction through the action class that matches the data type.
 * The menu rows and the activity are held in fields of the parent adapter, and the click actions
 * use that activity when they start pages.
 */
package com.renterio.and.adapter;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseListItem;
import com.renterio.and.activity.base.BaseListItemView;
import com.renterio.and.bean.Basebean;
import com.renterio.and.bean.DebtProjectdetailData;
import com.renterio.and.bean.ProjectdetailData;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailAdapter extends ActivityItemAdapter {

    /**
     * Leaves activity and items unset; the caller must fill them before the adapter is used.
     */
    public ProjectDetailAdapter(){}
    /**
     * Any data that is neither ProjectdetailData nor DebtProjectdetailData leaves items unset.
     */
    public ProjectDetailAdapter(BaseActivity activity, Basebean data) {
        this.activity = activity;
        if(data instanceof ProjectdetailData) {
            items = buildItems((ProjectdetailData) data);
        } else if(data instanceof DebtProjectdetailData) {
            items = buildItems((DebtProjectdetailData) data);
        }
    }


    /**
     * Each of the four summary rows links to the same detail URL with a different fragment, so the
     * web page opens at the matching section.
     */
    private List<BaseListItem> buildItems(ProjectdetailData data) {
        List<BaseListItem> items = new ArrayList<BaseListItem>();
        items.add(new ProjectDetailItem("借款人信息", R.drawable.project_detail_v2_1, data.getLoanPeopleSimple(), new WebLinkAction(AppConfig.PROJECT_DETAIL_URL + data.getProjectId() + "#jkfxx", "项目介绍")));
        items.add(new ProjectDetailItem("借款用途", R.drawable.project_detail_v2_2, data.getLoanUseSimple(), new WebLinkAction(AppConfig.PROJECT_DETAIL_URL + data.getProjectId() + "#jkyt","项目介绍")));
        items.add(new ProjectDetailItem("还款来源", R.drawable.project_detail_v2_3, data.getRepaymentWaySimple(), new WebLinkAction(AppConfig.PROJECT_DETAIL_URL + data.getProjectId()+"#hkly", "项目介绍") ));
        items.add(new ProjectDetailItem("资质审核", R.drawable.project_detail_v2_4, data.getCertAuditSimple(), new WebLinkAction(AppConfig.PROJECT_DETAIL_URL + data.getProjectId() + "#zzsh", "项目介绍")));
        // This row has no summary, and it uses ProjectIntroAction, which passes the whole data
        // object to the web page and waits for a result.
        items.add(new ProjectDetailItem("查看全部信息", R.drawable.project_detail_v2_5, null, new ProjectIntroAction(this, data)));
        return items;
    }

    private List<BaseListItem> buildItems(DebtProjectdetailData data) {
        List<BaseListItem> items = new ArrayList<BaseListItem>();
        items.add(new ProjectDetailItem("借款人信息", R.drawable.project_detail_v2_1, data.getLoanPeopleSimple(), new WebLinkAction(AppConfig.PROJECT_DETAIL_URL + data.getProjectId() + "#jkfxx", "项目介绍")));
        items.add(new ProjectDetailItem("借款用途", R.drawable.project_detail_v2_2, data.getLoanUseSimple(), new WebLinkAction(AppConfig.PROJECT_DETAIL_URL + data.getProjectId() + "#jkyt","项目介绍")));
        items.add(new ProjectDetailItem("还款来源", R.drawable.project_detail_v2_3, data.getRepaymentWaySimple(), new WebLinkAction(AppConfig.PROJECT_DETAIL_URL + data.getProjectId()+"#hkly", "项目介绍") ));
        items.add(new ProjectDetailItem("资质审核", R.drawable.project_detail_v2_4, data.getCertAuditSimple(), new WebLinkAction(AppConfig.PROJECT_DETAIL_URL + data.getProjectId() + "#zzsh", "项目介绍")));
        // The debt version ends with DebtIntroAction, which opens the same URL without a fragment
        // but does not pass the data object.
        items.add(new ProjectDetailItem("查看全部信息", R.drawable.project_detail_v2_5, null, new DebtIntroAction(this, data)));
        return items;
    }

    /**
     * One menu row: title, icon, optional summary and the action run on click, drawn by
     * BaseListItemView.
     */
    public class ProjectDetailItem extends BaseListItem{

        public String title,summary;
        public int iconRes;

        public ProjectDetailItem(String title, int iconRes, String summary, ItemClickListener l) {
            super();
            this.title = title;
            this.iconRes = iconRes;
            this.summary = summary;
            clickListener = l;
            renderer = new BaseListItemView();
        }
    }

    /**
     * Reads the adapter's activity field when clicked rather than when built, so the activity must
     * be set by then.
     */
    class WebLinkAction implements BaseListItem.ItemClickListener {

        private String url;
        private String title;
        public WebLinkAction(String url,String title) {
            this.url = url;
            this.title = title;
        }

        @Override
        public void onItemClick() {
            Intent intent  = new Intent(activity, WebViewPage.class)
            .putExtra("url", url)
            .putExtra("title", title);
            // Started without waiting for a result, unlike the full-information row, which uses
            // request code 20.
            activity.startActivityWithTransition(intent, R.anim.push_left_in,  R.anim.push_left_out, false);
        }
    }

}
