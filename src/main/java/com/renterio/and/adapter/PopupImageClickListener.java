/*
 * Handles a tap on an image in the popup pager: when the image has a URL, it first dismisses the
 * popup dialog, then opens that URL in the web view page with the image name as title and a direct
 * back mode.
 */
package com.renterio.and.adapter;

import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.activity.WebViewPage;
import com.renterio.and.bean.ImageBean;
import com.renterio.and.util.StringUtils;

class PopupImageClickListener implements View.OnClickListener {
    final PopupImagePagerAdapter adapter;
    private final ImageBean bean;

    PopupImageClickListener(PopupImagePagerAdapter adapter, ImageBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // An image without a URL ignores the tap and leaves the dialog open.
        if (!StringUtils.isEmpty(bean.getUrl())) {
            adapter.dialog.dismiss();
            Intent i = new Intent(adapter.activity, WebViewPage.class);
            i.putExtra("url", bean.getUrl());
            i.putExtra("title", bean.getName());
            i.putExtra("BACK_MODE", "back_direct");
            adapter.activity.startActivityWithTransition(i, R.anim.push_left_in, R.anim.push_left_out, false);
        }
    }
}
