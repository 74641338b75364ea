/*
 * Opens the loan contract for a tapped asset-match row in WebViewPage, passing the invest id and
 * the activity's token in the URL query; rows whose invest id is "0" do nothing.
 */
package com.renterio.and.adapter;

import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;

class AssertMatchClickListener implements View.OnClickListener {

    /**
     * Index into the adapter's list, which is read at click time rather than when the row was
     * bound.
     */
    private final int position;
    final AssertMatchAdapter adapter;

    AssertMatchClickListener(AssertMatchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!"0".equals(adapter.assertMatches.get(position).getInvestId())) {
            // Assumes the adapter's activity is a BaseActivity; the casts below throw
            // ClassCastException otherwise.
            Intent intent = new Intent(adapter.activity, WebViewPage.class);
            intent.putExtra("title", "借款合同");
            intent.putExtra("url",
                    AppConfig.CONTRACT_PROJECT_X_URL + "?investId="
                            + adapter.assertMatches.get(position).getInvestId() + "&token="
                            + ((BaseActivity) adapter.activity).getToken());
            ((BaseActivity) adapter.activity).startActivityWithTransition(intent, R.anim.push_left_in,
                    R.anim.push_left_out, false);
        }

    }

}
