/*
 * Verifies a user by account name, password and a locally generated four-digit code, then opens
 * the gesture password setup page. processLogic creates the UserEngine, fills the title bar, draws
 * the first code and registers on the EventBus. The submit button validates the input and calls
 * login with request code 30. The result arrives in onEventMainThread, which acts only on events
 * matching that code and the UserEngine type.
 */
package app.renterio.p2p.activity.subpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.HomeActivity;
import app.renterio.p2p.activity.base.BaseSubFragment;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.application.RenteRioApp;
import app.renterio.p2p.engine.UserEngine;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.RandomUtils;
import com.renterio.and.util.RegexTool;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

/**
 * 验证登录密码
 */
public class VerifyLoginPsdPage extends BaseSubFragment implements View.OnClickListener {

    private EditText login_mobile_et;
    private EditText login_psd_et;
    private EditText modify_login_auth_et;
    private TextView auth_code_tv;
    private Button verify_login_psd_bt;
    /**
     * Tags the login request so that onEventMainThread ignores results of other requests.
     */
    private int verify_login_psd_requestCode = 30;
    private UserEngine userEngine;
    /**
     * The code currently shown in auth_code_tv, compared against the typed code on submit and
     * replaced on each tap of that view.
     */
    private String auth_code;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so no parent supplies layout params for the root view.
        View view = inflater.inflate(R.layout.verify_login_psd_layout,null);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        login_mobile_et = (EditText) view.findViewById(R.id.login_mobile_et);
        login_psd_et = (EditText) view.findViewById(R.id.login_psd_et);
        modify_login_auth_et = (EditText) view.findViewById(R.id.modify_login_auth_et);
        auth_code_tv = (TextView) view.findViewById(R.id.auth_code_tv);
        verify_login_psd_bt = (Button) view.findViewById(R.id.verify_login_psd_bt);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.sub_title_left_ll: {
                // Without a stored token the home page is opened, and then this page is popped in
                // every case.
                String token = RenteRioApp.getInstance().getUser_2().getToken();
                if(StringUtils.isEmpty(token)){
                 HomeActivity.toHome();
                }
                popBackStack();
                break;
            }
            case R.id.verify_login_psd_bt:{
                if (!ViewUtils.isFastDoubleClick(view)) {
                    String login_key = login_mobile_et.getText().toString().trim();
                    String pwd = login_psd_et.getText().toString().trim();
                    String v_code = modify_login_auth_et.getText().toString().trim();

                    // The checks run in order and stop at the first failure: empty account,
                    // account pattern, empty password, password pattern, empty code, code
                    // mismatch.
                    if(StringUtils.isEmpty(login_key)){
                        PromptManager.showSimpleDialog(mActivity,"提示","请输入登录帐号","我知道了");
                        return ;
                    }

                    if(!RegexTool.checkUserName(login_key)){
                        showToast("请用字母、数字、下划线,至少6个字符");
                        return ;
                    }

                    if(StringUtils.isEmpty(pwd)){
                        PromptManager.showSimpleDialog(mActivity,"提示","请输入密码","我知道了");
                        return ;
                    }

                    if(!RegexTool.checkPassword(pwd)){
                        showToast("密码只能为 8 - 32 位数字，字母及常用符号组成\n");
                        return ;
                    }

                    if(StringUtils.isEmpty(v_code)){
                        PromptManager.showSimpleDialog(mActivity,"提示","请输入验证码","我知道了");
                        return ;
                    }

                    // Comparison is exact text: shown "0427" with typed "427" fails. When no code
                    // was generated, this check is skipped.
                    if(!StringUtils.isEmpty(auth_code) && !auth_code.equals(v_code)){
                        PromptManager.showSimpleDialog(mActivity,"提示","验证码错误","我知道了");
                        return ;
                    }

                    // The result does not come back here; it arrives as an EventMessage carrying
                    // request code 30.
                    userEngine.login(verify_login_psd_requestCode,login_key,pwd,null);

                    mActivity.hideSoftInputMethod(mActivity,view);
                }

                break;
            }
            case R.id.auth_code_tv: {
                // Tapping the code draws a new four-digit code, and the previous one no longer
                // matches.
                auth_code = RandomUtils.getRandomNumbers(4);
                auth_code_tv.setText("" + auth_code);
                break;
            }
        }
    }

    @Override
    protected void setListener() {
        mActivity.sub_title_left_ll.setOnClickListener(this);
        verify_login_psd_bt.setOnClickListener(this);
        auth_code_tv.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        userEngine = new UserEngine(mActivity);

        try {
            String title = getArguments().getString("title");
            if(StringUtils.isEmpty(title)){
                // With no "title" argument, the title comes from the nested "targetPageBundle". If
                // that bundle is missing, the exception is logged and the rest of the block is
                // skipped, including drawing the first code.
                title = getArguments().getBundle("targetPageBundle").getString("title");
            }
            mActivity.sub_title_rl.setVisibility(View.VISIBLE);
            mActivity.sub_title_center_tv.setVisibility(View.VISIBLE);
            mActivity.sub_title_center_tv.setText("" + title);
            mActivity.sub_title_right_bt.setVisibility(View.GONE);
            mActivity.sub_title_right_tv.setVisibility(View.GONE);
            auth_code = RandomUtils.getRandomNumbers(4);
            auth_code_tv.setText("" + auth_code);
        } catch (Exception e) {
            LogUtil.info(""+e.getMessage());
        }

        // The guard keeps a repeated processLogic from registering twice, which EventBus rejects
        // with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        int requestCode = event.getRequestCode();

        // Both the request code and the event type must match; any other event is ignored.
        if(requestCode == verify_login_psd_requestCode && event.getType().equals(AppConstants.UserEngine)){
            boolean success = event.getBundle().getBoolean("success");
            if(success){
                showToast("验证成功");
                Bundle bundle = new Bundle();
                bundle.putString("title","设置启动密码");
                bundle.putBoolean("isLogin",false);
                // A successful check opens the gesture password page with its title and isLogin
                // set to false.
                mActivity.changeSubFragment(new SetGesturePsdPage(),bundle,true);
            }else{
                showToast("找回密码失败");
            }
        }
    }
}
