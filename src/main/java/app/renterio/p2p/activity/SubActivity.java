/*
 * Generic host activity that shows one fragment page chosen by its launching Intent.
 * showTargetPage reads a class name from the "targetPageBundle" extra, instantiates it by
 * reflection and places it in sub_page_container, passing the Intent's extras as arguments. Pages
 * can be swapped later through changeSubFragment, optionally onto the back stack, and Back pops
 * that stack before closing the activity. While alive, it listens for the screen turning off and
 * opens LockActivity whenever a gesture password is stored; onDestroy unregisters that listener.
 * processLogic assigns subFragmentManager, which showTargetPage, dispatchKeyEvent and
 * changeSubFragment all use.
 */
package app.renterio.p2p.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseActivity;
import app.renterio.p2p.activity.subpage.FindPasswordPage;
import app.renterio.p2p.application.AppConstants;
import com.renterio.and.util.ScreenListener;

import com.Constants;
import com.renterio.and.util.FileUtils;
import com.util.ImageUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.StringUtils;

/**
 * 子模块父类
 */
public class SubActivity extends BaseActivity implements View.OnClickListener {
    private int fragment_content_id = R.id.sub_page_container;
    public View sub_title_rl;
    public LinearLayout sub_title_left_ll;
    public ImageView sub_title_left_bt;
    public ImageView sub_title_right_bt;
    public TextView sub_title_center_tv;
    public TextView sub_title_left_tv;
    public TextView sub_title_right_tv;
    /**
     * Static field, so the HomeActivity set through setHomeActivity is shared by every SubActivity
     * instance.
     */
    public static HomeActivity homeActivity;
    private ScreenListener screenListener;

    public FragmentManager subFragmentManager;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.subactivity_layout);

    }

    @Override
    protected void processLogic() {
        // This must be assigned before showTargetPage runs, because that method begins a
        // transaction on it.
        subFragmentManager = getSupportFragmentManager();
        showTargetPage();
        initScreenListener();
    }

    private void initScreenListener() {
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
                LogUtil.info("onUserPresent-->onUserPresent");
            }

            @Override
            public void onScreenOn() {
                LogUtil.info("onScreenOn-->onScreenOn");
            }

            @Override
            public void onScreenOff() {
                LogUtil.info("onScreenOff-->onScreenOff");

                //如果设置了手势密码 转到锁屏密码
                if (!StringUtils.isEmpty(PreferencesUtils.getString(SubActivity.this, AppConstants.gesture_psd))) {
                    // This fires on each screen-off event, so every screen-off with a stored
                    // gesture starts another LockActivity.
                    Intent intent = new Intent(SubActivity.this, LockActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑广播接收者
        this.screenListener.unregisterListener();
    }

    public static void setHomeActivity(HomeActivity _homeActivity) {
        homeActivity = _homeActivity;
    }

    @Override
    protected void findViewById() {
        sub_title_rl = this.findViewById(R.id.sub_title_rl);
        sub_title_left_ll = (LinearLayout) this.findViewById(R.id.sub_title_left_ll);
        sub_title_left_bt = (ImageView) this.findViewById(R.id.sub_title_left_bt);
        sub_title_right_bt = (ImageView) this.findViewById(R.id.sub_title_right_bt);
        sub_title_left_tv = (TextView) this.findViewById(R.id.sub_title_left_tv);
        sub_title_center_tv = (TextView) this.findViewById(R.id.sub_title_center_tv);
        sub_title_right_tv = (TextView) this.findViewById(R.id.sub_title_right_tv);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Any failure here, such as a missing "targetPageBundle", an unknown class name, a class that
     * is not a Fragment, or no public no-argument constructor, is caught and only logged, leaving
     * the container empty.
     */
    private void showTargetPage() {
        try {

            Intent intent = getIntent();
            Bundle targetPageBundle = intent.getBundleExtra("targetPageBundle");

            String targetPage = targetPageBundle.getString("targetPage");

            String app_find_module_passwordreset = FindPasswordPage.class.getName();
            @SuppressWarnings("rawtypes")
            Class targetPageClazz=Class.forName(targetPage);
            // newInstance needs a public no-argument constructor on the page class.
            Fragment targetPageFragment = (Fragment) targetPageClazz.newInstance();

            FragmentTransaction ft = subFragmentManager.beginTransaction();
            ft.setCustomAnimations(R.anim.push_left_in,R.anim.push_left_out,R.anim.push_right_in,R.anim.push_right_out);

            // The whole extras bundle becomes the fragment's arguments, so the page sees
            // "targetPageBundle" nested inside it along with any other extras.
            if (intent.getExtras() != null) {
                targetPageFragment.setArguments(intent.getExtras());
            }

            ft.replace(fragment_content_id, targetPageFragment);

            // Allowing state loss avoids an exception if the activity's state was already saved,
            // at the cost of possibly losing this transaction on restore.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.info("" + e.getMessage());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode > 0) {

            Uri uri = null;
            Bundle bundle = new Bundle();
            String upLoadFilePath;
            // Code 101 handles a picked image, whose Uri is resolved to a file path and only when
            // data is present.
            if ((requestCode == 101) && (data != null)) {
                // 图片
                uri = data.getData();
                upLoadFilePath = FileUtils.getImagePathFromUri(this, uri);
                bundle.clear();
                bundle.putString("path", upLoadFilePath);
            }else if ((requestCode == 102)) {
                // 拍照
                bundle.clear();
                if ((data != null) && (data.getData() != null)) {
                    uri = data.getData();
                }
                // For code 102 the camera result may carry no Uri, so the Uri stored in
                // ImageUtils.photoUri is used instead.
                if ((uri == null) && (ImageUtils.photoUri != null)) {
                    uri = ImageUtils.photoUri;
                }
                upLoadFilePath = FileUtils.getRealPathFromURI(this, uri);
                bundle.putString("path", upLoadFilePath);
            }

            int current_page_take_pic = Constants.current_page_take_pic;
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean dispatch = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back acts on the down event. It pops one fragment entry synchronously if the stack
            // is not empty; otherwise it finishes with the right-slide animation.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {


                if (subFragmentManager.getBackStackEntryCount() > 0) {
                    subFragmentManager.popBackStackImmediate();

                } else {
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            } else {
                dispatch = super.dispatchKeyEvent(event);
            }
        } else {
            dispatch = super.dispatchKeyEvent(event);
        }
        return dispatch;
    }

    /**
     * Replaces the current page. A null bundle leaves the fragment's existing arguments untouched.
     * Passing true records the transaction on the back stack, so dispatchKeyEvent's pop restores
     * the previous page instead of closing the activity.
     */
    @TargetApi(13) public void changeSubFragment(Fragment targetFragment, Bundle bundle, boolean isAddToBackStackAndShowBack) {
        FragmentTransaction ft = subFragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in,R.anim.push_left_out,R.anim.push_right_in,R.anim.push_right_out);

        if (bundle != null) {
            targetFragment.setArguments(bundle);
        }
        ft.replace(fragment_content_id, targetFragment);
        if (isAddToBackStackAndShowBack) {
            ft.addToBackStack(null);
        }

        ft.commitAllowingStateLoss();
    }

}
