/*
 * Click handler for a whole debt-transfer row: it opens the debt detail page for that row's item,
 * passing its bId under the DEBT_TRANS_MARK extra with a push-left transition.
 */
package com.renterio.and.adapter;

import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.activity.project.debt.ProjectDebtDetailPage;
import com.renterio.and.bean.DebtTransProjectDetail;

class DebtDetailClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so each bind of a recycled row needs a new listener to follow the
     * row's current item.
     */
    private final DebtTransProjectDetail detail;
    final DebtTransAdapter adapter;

    DebtDetailClickListener(DebtTransAdapter debtAdapter, DebtTransProjectDetail detail) {
        adapter = debtAdapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, ProjectDebtDetailPage.class).putExtra("DEBT_TRANS_MARK", detail.getbId());
        adapter.activity.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
    }
}
