/*
 * Drives the paged system-message list and its edit mode. Code 0 carries a page of results and
 * code 1 marks a failed request. Codes 2 and 3 switch edit mode. This handler, the title bar and
 * the refresh listener all read and write the page's pageNum, loading flag and views, so a change
 * to one must keep the others in step.
 */
package com.renterio.and.activity.others;

import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.DataList;
import com.renterio.and.bean.SystemMessage;
import com.view.pulltorefresh.PullToRefreshBase;

import java.util.List;

class SystemMessageHandler extends BaseActivityHandler {

    final SystemMessagePage systemMessagePage;

    SystemMessageHandler(SystemMessagePage activity, BaseActivity context) {
        super(context);
        systemMessagePage = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                String json = (String) msg.obj;
                DataList resultList = JSON.parseObject(json, DataList.class);
                // The timestamp is saved before the OK check, so it is stored even for a reply
                // that is not OK.
                systemMessagePage.app.saveTimestamp(resultList.getTimestamp());
                if (resultList.isOk()) {
                    List<SystemMessage> messages = JSON.parseArray(resultList.getList(), SystemMessage.class);
                    if (!messages.isEmpty()) {
                        systemMessagePage.noContentLayout.setVisibility(View.GONE);
                        // Page 1 replaces the adapter's contents; later pages append. For example,
                        // after two pull-ups pageNum is 3, and that page's messages go below the
                        // first two.
                        if (systemMessagePage.pageNum == 1) {
                            systemMessagePage.messageAdapter.setMessages(messages);
                        } else {
                            systemMessagePage.messageAdapter.addMessages(messages);
                        }
                    } else {
                        // An empty first page shows the no-content layout. An empty later page
                        // leaves the list as it is and only toasts that there is no more data.
                        if (systemMessagePage.pageNum == 1) {
                            systemMessagePage.noContentLayout.setVisibility(View.VISIBLE);
                            systemMessagePage.showToast("暂无消息");
                        } else {
                            systemMessagePage.showToast("没有更多数据");
                        }
                    }
                }
                // The refresh indicator is stopped whether or not the reply was OK.
                systemMessagePage.listView.onRefreshComplete();
                break;
            case 1:
                // A failed pull-up undoes its increment, so the next pull-up asks for the same
                // page again. pageNum is never lowered below 1.
                if (systemMessagePage.pageNum > 1) {
                    systemMessagePage.pageNum--;
                }
                systemMessagePage.listView.onRefreshComplete();
                break;
            case 2:
                for (int i = 0; i < systemMessagePage.messages.size(); i++) {
                    if (systemMessagePage.messages.get(i).isIscheckedit()) {
                        systemMessagePage.messages.get(i).setStatus(2);
                    }
                }
                if(systemMessagePage.currentMode.equals("not_adapter")){
                    // The loading field works as the editing flag. setEditMode gets its negation,
                    // so the adapter flips together with the title text and the edit bar.
                    // Pull-to-refresh is disabled while editing and restored to both directions
                    // when editing ends.
                    systemMessagePage.messageAdapter.setEditMode(!systemMessagePage.loading);
                    if (systemMessagePage.loading) {
                        systemMessagePage.titleBar.rightText.setText("编辑");
                        systemMessagePage.editLayout.setVisibility(View.GONE);
                        systemMessagePage.listView.setMode(PullToRefreshBase.Mode.BOTH);
                        systemMessagePage.loading = false;
                    } else {
                        systemMessagePage.titleBar.rightText.setText("完成");
                        systemMessagePage.editLayout.setVisibility(View.VISIBLE);
                        systemMessagePage.listView.setMode(PullToRefreshBase.Mode.DISABLED);
                        systemMessagePage.loading = true;
                    }
                }

                break;
            case 3:
                // Same edit-mode flip as code 2, but it marks no messages and leaves the
                // pull-to-refresh mode unchanged.
                if(systemMessagePage.currentMode.equals("not_adapter")){
                    systemMessagePage.messageAdapter.setEditMode(!systemMessagePage.loading);
                    if (systemMessagePage.loading) {
                        systemMessagePage.titleBar.rightText.setText("编辑");
                        systemMessagePage.editLayout.setVisibility(View.GONE);
                        systemMessagePage.loading = false;

                    } else {
                        systemMessagePage.titleBar.rightText.setText("完成");
                        systemMessagePage.editLayout.setVisibility(View.VISIBLE);
                        systemMessagePage.loading = true;
                    }
                }

                break;
        }
        super.handleMessage(msg);

    }
}
