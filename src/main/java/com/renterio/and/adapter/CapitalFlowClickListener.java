/*
 * Starts the capital-flow detail page when a trade row is tapped, passing that row's trade under
 * the "FLOWDETAIL" extra; the owning trade adapter supplies the activity that launches it with a
 * left-slide transition.
 */
package com.renterio.and.adapter;

import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.activity.account.capitalflow.CapitalFlowDetailPage;
import com.renterio.and.bean.Trade;

class CapitalFlowClickListener implements View.OnClickListener {
    final TradeAdapter page;
    private final Trade trade;

    CapitalFlowClickListener(TradeAdapter adapter, Trade trade) {
        page = adapter;
        this.trade = trade;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(page.activity,CapitalFlowDetailPage.class)
                .putExtra("FLOWDETAIL",trade);
        page.activity.startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out,false);
    }

}
