/*
 * Checks a gesture pattern the user draws against the stored one and, on a match, leaves for the
 * home screen. findViewById looks up the views and hides the host activity's sub-title row, and
 * setListener then wires clicks to views found there, so it must run after findViewById.
 * processLogic installs the completion listener: each finished pattern is MD5-hashed and verified
 * while needverify is true. A match clears the pattern, starts HomeActivity and finishes the host
 * activity; a mismatch clears the pattern and shows an error toast. Events with request code 14
 * and type TemplateEngine only have their success flag read.
 */
package app.renterio.p2p.activity.subpage;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.HomeActivity;
import app.renterio.p2p.activity.base.BaseSubFragment;
import app.renterio.p2p.application.AppConstants;

import com.event.EventMessage;
import com.renterio.and.util.DigestUtils;
import com.view.gesturepsd.GesturePassWordView;

public class GesturePsdPage extends BaseSubFragment implements View.OnClickListener {
    private static final String TAG = "FindPasswordPage";

    private GesturePassWordView mGesturePassWordView;
    /**
     * Gates the completion listener: starts true, becomes false after the first verified pattern,
     * and from then on completions are ignored.
     */
    private boolean needverify = true;
    private Button cut_account_bt;
    private Button find_password_bt;
    private Button forget_psd_bt;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.gesture_password_layout, null);
        return view;
    }

    @SuppressWarnings("static-access")
    @Override
    protected void findViewById(View view) {

        mGesturePassWordView = (GesturePassWordView) view
                .findViewById(R.id.mGesturePassWordView);
        cut_account_bt = (Button) view.findViewById(R.id.cut_account_bt);
        forget_psd_bt = (Button) view.findViewById(R.id.forget_psd_bt);

        // These title views belong to the host activity, so hiding them here stays in effect for
        // other pages until one of them changes it.
        mActivity.sub_title_rl.setVisibility(view.GONE);
        mActivity.sub_title_right_tv.setVisibility(view.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only the title back area is handled; the two buttons registered in setListener reach the
        // default branch and do nothing.
        switch (view.getId()) {
            case R.id.sub_title_left_ll:
                popBackStack();
                break;

            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        // setOnClickListener replaces whatever listener another page put on this shared activity
        // view.
        mActivity.sub_title_left_ll.setOnClickListener(this);

        cut_account_bt.setOnClickListener(this);
        forget_psd_bt.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        mGesturePassWordView
                .setOnCompleteListener(new GesturePassWordView.OnCompleteListener() {

                    @Override
                    public void onComplete(String mPassword) {
                        if (needverify) {
                            // The drawn pattern is hashed with MD5 first, so verifyPassword
                            // receives the digest, not the raw pattern string.
                            if (mGesturePassWordView.verifyPassword(DigestUtils
                                    .md5(mPassword))) {
                                showToast("密码输入正确,请输入新密码!");
                                mGesturePassWordView.clearPassword();
                                // Later completions that arrive before the activity finishes are
                                // skipped.
                                needverify = false;

                                Intent intent = new Intent(mActivity,
                                        HomeActivity.class);
                                startActivity(intent);
                                // Finishing the host activity means Back from HomeActivity does
                                // not return to this screen.
                                mActivity.finish();

                            } else {
                                showToast("错误的密码,请重新输入!");
                                // needverify stays true, so the user can simply draw again.
                                mGesturePassWordView.clearPassword();
                            }
                        }
                    }

                    @Override
                    public void onShortComplete(String password) {
                    }
                });
    }

    private int gesture_login_code = 14;

    @Override
    public void onEventMainThread(EventMessage event) {
        int code = event.getRequestCode();

        // Both the code and the event type must match; events meant for other pages are dropped.
        if (code == gesture_login_code
                && event.getType().equals(AppConstants.TemplateEngine)) {
            event.getBundle().getBoolean("success");
        }

    }
}
