/*
 * Verifies the user's login password before the gesture password is set; AccountSetting's "设置手势密码"
 * row opens it. On submit it posts the current user's phone, the typed password and the device id
 * to the login endpoint, and EnsurePasswordHandler handles the two result codes. A checkbox
 * switches the input between plain and hidden text, and a text watcher is attached to the input.
 * The forget link opens FindPwdPage.
 */
package com.renterio.and.activity.others;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.activity.user.FindPwdPage;
import com.renterio.and.util.Tools;

import java.util.HashMap;

/**
 * 输入密码进行验证
 */

public class EnsurePassword extends BaseActivity {

    private TextView forgetText;
    private CheckBox plaintextToggle;
    Button nextButton;
    EditText passwordInput;

    /**
     * 用于传递给接口的参数
     */
    private HashMap<String, String> dataMap;

    private SubTitleBar titleBar;

    private static final int TYPE_FIRST = 0;
    private static final int TYPE_SECOND = 1;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ensure_pwd_layout, null);
    }

    @Override
    protected void setupView(View viewParent) {
        plaintextToggle = (CheckBox) viewParent.findViewById(R.id.new_pwd_plaintext);
        forgetText = (TextView) viewParent.findViewById(R.id.forget_pwd);
        nextButton = (Button) viewParent.findViewById(R.id.next_btn);
        passwordInput = (EditText) viewParent.findViewById(R.id.input_pwd);

        // The title bar is built on the inflated view, then only its back button is left visible.
        titleBar = new EnsurePasswordTitleBar(this, viewParent);

        titleBar.setCenterText("验证密码");

        titleBar.hideButtons();
        titleBar.leftButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // The map is made once here and reused; submitPassword clears it before each request, so
        // initData must run before the first click.
        dataMap = getParamsMap();
    }

    @Override
    protected void initListeners() {
        nextButton.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        plaintextToggle
                .setOnCheckedChangeListener(new EnsurePasswordVisibilityListener(
                        this));
        passwordInput.addTextChangedListener(new EnsurePasswordTextWatcher(this));
        handler = new EnsurePasswordHandler(this, this);
    }

    @Override
    protected void handleBackKey() {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // 验证密码
                String password = passwordInput.getText().toString().trim();
                // A blank or all-space password does nothing, with no toast, unlike
                // CloseGestureEnsurePage.
                if (!TextUtils.isEmpty(password)) {
                    submitPassword(password);
                }
                break;
            case R.id.forget_pwd:
                // 忘记登录密码
                Intent intent = new Intent(context, FindPwdPage.class);
                startActivityWithTransition(intent, R.anim.push_left_in,R.anim.push_left_out, false);
                break;
            default:
                break;
        }
    }

    /**
     * 提交密码，验证用户密码
     */
    private void submitPassword(String password) {
        dataMap.clear();
        // app.getCurrentUser() must return a user; a null user throws here before any request is
        // sent.
        dataMap.put("phone", app.getCurrentUser().phone);
        dataMap.put("password", password);
        dataMap.put("deviceId", Tools.getDeviceId(context));
        sendPostRequest(dataMap, AppConfig.LOGIN_URL, handler,
                TYPE_FIRST, TYPE_SECOND, true, true, false);
    }

}
