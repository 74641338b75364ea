/*
 * Shows a successful investment using the TITLE extra and lets the user share it or jump to
 * HomeActivity; back closes the page with result 21. Sharing sends the token and a share type,
 * derived from the TYPE extra, to the share URL. The reply goes to InvestSuccessHandler, which is
 * handed this activity.
 */
package com.renterio.and.activity.project;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;

import java.util.HashMap;

/**
 * <p/>
 * 投资成功页面
 */
public class InvestSuccessPage extends BaseActivity {

    public static final String TYPE_TENDER = "investtender";
    public static final String TYPE_DEBT = "investdebt";

    private static final int REQUEST_CODE_SUCCESS = 0;
    private static final int REQUEST_CODE_FAIL = 1;

    private SubTitleBar titleBar;
    private TextView messageText;
    private Button shareButton;

    private TextView homeText;

    private String title;
    private String type;

    /**
     * Static, so it is shared by every instance; both initData and shareInvest replace it with
     * getParamsMap.
     */
    private static HashMap<String, String> requestParams;

    @Override
    protected void initData() {

        requestParams = getParamsMap();

        title = getIntent().getStringExtra("TITLE");
        type = getIntent().getStringExtra("TYPE");

        showResult();
    }

    private void showResult() {
        titleBar.setCenterText(title);
        messageText.setText(title + "！");
    }

    @Override
    protected void initListeners() {
        shareButton.setOnClickListener(this);
        homeText.setOnClickListener(this);
        handler = new InvestSuccessHandler(this, this);
    }

    @Override
    protected void setupView(View view) {
        titleBar = new InvestSuccessButtonHolder(this, view);
        titleBar.setCenterText("总资产");
        titleBar.hideButtons();
        titleBar.leftButton.setVisibility(View.VISIBLE);
        messageText = (TextView) view.findViewById(R.id.tv_msg);
        shareButton = (Button) view.findViewById(R.id.btn_share);
        homeText = (TextView) view.findViewById(R.id.tv_assert);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.invest_success_layout, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                shareInvest();
                break;
            case R.id.tv_assert:
                startActivityWithTransition(
                        new Intent(this, HomeActivity.class).putExtra(
                                "BUTTON", R.id.radio_btn4), R.anim.push_left_in,
                        R.anim.push_left_out, true);
                break;
            default:
                break;
        }
    }

    protected void shareInvest() {

        // TYPE_TENDER maps to inProject and TYPE_DEBT to inBondProject; any other type, null
        // included, sends no type key.
        requestParams = getParamsMap();
//		分享类型 (标的)
        if (TYPE_TENDER.equals(type)) {
            requestParams.put("type", "inProject");
        }
//		分享类型 (债权)
        else if (TYPE_DEBT.equals(type)) {
            requestParams.put("type", "inBondProject");
        }
        requestParams.put("token", getToken());

        sendGetRequest(requestParams,
                AppConfig.SHARE_URL, handler, REQUEST_CODE_SUCCESS,
                REQUEST_CODE_FAIL, true, false, false);
    }

    @Override
    protected void handleBackKey() {
        // Result 21 is the code InverstInputAmountPage passes on to its own caller before it
        // closes.
        setResult(21);
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

}
