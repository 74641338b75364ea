/*
 * Click listener tied to a DebtListAdapter whose click only writes one fixed info log line.
 */
package com.renterio.and.adapter;

import android.view.View;

import com.renterio.and.util.LogUtil;

class ClickLogListener implements View.OnClickListener {
    final DebtListAdapter owner;

    ClickLogListener(DebtListAdapter adapter) {
        this.owner = adapter;
    }

    public void onClick(View view) {
        LogUtil.info("点击了啊啊啊");
    }
}
