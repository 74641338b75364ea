/*
 * Shows why an investment failed, using the TITLE and MSG extras, and offers ways out. The confirm
 * button and back both close the page with result 22, the phone and QQ rows ask the server for
 * contact details, and the assets row opens HomeActivity. The contact reply goes to
 * InvestFailureHandler, which is handed this activity; contactType records which row was tapped
 * before the request is sent.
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
 * 投资失败页面
 */
public class InvestFailurePage extends BaseActivity {
    public static final String TYPE_TENDER = "investtender";
    public static final String TYPE_DEBT = "investdebt";
    /**
     * Values stored in contactType just before contactService is called.
     */
    public static final String CONTACT_TELEPHONE = "telephone";
    public static final String CONTACT_QQ = "qq";

    private static final int REQUEST_CODE_SUCCESS = 0;
    private static final int REQUEST_CODE_FAIL = 1;

    private SubTitleBar titleBar;
    private TextView tipAboveText;
    private TextView tipBelowText;
    private Button confirmButton;

    private TextView teleText;
    private TextView qqText;
    private TextView assertText;

    private String title;
    private String type;
    private String message;
    String contactType;

    /**
     * Static, so every instance shares one map; initData replaces it with getParamsMap, and
     * contactService clears it before sending.
     */
    private static HashMap<String, String> requestParams;

    @Override
    protected void initData() {

        requestParams = getParamsMap();

        title = getIntent().getStringExtra("TITLE");
        type = getIntent().getStringExtra("TYPE");
        message = getIntent().getStringExtra("MSG");
        showResult();
    }

    /**
     * The title fills both the bar and the first line, with an exclamation mark added; the message
     * follows a failure-reason label.
     */
    private void showResult() {
        titleBar.setCenterText(title);
        tipAboveText.setText(title + "！");
        tipBelowText.setText("失败原因：" + message);
    }

    @Override
    protected void initListeners() {
        handler = new InvestFailureHandler(this, this);
        confirmButton.setOnClickListener(this);
        teleText.setOnClickListener(this);
        qqText.setOnClickListener(this);
        assertText.setOnClickListener(this);
    }

    @Override
    protected void setupView(View view) {
        titleBar = new InvestFailureButtonHolder(this, view);
        titleBar.setCenterText("总资产");
        titleBar.hideButtons();
        titleBar.leftButton.setVisibility(View.VISIBLE);
        tipAboveText = (TextView) view.findViewById(R.id.tv_above);
        tipBelowText = (TextView) view.findViewById(R.id.tv_below);
        confirmButton = (Button) view.findViewById(R.id.btn_right);

        teleText = (TextView) view.findViewById(R.id.tv_tele);
        qqText = (TextView) view.findViewById(R.id.tv_qq);
        assertText = (TextView) view.findViewById(R.id.tv_assert);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.invest_failure_layout, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                // Same result 22 as handleBackKey, so confirming and going back end the page the
                // same way.
                setResult(22);
                finish();
                break;
            case R.id.tv_tele:
                contactType = CONTACT_TELEPHONE;
                contactService();
                break;
            case R.id.tv_qq:
                contactType = CONTACT_QQ;
                contactService();
                break;
            case R.id.tv_assert:
                // Opens HomeActivity with the BUTTON extra set to radio_btn4.
                startActivityWithTransition(
                        new Intent(this, HomeActivity.class).putExtra(
                                "BUTTON", R.id.radio_btn4), R.anim.push_left_in,
                        R.anim.push_left_out, true);
                break;
            default:
                break;
        }
    }

    protected void contactService() {

        // The request carries no parameters, and its reply comes back under REQUEST_CODE_SUCCESS
        // or REQUEST_CODE_FAIL.
        requestParams.clear();

        sendGetRequest(requestParams,
                AppConfig.CONSTANT_QUERY_URL, handler, REQUEST_CODE_SUCCESS,
                REQUEST_CODE_FAIL, true, false, false);
    }

    @Override
    protected void handleBackKey() {
        setResult(22);
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

}
