/*
 * Gesture-unlock screen. The user draws a pattern, and its MD5 digest is checked by the gesture
 * view. On success a User carrying the stored token is set on RenteRioApp, and the screen then
 * either closes or opens HomeActivity. Each failure goes through errorDetail, which counts down
 * deblock_count and, after the last attempt, offers a dialog that clears the token and gesture and
 * opens the home screen logged out. Both buttons wipe the token, gesture password, current user
 * and third-account flag before routing elsewhere. setListener depends on findViewById having
 * assigned the two buttons first.
 */
package app.renterio.p2p.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseActivity;
import app.renterio.p2p.activity.subpage.VerifyLoginPsdPage;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.application.RenteRioApp;
import app.renterio.p2p.bean.User;

import com.event.EventMessage;
import com.renterio.and.util.DigestUtils;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.view.gesturepsd.GesturePassWordView;

public class LockActivity extends BaseActivity implements View.OnClickListener {

    private GesturePassWordView mGesturePassWordView;
    private TextView gesture_hint_tv;
    private boolean needverify = true;
    private Button forget_psd_bt;
    private Button cut_account_bt;
    /**
     * Request code that onEventMainThread matches against incoming events.
     */
    private int logincode = 14;
    /**
     * Remaining unlock attempts. errorDetail decrements it only while it is between 2 and 5, so it
     * falls 5→4→3→2→1 over four failures, and the fifth failure finds it at 1 and shows the
     * lockout dialog.
     */
    private int deblock_count = 5;

    public FragmentManager subFragmentManager;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.gesture_password_layout);
    }

    @Override
    protected void findViewById() {
        mGesturePassWordView = (GesturePassWordView) findViewById(R.id.mGesturePassWordView);
        gesture_hint_tv = (TextView) this.findViewById(R.id.gesture_hint_tv);

        forget_psd_bt = (Button) this.findViewById(R.id.forget_psd_bt);
        cut_account_bt = (Button) this.findViewById(R.id.cut_account_bt);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.forget_psd_bt:
                // Forgetting the gesture logs the user out completely, so the next screen starts
                // from a clean state.
                PreferencesUtils.putString(this, AppConstants.token, null);
                PreferencesUtils.putString(LockActivity.this,
                        AppConstants.gesture_psd, null);
                RenteRioApp.getInstance().setUser(null);
                PreferencesUtils.putBoolean(mContext,
                        AppConstants.openthirdAccount, false);

                // SubActivity reads "targetPage" from the "targetPageBundle" extra and
                // instantiates that class by reflection, so these key names must match its
                // showTargetPage.
                intent = new Intent(this, SubActivity.class);
                Bundle targetPageBundle = new Bundle();
                targetPageBundle.putString("targetPage", VerifyLoginPsdPage.class.getName());
                targetPageBundle.putString("title", "设置手势密码");
                intent.putExtra("targetPageBundle", targetPageBundle);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                // Finishing keeps the lock screen from remaining under the new screen, where Back
                // could return to it.
                this.finish();
                break;
            case R.id.cut_account_bt:
                PreferencesUtils.putString(this, AppConstants.token, null);
                PreferencesUtils.putString(LockActivity.this,
                        AppConstants.gesture_psd, null);
                RenteRioApp.getInstance().setUser(null);
                PreferencesUtils.putBoolean(mContext,
                        AppConstants.openthirdAccount, false);

                // Switching account clears the same stored state, then opens HomeActivity at page
                // index 1 in the logged-out state.
                intent = new Intent(this, HomeActivity.class);
                intent.putExtra(AppConstants.pageIndex, 1);
                intent.putExtra(AppConstants.login_state, false);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                this.finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean dispatch = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // When RenteRioApp.activitys holds more than one entry, Back goes through double-press
            // exit. Otherwise Back just closes this screen.
            if (RenteRioApp.activitys != null && RenteRioApp.activitys.size() > 1) {
                // Only the first down event of a press counts toward exit. Repeats and the up
                // event are passed on normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    exitApp();
                } else {
                    dispatch = super.dispatchKeyEvent(event);
                }
            } else {
                // With one activity or none tracked, any Back event, down or up, closes this
                // screen.
                finish();
                overridePendingTransition(0, R.anim.goldav_app_exit);
            }
        } else {
            dispatch = super.dispatchKeyEvent(event);
        }
        return dispatch;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private long exitTime = 0;

    /**
     * Double-press exit with a 2000 ms window. With exitTime at 0, a press at 10000 ms gives 10000
     * > 2000, so the toast shows and exitTime becomes 10000. A second press at 11500 ms gives
     * 1500, which exits the app.
     */
    private void exitApp() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            RenteRioApp.getInstance().exit();
            finish();
            overridePendingTransition(0, R.anim.goldav_app_exit);
        }
    }

    @Override
    protected void setListener() {
        forget_psd_bt.setOnClickListener(this);
        cut_account_bt.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        mGesturePassWordView.setOnCompleteListener(new GesturePassWordView.OnCompleteListener() {

            @Override
            public void onComplete(String mPassword) {
                // The view receives the MD5 digest of the drawn pattern, not the raw pattern.
                if (mGesturePassWordView.verifyPassword(DigestUtils.md5(
                        mPassword))) {
                    // The drawing is cleared so the view does not keep showing the successful
                    // pattern.
                    mGesturePassWordView.clearPassword();
                    needverify = false;
                    gesture_hint_tv.setText("验证成功");
                    gesture_hint_tv.setTextColor(getResources().getColor(
                            R.color.white));
                    // When other activities are open, the user is restored from the stored token
                    // and this screen simply finishes, returning to the activity beneath.
                    if (RenteRioApp.activitys != null && RenteRioApp.activitys.size() > 1) {
                        String token = PreferencesUtils.getString(LockActivity.this, AppConstants.token);
                        User user = new User();
                        user.setToken(token);
                        RenteRioApp.getInstance().setUser(user);
                        finish();
                    } else {
                        String token = PreferencesUtils.getString(LockActivity.this, AppConstants.token);
                        // With no stored token, the user is set with that empty token and
                        // HomeActivity opens at page index 3 logged out. Otherwise it opens at
                        // page index 1 logged in.
                        if (StringUtils.isEmpty(token)) {
                            User user = new User();
                            user.setToken(token);
                            RenteRioApp.getInstance().setUser(user);
                            Intent intent = new Intent(LockActivity.this, HomeActivity.class);
                            intent.putExtra(AppConstants.pageIndex, 3);
                            intent.putExtra(AppConstants.login_state, false);
                            startActivity(intent);
                            finish();
                        } else {
                            User user = new User();
                            user.setToken(token);
                            RenteRioApp.getInstance().setUser(user);
                            Intent intent = new Intent(LockActivity.this, HomeActivity.class);
                            intent.putExtra(AppConstants.pageIndex, 1);
                            intent.putExtra(AppConstants.login_state, true);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    errorDetail();
                }

            }

            @Override
            public void onShortComplete(String mPassword) {
                errorDetail();
            }
        });
    }

    private void errorDetail() {
        // Every failure replaces the current user with a placeholder that has an empty token and
        // the name 未登录.
        User user = new User();
        user.setToken("");
        user.setName("未登录");
        RenteRioApp.getInstance().setUser(user);
        // The message shows the count after decrementing. The first failure drops 5 to 4 and
        // reports 4 attempts left.
        if (deblock_count < 6 && deblock_count > 1) {
            deblock_count--;
            gesture_hint_tv.setText("密码错误，您还可以再输入" + deblock_count + "次");
            gesture_hint_tv.setTextColor(getResources().getColor(
                    R.color.tran_red));
        } else {
            // PromptManager may return null, which is why show is guarded below. The dialog's
            // button clears the stored token, resets the gesture to null and opens HomeActivity at
            // page index 1 logged out.
            AlertDialog alertDialog = PromptManager
                    .showSimpleCustomDialog(
                            LockActivity.this,
                            "提示",
                            "您已连续5次输错收拾,启动密码已关闭,请重新登录",
                            "确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PreferencesUtils.putString(LockActivity.this,
                                            AppConstants.token, null);
                                    mGesturePassWordView.resetPassWord(null);
                                    Intent intent = new Intent(LockActivity.this, HomeActivity.class);
                                    intent.putExtra(AppConstants.pageIndex,
                                            1);
                                    intent.putExtra(
                                            AppConstants.login_state, false);
                                    startActivity(intent);
                                }
                            });
            if (alertDialog != null) {
                alertDialog.show();
            }
        }
        // The pattern is cleared after every failure so the next attempt starts from a blank grid.
        mGesturePassWordView.clearPassword();
    }

    public void onEventMainThread(EventMessage event) {

        int request_code = event.getRequestCode();

        // Only events carrying request code logincode (14) and type AppConstants.TemplateEngine
        // are considered.
        if (request_code == logincode
                && event.getType().equals(AppConstants.TemplateEngine)) {
            event.getBundle().getBoolean("success");
        }

    }
}
