/*
 * Builds the fixed four-row list of safeguard entries shown in a project's details. Each row is a
 * ProjectDetailItem with a title, icon, subtitle and a WebLinkAction that opens the safeguard page
 * for the project under one shared page title. The constructor checks the bean's runtime type and
 * stores the rows in the inherited items list. Both builders produce the same texts and icons;
 * they differ only in the link URLs.
 */
package com.renterio.and.adapter;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseListItem;
import com.renterio.and.bean.Basebean;
import com.renterio.and.bean.DebtProjectdetailData;
import com.renterio.and.bean.ProjectDetail;
import com.renterio.and.bean.ProjectdetailData;

import java.util.ArrayList;
import java.util.List;

public class ProjectGuaranteeAdapter extends ProjectDetailAdapter {

    /**
     * Only the two bean types below assign items here; any other Basebean leaves items as
     * ProjectDetailAdapter left it.
     */
    public ProjectGuaranteeAdapter(BaseActivity activity, Basebean bean) {
        this.activity = activity;
        if (bean instanceof ProjectdetailData) {
            this.items = buildItems((ProjectdetailData) bean);
        } else if (bean instanceof DebtProjectdetailData) {
            this.items = buildItems((DebtProjectdetailData) bean);
        }
    }

    /**
     * Each link is the safeguard base URL, then the project id, then a fragment #one to #four, one
     * per row. For example, for project 42 the third row links to SAFEGUARD_PRO_URL + "42#three".
     */
    private List<BaseListItem> buildItems(ProjectDetail projectDetail) {
        List<BaseListItem> items = new ArrayList<BaseListItem>();
        ProjectDetailItem item_1 = new ProjectDetailItem("本息保障", R.drawable.project_detail_v1_1,
                "由大型融资担保公司担保 本息保障", new WebLinkAction(
                AppConfig.SAFEGUARD_PRO_URL + projectDetail.getProjectId() + "#one",
                "安全保障"));
        ProjectDetailItem item_2 = new ProjectDetailItem("真正资金托管,保证资金安全",
                R.drawable.project_detail_v1_2, "融资全程由汇付天下 保证安全",
                new WebLinkAction(AppConfig.SAFEGUARD_PRO_URL + projectDetail.getProjectId() + "#two",
                        "安全保障"));
        ProjectDetailItem item_3 = new ProjectDetailItem("联合审核，六层保障",
                R.drawable.project_detail_v1_3, "由蓝鲸平台和担保机构联合实地考察", new WebLinkAction(
                AppConfig.SAFEGUARD_PRO_URL + projectDetail.getProjectId() + "#three",
                "安全保障"));
        ProjectDetailItem item_4 = new ProjectDetailItem("历史本息100%兑付优质平台",
                R.drawable.project_detail_v1_4, "平台诚信透明，历史本息全额按时兑付",
                new WebLinkAction(AppConfig.SAFEGUARD_PRO_URL + projectDetail.getProjectId() + "#four",
                        "安全保障"));
        // The order of these adds is the order in which the rows are displayed.
        items.add(item_1);
        items.add(item_2);
        items.add(item_3);
        items.add(item_4);
        return items;
    }

    /**
     * Debt projects get links made of the base URL and project id only, with no fragment, so all
     * four rows open the same address.
     */
    private List<BaseListItem> buildItems(DebtProjectdetailData projectDetail) {
        List<BaseListItem> items = new ArrayList<BaseListItem>();
        ProjectDetailItem item_1 = new ProjectDetailItem("本息保障", R.drawable.project_detail_v1_1,
                "由大型融资担保公司担保 本息保障", new WebLinkAction(
                AppConfig.SAFEGUARD_PRO_URL + projectDetail.getProjectId(), "安全保障"));
        ProjectDetailItem item_2 = new ProjectDetailItem("真正资金托管,保证资金安全",
                R.drawable.project_detail_v1_2, "融资全程由汇付天下 保证安全",
                new WebLinkAction(AppConfig.SAFEGUARD_PRO_URL + projectDetail.getProjectId(),
                        "安全保障"));
        ProjectDetailItem item_3 = new ProjectDetailItem("联合审核，六层保障",
                R.drawable.project_detail_v1_3, "由蓝鲸平台和担保机构联合实地考察", new WebLinkAction(
                AppConfig.SAFEGUARD_PRO_URL + projectDetail.getProjectId(), "安全保障"));
        ProjectDetailItem item_4 = new ProjectDetailItem("历史本息100%兑付优质平台",
                R.drawable.project_detail_v1_4, "平台诚信透明，历史本息全额按时兑付",
                new WebLinkAction(AppConfig.SAFEGUARD_PRO_URL + projectDetail.getProjectId(),
                        "安全保障"));
        items.add(item_1);
        items.add(item_2);
        items.add(item_3);
        items.add(item_4);
        return items;

    }
}
