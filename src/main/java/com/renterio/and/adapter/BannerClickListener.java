/*
 * Opens a web page for a tapped banner: each listener holds one banner and its pager adapter, and
 * on a click it starts the web view page with the banner URL, the banner name as title and a
 * direct back mode.
 */
package com.renterio.and.adapter;

import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.activity.WebViewPage;
import com.renterio.and.bean.Banner;
import com.renterio.and.util.StringUtils;

class BannerClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    private final Banner banner;

    BannerClickListener(ImagePagerAdapter adapter, Banner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // A banner with an empty URL makes the tap do nothing.
        if (!StringUtils.isEmpty(banner.getUrl())) {
            Intent i = new Intent(adapter.context, WebViewPage.class);
            i.putExtra("url", banner.getUrl());
            i.putExtra("title", banner.getName());
            i.putExtra("BACK_MODE", "back_direct");
            adapter.context.startActivityWithTransition(i, R.anim.push_left_in, R.anim.push_left_out, false);
        }
    }
}
