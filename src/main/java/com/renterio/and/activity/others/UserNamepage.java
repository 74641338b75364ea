/*
 * Read-only page that shows the current user's real-name details as a two-row list. setupView
 * binds the list view and a title bar. initData then builds the rows from app.getCurrentUser() and
 * sets the adapter, so it relies on listView already being bound.
 */
package com.renterio.and.activity.others;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseListItem;
import com.renterio.and.activity.base.ListItemModel;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.adapter.ActivityItemAdapter;
import com.renterio.and.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserNamepage extends BaseActivity {
    private ListView listView;
    private ActivityItemAdapter adapter;
    private SubTitleBar titleBar;

    @Override
    protected View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.user_realyinfo_layout, null);
    }

    @Override
    protected void setupView(View contentView) {
        listView =  (ListView) contentView.findViewById(R.id.base_list);
        titleBar = new UserNamepageTitleBar(this, contentView);
        titleBar.setCenterText("实名认证信息");
        // Only the left button is made visible again after hideButtons.
        titleBar.hideButtons();
        titleBar.leftButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        List<BaseListItem> listData = new ArrayList<BaseListItem>();
        listData.add(new ListItemModel("姓名", app.getCurrentUser().name,false, null));
        // The ID number goes through StringUtils.hideMidString with 3 and 1 before display, while
        // the name is shown as stored.
        listData.add(new ListItemModel("身份证号", StringUtils.hideMidString(app.getCurrentUser().idCard,3,1),false, null));
        adapter = new ActivityItemAdapter(UserNamepage.this, listData);
        listView.setAdapter(adapter);
    }

    @Override
    protected void handleBackKey() {
        // Back closes the page with a right push animation, the reverse of the left push that
        // OpenUserNamepageAction uses to open it.
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onClick(View v) {

    }

}
