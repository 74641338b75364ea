/*
 * Maps the checked tab of InvestTransferPage's RadioGroup to a transfer-type code, resets paging
 * to page 1 and reloads the list.
 */
package com.renterio.and.activity.account.investtransfer;

import android.widget.RadioGroup;

import app.renterio.p2p.R;

import com.renterio.and.util.ViewUtils;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final InvestTransferPage page;

    TabCheckedListener(InvestTransferPage page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ViewUtils.onCheckedChanged(page.getApplicationContext(), group, checkedId);
        // Every tab switch lists the newly chosen type from its first page.
        page.pageNum = 1;
        //转让类型     //ygm-已购买,zrz-转让中,yzr-已转让,kzr-可转让
        switch (checkedId) {
            case R.id.hasbuy_btn:
                page.transferType = "ygm";
                break;
            case R.id.transing_btn:
                page.transferType = "zrz";
                break;
            case R.id.completetrans_btn:
                page.transferType = "yzr";
                break;
            case R.id.cantrans_btn:
                page.transferType = "kzr";
                break;
        }
        // An id that matches no case keeps the previous transferType but still reloads page 1.
        page.loadList();
    }
}
