/*
 * Opens the invested-record detail page for a tapped row, passing the investment's id, type and
 * mode as extras and launching through the owning adapter's activity with a left-slide transition.
 */
package com.renterio.and.adapter;

import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.activity.account.invested.InverstedRecordDetailPage;
import com.renterio.and.bean.Invest;

class InvestRecordClickListener implements View.OnClickListener {
    /**
     * Read only for its activity, which performs the launch.
     */
    final InvestRecordAdapter adapter;
    private final Invest invest;

    InvestRecordClickListener(InvestRecordAdapter adapter, Invest invest) {
        this.adapter = adapter;
        this.invest = invest;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, InverstedRecordDetailPage.class)
                .putExtra("id", invest.getInvestId())
                .putExtra("type", invest.getType())
                .putExtra("mode", invest.getMode());
        adapter.activity.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);

    }

}
