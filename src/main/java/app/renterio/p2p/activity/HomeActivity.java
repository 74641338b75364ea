/*
 * Runs the app's main screen. The screen is a slide menu whose left panel holds two sets of
 * shortcut rows, one shown while the current user's token is empty and one while it is not, plus a
 * single container in which page fragments are swapped. A row click goes to onClick, which
 * highlights the row through setLeftMenuState, hides every page created so far and then adds or
 * shows the target page in the same transaction. setLeftMenuState ends by calling setListener,
 * which attaches this activity to the row set that matches the login state, so login and logout
 * paths re-run it before clicking a row. Other code changes state through EventBus: toHome and the
 * logout dialog post messages that onEventMainThread turns into programmatic row clicks.
 * processLogic, setListener and onDestroy use views and objects created by slideInit and
 * processLogic, so those must run first.
 */
package app.renterio.p2p.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseSlideActivity;
import app.renterio.p2p.activity.mainpage.AccountPage;
import app.renterio.p2p.activity.mainpage.DealDetailPage;
import app.renterio.p2p.activity.mainpage.DealPlanPage;
import app.renterio.p2p.activity.mainpage.DealRecordPage;
import app.renterio.p2p.activity.mainpage.HomePage;
import app.renterio.p2p.activity.mainpage.LoginPage;
import app.renterio.p2p.activity.mainpage.RegisterPage;
import app.renterio.p2p.activity.mainpage.SettingPage;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.application.RenteRioApp;
import app.renterio.p2p.bean.Banner;
import app.renterio.p2p.bean.User;
import app.renterio.p2p.engine.OtherEngine;
import app.renterio.p2p.engine.UserEngine;
import com.renterio.and.util.ScreenListener;

import com.Constants;
import com.aretha.slidemenu.SlideMenu;
import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.util.DensityUtil;
import com.renterio.and.util.FileUtils;
import com.util.ImageUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;

/**
 * App的主界面，所有fragment的显示与影藏通过该类执行
 */
public class HomeActivity extends BaseSlideActivity implements
        OnClickListener {

    private static final String TAG = "HomeActivity";

    private LoginPage loginPage;//登录界面

    public RegisterPage registerPage;//注册界面

    /**
     * Static, so other classes can reach the home page of the latest HomeActivity.
     */
    public static HomePage homePage;//首页界面

    private DealPlanPage dealPlanPage;//回款计划

    private DealDetailPage dealDetailPage;//交易明细

    private DealRecordPage dealRecordPage;//投资记录

    private SettingPage settingPage;//设置

    private AccountPage accountPage;//我的账户

    /**
     * Static; toLogin and the logout branch of onEventMainThread click it to bring up the login
     * page.
     */
    public static RelativeLayout unlongin_rl_1;//未登录 登录或者注册 R.layout.layout_left_menu.xml快捷部分 登录 下

    public RelativeLayout unlongin_rl_2;//未登录 登录或者注册 R.layout.layout_left_menu.xml快捷部分 注册 下

    /**
     * Clicked by the login event handler when the token is empty, which returns to the home page
     * in the logged-out row set.
     */
    private static RelativeLayout unlongin_rl_3;//未登录 登录或者注册 R.layout.layout_left_menu.xml快捷部分 首页 下

    private RelativeLayout unlongin_rl_4;//未登录 登录或者注册 R.layout.layout_left_menu.xml快捷部分 设置 下

    private View unlongin_rl_view_1;//未登录 登录或者注册 R.layout.layout_left_menu.xml快捷部分 登录 下

    private View unlongin_rl_view_2;//未登录 登录或者注册 R.layout.layout_left_menu.xml快捷部分 注册 下

    private View unlongin_rl_view_3;//未登录 登录或者注册 R.layout.layout_left_menu.xml快捷部分 首页 下

    private View unlongin_rl_view_4;//未登录 登录或者注册 R.layout.layout_left_menu.xml快捷部分 设置 下

    /**
     * Clicked by the login event handler when a token is present, which opens the home page in the
     * logged-in row set.
     */
    public static RelativeLayout longining_rl_1;//登录后界面 R.layout.layout_left_menu.xml快捷部分 首页 下

    public static RelativeLayout longining_rl_2;//登录后界面 R.layout.layout_left_menu.xml快捷部分 投资记录 下

    public static RelativeLayout longining_rl_3;//登录后界面 R.layout.layout_left_menu.xml快捷部分 我的账户 下

    private RelativeLayout longining_rl_4;//登录后界面 R.layout.layout_left_menu.xml快捷部分 交易明细 下

    private RelativeLayout longining_rl_5;//登录后界面 R.layout.layout_left_menu.xml快捷部分 回款计划 下

    private RelativeLayout longining_rl_6;//登录后界面 R.layout.layout_left_menu.xml快捷部分 个人设置 下

    private View longining_rl_view_1;//登录后界面 R.layout.layout_left_menu.xml快捷部分 首页 下分割视图

    private View longining_rl_view_2;//登录后界面 R.layout.layout_left_menu.xml快捷部分 投资记录 下分割视图

    private View longining_rl_view_3;//登录后界面 R.layout.layout_left_menu.xml快捷部分 我的账户 下分割视图

    private View longining_rl_view_4;//登录后界面 R.layout.layout_left_menu.xml快捷部分 交易明细 下分割视图

    private View longining_rl_view_5;//登录后界面 R.layout.layout_left_menu.xml快捷部分 回款计划 下分割视图

    private View longining_rl_view_6;//登录后界面 R.layout.layout_left_menu.xml快捷部分 个人设置 下分割视图

    public TextView main_title_center_tv;//中间标题

    public Button main_title_left_bt;//左侧菜单栏按钮

    public TextView main_title_right_tv;//右边textview 设置页这里是注销

    private View fragment_container;//fragment容器

    private LinearLayout left_title_menu_ll_unlongin;//未登录 登录或者注册 R.layout.layout_left_menu.xml快捷部分 容器

    private LinearLayout left_title_menu_ll_longining;//登录后界面 R.layout.layout_left_menu.xml快捷部分 容器

    public static ImageView left_login_portrait_img;//头像

    /**
     * Filled by the login event with the user's name or user name, and reset by the logout
     * confirmation in setLeftMenuState.
     */
    public static TextView left_login_portrait_name;//左上角用户名

    private TextView calll_service_tv;//客服电话

    private ScreenListener screenListener;//屏幕开关监听

    private FragmentManager mainFragmentManager;//FragmentManager管理fragment

    /**
     * Request code handed to OtherEngine.getStartImg. onEventMainThread accepts a reply only when
     * both this code and the type AppConstants.OtherEngine match, so it must differ from the other
     * request codes here.
     */
    private int getStartImg_requestCode = 35;//获取初始化界面

    /**
     * Static because the static toHome posts it. The matching handler also checks for the type
     * "toHome".
     */
    private static int To_Home_requestcode = 37;//登录成功后 初始化首页

    /**
     * Posted with the type "detail_logout_requestcode" by the logout confirmation in
     * setLeftMenuState, and matched in onEventMainThread.
     */
    private int detail_logout_requestcode = 38;//最底部退出

    private boolean aleardDetail = false;//是否进入交易明细

    private DialogFragment dialogFragment;//Fragment弹框

    private RelativeLayout left_menu_rl;//左侧菜单R.layout.layout_left_menu

    /**
     * Starts at 0, so the first back press always shows the exit hint: the current time in
     * milliseconds minus 0 is far above 2000.
     */
    private long exitTime = 0L;//上次按返回键的时间

    public SlideMenu getSlideMenu() {
        return mSlideMenu;
    }

    /**
     * Builds the slide menu and finds the left-menu views first, then looks up the title bar views
     * through initViews.
     */
    @Override
    public void slideInit() {
        initSlideMenu();
        initViews();
    }

    /**
     * Only the row set matching the current token gets this activity as click listener, so rows
     * respond only after this has run for the current login state. setLeftMenuState, toLogin and
     * both login-state event branches call it again after the state may have changed.
     */
    @Override
    protected void setListener() {
        main_title_left_bt.setOnClickListener(this);
        calll_service_tv.setOnClickListener(this);
        //判断token判断是否登陆
        String token = RenteRioApp.getInstance().getUser_2().getToken();
        if (!StringUtils.isEmpty(token)) {
            longining_rl_1.setOnClickListener(this);
            longining_rl_2.setOnClickListener(this);
            longining_rl_3.setOnClickListener(this);
            longining_rl_4.setOnClickListener(this);
            longining_rl_5.setOnClickListener(this);
            longining_rl_6.setOnClickListener(this);
        } else {
            unlongin_rl_1.setOnClickListener(this);
            unlongin_rl_2.setOnClickListener(this);
            unlongin_rl_3.setOnClickListener(this);
            unlongin_rl_4.setOnClickListener(this);
        }
    }

    /**
     * Runs the startup sequence in order: screen-off locking, event subscription, the startup
     * image and version requests, the initial home page, and finally an optional jump to a page
     * named by the launching intent.
     */
    @Override
    protected void processLogic() {
        //屏幕监听
        initScreenListener();

        // dispatchKeyEvent, onBackPressed and changeFragment read this field, so key handling
        // relies on this assignment having run.
        mainFragmentManager = getSupportFragmentManager();
        //订阅
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //调取获取初始化界面  检查App版本
        OtherEngine otherEngine = new OtherEngine(this);
        // The reply arrives as an EventMessage carrying this request code and is handled in the
        // first branch of onEventMainThread.
        otherEngine.getStartImg(getStartImg_requestCode);
        otherEngine.checkAppVersion(false);

        // homePage is static and outlives this activity instance. A new instance adds its own
        // and only shows it after that.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        // A HomePage left over from an earlier HomeActivity reports a different activity from
        // getActivity. In that case a fresh page is created and added here instead of showing one
        // that belongs elsewhere.
        if (homePage == null || homePage.getActivity() != this) {
            homePage = new HomePage();
            addFragment(homePage, null, transaction);
        } else {
            showFragment(homePage, null, transaction);
        }
        // Index 3 means home while logged out, and index 1 means home with a token.
        String token = RenteRioApp.getInstance().getUser_2().getToken();
        // Example: an empty token gives index 3, which highlights the logged-out home row, while a
        // token such as "abc" gives index 1, the logged-in home row. Because setLeftMenuState ends
        // with setListener, the rows of the matching set already have listeners when they are
        // clicked below.
        setLeftMenuState(StringUtils.isEmpty(token) ? 3 : 1);//设置首页状态
        main_title_center_tv.setText("两只老虎");

        try {
            Intent intent = getIntent();
            if (intent != null) {
                // Missing extras fall back to page 3 and logged out, so a plain launch clicks
                // unlongin_rl_3 and stays on home. Example: pageIndex 5 with login_state true
                // clicks longining_rl_5, and onClick then shows DealPlanPage. An index outside 1
                // to 6, or outside 1 to 4 when logged out, clicks nothing.
                int pageIndex = intent.getIntExtra(AppConstants.pageIndex, 3);
                boolean login_state = intent.getBooleanExtra(AppConstants.login_state, false);
                if (login_state) {
                    if (pageIndex == 1) {
                        longining_rl_1.performClick();
                    } else if (pageIndex == 2) {
                        longining_rl_2.performClick();
                    } else if (pageIndex == 3) {
                        longining_rl_3.performClick();
                    } else if (pageIndex == 4) {
                        longining_rl_4.performClick();
                    } else if (pageIndex == 5) {
                        longining_rl_5.performClick();
                    } else if (pageIndex == 6) {
                        longining_rl_6.performClick();
                    }
                } else {
                    if (pageIndex == 1) {
                        unlongin_rl_1.performClick();
                    } else if (pageIndex == 2) {
                        unlongin_rl_2.performClick();
                    } else if (pageIndex == 3) {
                        unlongin_rl_3.performClick();
                    } else if (pageIndex == 4) {
                        unlongin_rl_4.performClick();
                    }
                }
            } else {
                // With no intent, the home page is shown again in a new transaction and the
                // logged-out home row is highlighted.
                transaction = getSupportFragmentManager().beginTransaction();
                hideFragments(transaction);
                if (homePage == null) {
                    homePage = new HomePage();
                    addFragment(homePage, null, transaction);
                } else {
                    showFragment(homePage, null, transaction);
                }
                setLeftMenuState(3);//设置首页状态
            }
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null", so the log call always
            // gets a string; the failure is otherwise swallowed.
            LogUtil.info(String.valueOf(e.getMessage()));
        }
    }

    /**
     * Receives EventBus posts on the main thread. Each branch requires both the request code and
     * the type string to match, so a message with the right code but another type is ignored.
     */
    public void onEventMainThread(EventMessage event) {
        int i = event.getRequestCode();
        if (i == getStartImg_requestCode && event.getType().equals(AppConstants.OtherEngine)) {
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                // The startup-image reply carries a Banner whose pic is a path relative to
                // AppConstants.HOST. The path is stored at once, while cache_StartImg is written
                // only when the download ends: true on success, false on failure.
                Banner bundle = (Banner) event.getBundle().getSerializable("banner");
                String url = bundle.getPic();
                PreferencesUtils.putString(this, AppConstants.StartImg, url);
                // The full image address is AppConstants.HOST followed by the banner path.
                // ImageLoader fetches it with no target view, and the listener only records the
                // outcome in preferences.
                ImageLoader.getInstance().loadImage(AppConstants.HOST + url,
                        new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {
                                PreferencesUtils.putBoolean(HomeActivity.this,
                                        AppConstants.cache_StartImg, false);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                                PreferencesUtils.putBoolean(HomeActivity.this,
                                        AppConstants.cache_StartImg, true);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
            }
        } else if (i == To_Home_requestcode && event.getType().equals("toHome")) {//登陆成功后初始化
            // setListener runs first so that, after login, the logged-in rows have this activity
            // as listener before one of them is clicked below.
            setListener();
            User user = RenteRioApp.getInstance().getUser_2();
            // The label shows the user's name if it is non-empty, else the user name, else the
            // sign-in prompt text. A null token shows the prompt directly.
            if (user.getToken() == null) {
                left_login_portrait_name.setText(String.valueOf("请登录"));
            } else {
                if (left_login_portrait_name != null) {
                    String name = user.getName();
                    String username = user.getUserName();
                    if (!StringUtils.isEmpty(name)) {
                        left_login_portrait_name.setText(String.valueOf(name));
                    } else if (!StringUtils.isEmpty(username)) {
                        left_login_portrait_name.setText(String.valueOf(username));
                    } else {
                        left_login_portrait_name.setText(String.valueOf("请登录"));
                    }
                }
            }
            String token = RenteRioApp.getInstance().getUser_2().getToken();
            if (homePage == null) {
                homePage = new HomePage();
            }
            // An empty token clicks the logged-out home row and any other token clicks the
            // logged-in home row; either path goes through onClick, which shows homePage.
            if (StringUtils.isEmpty(token)) {
                unlongin_rl_3.performClick();
            } else {
                longining_rl_1.performClick();
            }
        } else if (i == detail_logout_requestcode && event.getType().equals("detail_logout_requestcode")) {
            // After logout the menu is redrawn and laid out again, setListener attaches the
            // logged-out rows, and clicking unlongin_rl_1 opens the login page.
            getSlideMenu().invalidate();
            getSlideMenu().requestLayout();
            setListener();
            if (unlongin_rl_1 != null) {
                unlongin_rl_1.performClick();
            }
        }
    }

    /**
     * Starts a screen-state listener. When the screen turns off and a gesture password is stored
     * in preferences, LockActivity is started on top of this activity.
     */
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
                if (!StringUtils
                        .isEmpty(PreferencesUtils.getString(HomeActivity.this,
                                AppConstants.gesture_psd))) {
                    Intent intent = new Intent(HomeActivity.this, LockActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Undoes the registrations made in processLogic. screenListener is created there, so this
     * relies on processLogic having run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        screenListener.unregisterListener();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The page branches share one pattern. setLeftMenuState highlights the row and the title is
     * set; hideFragments queues hides for all created pages; then addFragment adds the target on
     * first use, or showFragment shows it later, and either call commits. Each page branch then
     * posts an AutoScroll flag to the "ImagePagerPage" receiver, true only for the two home rows.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Begun for every click, but the service-call and menu-button branches never commit it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.unlongin_rl_1:
                setLeftMenuState(1);//登陆
                hideFragments(transaction);
                main_title_center_tv.setText("登录");
                if (loginPage == null) {
                    loginPage = new LoginPage();
                    addFragment(loginPage, null, transaction);
                } else {
                    showFragment(loginPage, null, transaction);
                }
                bundle.clear();
                bundle.putBoolean("AutoScroll", false);
                EventBus.getDefault().post(new EventMessage(AppConstants.imagePagerPage_AutoScroll_requestCode, "ImagePagerPage", bundle));
                break;
            case R.id.unlongin_rl_2:
                setLeftMenuState(2);//注册
                main_title_center_tv.setText("注册帐号");
                hideFragments(transaction);
                if (registerPage == null) {
                    registerPage = new RegisterPage();
                    addFragment(registerPage, null, transaction);
                } else {
                    showFragment(registerPage, null, transaction);
                }
                bundle.clear();
                bundle.putBoolean("AutoScroll", false);
                EventBus.getDefault().post(new EventMessage(AppConstants.imagePagerPage_AutoScroll_requestCode, "ImagePagerPage", bundle));
                break;
            case R.id.unlongin_rl_3:
                setLeftMenuState(3);//首页
                main_title_center_tv.setText("两只老虎");
                hideFragments(transaction);
                if (homePage == null) {
                    homePage = new HomePage();
                    addFragment(homePage, null, transaction);
                } else {
                    showFragment(homePage, null, transaction);
                }
                bundle.clear();
                bundle.putBoolean("AutoScroll", true);
                EventBus.getDefault().post(new EventMessage(AppConstants.imagePagerPage_AutoScroll_requestCode, "ImagePagerPage", bundle));
                break;
            case R.id.unlongin_rl_4:
                setLeftMenuState(4);//设置
                main_title_center_tv.setText("设置");
                hideFragments(transaction);
                // Clearing the field before the check means each visit creates and adds a new
                // SettingPage.
                settingPage = null;
                if (settingPage == null) {
                    settingPage = new SettingPage();
                    addFragment(settingPage, null, transaction);
                } else {
                    showFragment(settingPage, null, transaction);
                }
                bundle.clear();
                bundle.putBoolean("AutoScroll", false);
                EventBus.getDefault().post(new EventMessage(AppConstants.imagePagerPage_AutoScroll_requestCode, "ImagePagerPage", bundle));
                break;
            case R.id.longining_rl_1:
                setLeftMenuState(1);//首页
                main_title_center_tv.setText("两只老虎");
                hideFragments(transaction);
                if (homePage == null) {
                    homePage = new HomePage();
                    addFragment(homePage, null, transaction);
                } else {
                    showFragment(homePage, null, transaction);
                }
                bundle.clear();
                bundle.putBoolean("AutoScroll", true);
                EventBus.getDefault().post(new EventMessage(AppConstants.imagePagerPage_AutoScroll_requestCode, "ImagePagerPage", bundle));
                break;
            case R.id.longining_rl_2:
                setLeftMenuState(2);//投资记录
                main_title_center_tv.setText("投资记录");
                hideFragments(transaction);
                if (dealRecordPage == null) {
                    dealRecordPage = new DealRecordPage();
                    addFragment(dealRecordPage, null, transaction);
                } else {
                    // Only a page that already exists gets initData before being shown; a newly
                    // added page is not sent initData here.
                    dealRecordPage.initData();
                    showFragment(dealRecordPage, null, transaction);
                }
                bundle.clear();
                bundle.putBoolean("AutoScroll", false);
                EventBus.getDefault().post(new EventMessage(AppConstants.imagePagerPage_AutoScroll_requestCode, "ImagePagerPage", bundle));
                break;
            case R.id.longining_rl_3:
                setLeftMenuState(3);//我的账户
                main_title_center_tv.setText("我的帐户");
                hideFragments(transaction);
                if (accountPage == null) {
                    accountPage = new AccountPage();
                    addFragment(accountPage, null, transaction);
                } else {
                    // initData is called on the AccountPage class itself, not on the accountPage
                    // instance.
                    AccountPage.initData();
                    showFragment(accountPage, null, transaction);
                }
                bundle.clear();
                bundle.putBoolean("AutoScroll", false);
                EventBus.getDefault().post(new EventMessage(AppConstants.imagePagerPage_AutoScroll_requestCode, "ImagePagerPage", bundle));
                break;
            case R.id.longining_rl_4:
                setLeftMenuState(4);//交易明细
                main_title_center_tv.setText("交易明细");
                hideFragments(transaction);
                if (dealDetailPage == null) {
                    dealDetailPage = new DealDetailPage();
                    addFragment(dealDetailPage, null, transaction);
                } else {
                    dealDetailPage.initData();
                    showFragment(dealDetailPage, null, transaction);
                }
                bundle.clear();
                bundle.putBoolean("AutoScroll", false);
                EventBus.getDefault().post(new EventMessage(AppConstants.imagePagerPage_AutoScroll_requestCode, "ImagePagerPage", bundle));
                break;
            case R.id.longining_rl_5:
                setLeftMenuState(5);//回款计划
                main_title_center_tv.setText("回款计划");
                hideFragments(transaction);
                if (dealPlanPage == null) {
                    dealPlanPage = new DealPlanPage();
                    addFragment(dealPlanPage, null, transaction);
                } else {
                    dealPlanPage.initData();
                    showFragment(dealPlanPage, null, transaction);
                }
                bundle.clear();
                bundle.putBoolean("AutoScroll", false);
                EventBus.getDefault().post(new EventMessage(AppConstants.imagePagerPage_AutoScroll_requestCode, "ImagePagerPage", bundle));
                break;
            case R.id.longining_rl_6:
                setLeftMenuState(6);//设置
                main_title_center_tv.setText("设置");
                hideFragments(transaction);
                settingPage = null;
                if (settingPage == null) {
                    settingPage = new SettingPage();
                    addFragment(settingPage, null, transaction);
                } else {
                    showFragment(settingPage, null, transaction);
                }
                bundle.clear();
                bundle.putBoolean("AutoScroll", false);
                EventBus.getDefault().post(new EventMessage(AppConstants.imagePagerPage_AutoScroll_requestCode, "ImagePagerPage", bundle));
                break;
            case R.id.calll_service_tv:
                // Builds a call dialog for the service number through PromptManager and shows it.
                AlertDialog alertDialog = PromptManager.showCallDialog(this, "4001234567");
                alertDialog.show();
                break;
            case R.id.main_title_left_bt: //打开或关闭侧滑菜单
                // The title button toggles the slide menu, closing it if it is open and opening it
                // otherwise.
                if (mSlideMenu.isOpen()) {
                    mSlideMenu.close(true);
                } else {
                    mSlideMenu.open(false, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化标题栏
     */
    protected void initTitle() {
        main_title_left_bt = (Button) findViewById(R.id.main_title_left_bt);
        main_title_center_tv = (TextView) findViewById(R.id.main_title_center_tv);
        main_title_right_tv = (TextView) findViewById(R.id.main_title_right_tv);
    }

    /**
     * Sets the content layout and the left-menu layout as slide roles and gives both shadows a
     * width of 5 dp, converted to pixels through DensityUtil. It then finds the menu views.
     */
    private void initSlideMenu() {
        setSlideRole(R.layout.activity_home);
        setSlideRole(R.layout.layout_left_menu);
        mSlideMenu.setPrimaryShadowWidth(DensityUtil.dip2px(this, 5.0F));//阴影
        mSlideMenu.setSecondaryShadowWidth(DensityUtil.dip2px(this, 5.0F));
        int slideDirectionFlag = mSlideMenu.getSlideDirection();
        // OR-ing with 1 sets the lowest direction bit and keeps the others; for example, a current
        // flag of 2 becomes 3.
        slideDirectionFlag |= 1;
        mSlideMenu.setSlideDirection(slideDirectionFlag);
        mSlideMenu.setSlideMode(1);
        mSlideMenu.setInterpolator(SlideMenu.DEFAULT_INTERPOLATOR);
        initLeftMenu();
    }

    /**
     * 初始化左侧侧栏view
     */
    private void initLeftMenu() {
        // Collects the left panel, title and container views plus both row sets with their divider
        // views. setLeftMenuState and setListener dereference these fields.
        left_menu_rl = (RelativeLayout) (findViewById(R.id.left_menu_rl));
        main_title_left_bt = (Button) findViewById(R.id.main_title_left_bt);
        main_title_center_tv = (TextView) findViewById(R.id.main_title_center_tv);
        calll_service_tv = (TextView) findViewById(R.id.calll_service_tv);
        fragment_container = findViewById(R.id.fragment_container);


        left_login_portrait_img = (ImageView) findViewById(R.id.login_portrait);
        left_login_portrait_name = (TextView) findViewById(R.id.login_portrait_name);

        left_title_menu_ll_unlongin = (LinearLayout) findViewById(R.id.left_title_menu_ll_unlongin);
        unlongin_rl_1 = (RelativeLayout) findViewById(R.id.unlongin_rl_1);
        unlongin_rl_2 = (RelativeLayout) findViewById(R.id.unlongin_rl_2);
        unlongin_rl_3 = (RelativeLayout) findViewById(R.id.unlongin_rl_3);
        unlongin_rl_4 = (RelativeLayout) findViewById(R.id.unlongin_rl_4);
        unlongin_rl_view_1 = findViewById(R.id.unlongin_rl_view_1);
        unlongin_rl_view_2 = findViewById(R.id.unlongin_rl_view_2);
        unlongin_rl_view_3 = findViewById(R.id.unlongin_rl_view_3);
        unlongin_rl_view_4 = findViewById(R.id.unlongin_rl_view_4);

        left_title_menu_ll_longining = (LinearLayout) findViewById(R.id.left_title_menu_ll_longining);
        longining_rl_1 = (RelativeLayout) findViewById(R.id.longining_rl_1);
        longining_rl_2 = (RelativeLayout) findViewById(R.id.longining_rl_2);
        longining_rl_3 = (RelativeLayout) findViewById(R.id.longining_rl_3);
        longining_rl_4 = (RelativeLayout) findViewById(R.id.longining_rl_4);
        longining_rl_5 = (RelativeLayout) findViewById(R.id.longining_rl_5);
        longining_rl_6 = (RelativeLayout) findViewById(R.id.longining_rl_6);
        longining_rl_view_1 = findViewById(R.id.longining_rl_view_1);
        longining_rl_view_2 = findViewById(R.id.longining_rl_view_2);
        longining_rl_view_3 = findViewById(R.id.longining_rl_view_3);
        longining_rl_view_4 = findViewById(R.id.longining_rl_view_4);
        longining_rl_view_5 = findViewById(R.id.longining_rl_view_5);
        longining_rl_view_6 = findViewById(R.id.longining_rl_view_6);
    }

    /**
     * Starts SubActivity with the target page name inside a nested bundle under
     * "targetPageBundle". The caller's bundle, when given, is merged into the intent's top-level
     * extras. This activity is handed to SubActivity through its static setter before the start.
     */
    public void gotoSubActivity(String targetPage, Bundle bundle) {
        Intent intent = new Intent(this, SubActivity.class);
        SubActivity.setHomeActivity(this);
        Bundle targetPageBundle = new Bundle();
        targetPageBundle.putString("targetPage", targetPage);
        intent.putExtra("targetPageBundle", targetPageBundle);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    //清除登录信息 跳转登录页
    public void toLogin() {
        // Clears the stored token, gesture password, current user and third-account flag before
        // the UI changes. setListener then attaches rows for the new state, and the login row is
        // clicked.
        PreferencesUtils.putString(this, AppConstants.token, null);
        PreferencesUtils.putString(this, AppConstants.gesture_psd, null);
        RenteRioApp.getInstance().setUser(null);
        PreferencesUtils.putBoolean(mContext, AppConstants.openthirdAccount, false);
        setListener();
        unlongin_rl_1.performClick();
    }

    //登录成功后 跳转首页
    public static void toHome() {
        EventBus.getDefault().post(new EventMessage(To_Home_requestcode, "toHome", null));
    }

    private void initViews() {
        initTitle();
    }

    /**
     * Handles image picks. Request code 101 resolves a gallery URI to a file path; 102 takes the
     * camera result URI or, when the result has none, falls back to ImageUtils.photoUri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode > 0) {
            Bundle bundle = new Bundle();
            Uri uri = null;
            if (requestCode == 101) {
                if (data != null) {
                    uri = data.getData();
                    // 相册图片
                    String upLoadFilePath = FileUtils.getImagePathFromUri(this, uri);
                    bundle.clear();
                    bundle.putString("path", upLoadFilePath);
                }
            } else if (requestCode == 102) {
                // 照相机图片
                bundle.clear();
                // When the result intent holds no URI, the URI kept in ImageUtils.photoUri is used
                // instead.
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                }
                if (uri == null) {
                    if (ImageUtils.photoUri != null) {
                        uri = ImageUtils.photoUri;
                    }
                }
                String upLoadFilePath = FileUtils.getRealPathFromURI(this, uri);
                bundle.putString("path", upLoadFilePath);
            }
            int current_page_take_pic = Constants.current_page_take_pic;
        }
    }

    /**
     * Back with fragments on the back stack pops one on key-down and consumes both key-down and
     * key-up. With an empty back stack, only the first key-down (repeat count 0) reaches exitApp;
     * key-up and repeats go to the default handling. Menu key-down toggles the slide menu, and
     * every other event, including menu key-up, goes to the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            // In this class only changeFragment, with isAddToBackStackAndShowBack true, adds back
            // stack entries; the hide and show paths add none.
            if (mainFragmentManager.getBackStackEntryCount() > 0) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    mainFragmentManager.popBackStack();
                }
            } else {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    exitApp();
                } else {
                    result = super.dispatchKeyEvent(event);
                }
            }

        } else if ((event.getKeyCode() == KeyEvent.KEYCODE_MENU)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (mSlideMenu.isOpen()) {
                mSlideMenu.close(true); // 关闭侧滑菜单
            } else {
                mSlideMenu.open(false, true);
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    /**
     * 点击返回键
     */
    @Override
    public void onBackPressed() {
        // Pops the back stack at once if it has entries; otherwise the activity handles back as
        // usual.
        if (mainFragmentManager.getBackStackEntryCount() > 0) {
            mainFragmentManager.popBackStackImmediate();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Example: a back press at 10000 ms shows the hint and stores 10000. Another at 11500 ms is
     * 1500 ms later, not above 2000, so the app exits; one at 12500 ms would show the hint again.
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

    /**
     * Commits the caller's transaction, so hides queued by hideFragments go out together with the
     * show. commitAllowingStateLoss lets the commit happen even after the activity state is saved,
     * at the cost that the change may be lost on restore. The slide menu is closed afterwards.
     */
    public void showFragment(Fragment targetFragment, Bundle bundle, FragmentTransaction ft) {
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (bundle != null) {
            targetFragment.setArguments(bundle);
        }
        ft.show(targetFragment);
        ft.commitAllowingStateLoss();
        getSlideMenu().close(true);
    }

    /**
     * Works like showFragment but adds the fragment into fragment_container. Each call adds a new
     * fragment, so callers use it only on a newly created page.
     */
    public void addFragment(Fragment targetFragment, Bundle bundle, FragmentTransaction ft) {
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (bundle != null) {
            targetFragment.setArguments(bundle);
        }
        ft.add(R.id.fragment_container, targetFragment);
        ft.commitAllowingStateLoss();
        getSlideMenu().close(true);
    }

    /**
     * Queues a hide for every page field that is set. It never commits, so the caller's later add
     * or show commits everything together and only the target is left visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (loginPage != null) {
            transaction.hide(loginPage);
        }
        if (registerPage != null) {
            transaction.hide(registerPage);
        }
        if (homePage != null) {
            transaction.hide(homePage);
        }
        if (settingPage != null) {
            transaction.hide(settingPage);
        }
        if (accountPage != null) {
            transaction.hide(accountPage);
        }
        if (dealPlanPage != null) {
            transaction.hide(dealPlanPage);
        }
        if (dealDetailPage != null) {
            transaction.hide(dealDetailPage);
        }
        if (dealRecordPage != null) {
            transaction.hide(dealRecordPage);
        }
    }

    @TargetApi(13)
    public void changeFragment(Fragment targetFragment, Bundle bundle, boolean isAddToBackStackAndShowBack) {
        FragmentTransaction ft = mainFragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
                R.anim.push_right_in, R.anim.push_right_out);
        if (bundle != null) {
            targetFragment.setArguments(bundle);
        }
        ft.replace(R.id.fragment_container, targetFragment);
        if (isAddToBackStackAndShowBack) {
            ft.addToBackStack(null);
        }
        ft.commitAllowingStateLoss();
        getSlideMenu().close(true);
    }

    /**
     * 设置左侧title状态
     */
    public void setLeftMenuState(int selectIndex) {
        String token = RenteRioApp.getInstance().getUser_2().getToken();
        if (StringUtils.isEmpty(token)) {
            left_title_menu_ll_longining.setVisibility(View.GONE);
            left_title_menu_ll_unlongin.setVisibility(View.VISIBLE);

            unlongin_rl_1.setBackgroundColor(getResources().getColor(R.color.transparent));
            unlongin_rl_2.setBackgroundColor(getResources().getColor(R.color.transparent));
            unlongin_rl_3.setBackgroundColor(getResources().getColor(R.color.transparent));
            unlongin_rl_4.setBackgroundColor(getResources().getColor(R.color.transparent));

            unlongin_rl_view_1.setBackgroundColor(getResources().getColor(R.color.transparent));
            unlongin_rl_view_2.setBackgroundColor(getResources().getColor(R.color.transparent));
            unlongin_rl_view_3.setBackgroundColor(getResources().getColor(R.color.transparent));
            unlongin_rl_view_4.setBackgroundColor(getResources().getColor(R.color.transparent));

            switch (selectIndex) {
                case 1://登录
                    // On the login page the right title text becomes a shortcut that clicks the
                    // register row.
                    main_title_right_tv.setText("注册");
                    main_title_right_tv.setVisibility(View.VISIBLE);
                    main_title_right_tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            unlongin_rl_2.performClick();
                        }
                    });
                    unlongin_rl_1.
                            setBackgroundColor(getResources().getColor(R.color.left_menu_item_select_color));
                    unlongin_rl_view_1.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
                case 2://注册
                    main_title_right_tv.setVisibility(View.GONE);
                    unlongin_rl_2.
                            setBackgroundColor(getResources().getColor(R.color.left_menu_item_select_color));
                    unlongin_rl_view_2.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
                case 3://首页
                    // Selecting home in either row set calls initLimit on homePage whenever it
                    // exists.
                    if (homePage != null) {
                        homePage.initLimit();
                    }
                    main_title_right_tv.setVisibility(View.GONE);
                    unlongin_rl_3.
                            setBackgroundColor(getResources().getColor(R.color.left_menu_item_select_color));
                    unlongin_rl_view_3.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
                case 4://设置
                    // Clears any background image left on the right title view, such as the
                    // plan-page icon.
                    main_title_right_tv.setBackgroundResource(0);
                    if (StringUtils.isEmpty(RenteRioApp.getInstance().getUser_2().getToken())) {
                        main_title_right_tv.setVisibility(View.GONE);
                    } else {
                        main_title_right_tv.setText("注销");
                    }
                    // Removes the register shortcut or logout listener left by another page.
                    main_title_right_tv.setOnClickListener(null);
                    unlongin_rl_4.
                            setBackgroundColor(getResources().getColor(R.color.left_menu_item_select_color));
                    unlongin_rl_view_4.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
            }
        } else {
            left_title_menu_ll_longining.setVisibility(View.VISIBLE);
            left_title_menu_ll_unlongin.setVisibility(View.GONE);
            longining_rl_1.
                    setBackgroundColor(getResources().getColor(R.color.transparent));
            longining_rl_2.
                    setBackgroundColor(getResources().getColor(R.color.transparent));
            longining_rl_3.
                    setBackgroundColor(getResources().getColor(R.color.transparent));
            longining_rl_4.
                    setBackgroundColor(getResources().getColor(R.color.transparent));
            longining_rl_5.
                    setBackgroundColor(getResources().getColor(R.color.transparent));
            longining_rl_6.
                    setBackgroundColor(getResources().getColor(R.color.transparent));

            longining_rl_view_1.setBackgroundColor(getResources().getColor(R.color.transparent));
            longining_rl_view_2.setBackgroundColor(getResources().getColor(R.color.transparent));
            longining_rl_view_3.setBackgroundColor(getResources().getColor(R.color.transparent));
            longining_rl_view_4.setBackgroundColor(getResources().getColor(R.color.transparent));
            longining_rl_view_5.setBackgroundColor(getResources().getColor(R.color.transparent));
            longining_rl_view_6.setBackgroundColor(getResources().getColor(R.color.transparent));
            switch (selectIndex) {
                case 1://首页
                    main_title_right_tv.setVisibility(View.GONE);
                    if (homePage != null) {
                        homePage.initLimit();
                    }
                    longining_rl_1.
                            setBackgroundColor(getResources().getColor(R.color.left_menu_item_select_color));
                    longining_rl_view_1.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
                case 2://投资记录
                    main_title_right_tv.setVisibility(View.GONE);
                    longining_rl_2.
                            setBackgroundColor(getResources().getColor(R.color.left_menu_item_select_color));
                    longining_rl_view_2.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
                case 3://我的账号
                    main_title_right_tv.setVisibility(View.GONE);
                    longining_rl_3.
                            setBackgroundColor(getResources().getColor(R.color.left_menu_item_select_color));
                    longining_rl_view_3.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
                case 4://交易明细
                    main_title_right_tv.setVisibility(View.GONE);
                    longining_rl_4.
                            setBackgroundColor(getResources().getColor(R.color.left_menu_item_select_color));
                    longining_rl_view_4.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
                case 5://回款计划
                    main_title_right_tv.setBackgroundResource(R.drawable.weihuan_bt_icon);
                    main_title_right_tv.setVisibility(View.VISIBLE);
                    main_title_right_tv.setText("");
                    // dealPlanPage is still null on the first visit, because onClick calls
                    // setLeftMenuState before creating the page, so the reset to "no" applies only
                    // on later visits.
                    if (dealPlanPage != null) {
                        dealPlanPage.setType("no");
                    }
                    // Each click flips the type: "yes" becomes "no" with the weihuan icon,
                    // anything else becomes "yes" with the yihuan icon. A loading dialog is shown,
                    // the page number is reset to 1, and page "1" of size AppConstants.PSIZE is
                    // requested with the page's own refresh request code so the reply reaches
                    // DealPlanPage.
                    main_title_right_tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String type;
                            if (dealPlanPage.getType().equals("yes")) {
                                type = "no";
                                PromptManager.showLoadDataDialog(HomeActivity.this, "正在获取未还计划");
                                main_title_right_tv.setBackgroundResource(R.drawable.weihuan_bt_icon);
                            } else {
                                PromptManager.showLoadDataDialog(HomeActivity.this, "正在获取已还计划");
                                type = "yes";
                                main_title_right_tv.setBackgroundResource(R.drawable.yihuan_bt_icon);
                            }
                            dealPlanPage.setType(type);
                            dealPlanPage.setpNum(1);
                            UserEngine userEngine = new UserEngine(HomeActivity.this);
                            userEngine.getUserRepaymentlist(dealPlanPage.getRefresh_requestCode(),
                                    RenteRioApp.getInstance().getUser_2().getToken(), String.valueOf(1), AppConstants.PSIZE, type);
                        }
                    });
                    longining_rl_5.
                            setBackgroundColor(getResources().getColor(R.color.left_menu_item_select_color));
                    longining_rl_view_5.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
                case 6://设置
                    // Clears a plan-page icon left on the right title view before it shows text.
                    main_title_right_tv.setBackgroundResource(0);
                    if (StringUtils.isEmpty(RenteRioApp.getInstance().getUser_2().getToken())) {
                        main_title_right_tv.setVisibility(View.GONE);
                    } else {
                        main_title_right_tv.setText("注销");
                        main_title_right_tv.setVisibility(View.VISIBLE);
                        // The anonymous listener keeps the dialog in its own field so both dialog
                        // buttons can dismiss it.
                        main_title_right_tv.setOnClickListener(new OnClickListener() {
                            private AlertDialog alertDialog;

                            @Override
                            public void onClick(View view) {
                                alertDialog = PromptManager.showCustomDialog(
                                        HomeActivity.this,
                                        "温馨提示",
                                        "确认注销吗？",
                                        "取消",
                                        "确认",
                                        new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (alertDialog != null) {
                                                    alertDialog.dismiss();
                                                }
                                            }
                                        },
                                        new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Confirm clears the same stored login data as
                                                // toLogin, blanks the login page's input fields when
                                                // they exist, and resets the name label. It then
                                                // posts the logout event, whose handler switches the
                                                // menu to the logged-out rows and opens the login
                                                // page.
                                                PreferencesUtils.putString(HomeActivity.this,
                                                        AppConstants.token, null);
                                                PreferencesUtils.putString(HomeActivity.this,
                                                        AppConstants.gesture_psd, null);
                                                RenteRioApp.getInstance().setUser(null);
                                                PreferencesUtils.putBoolean(mContext,
                                                        AppConstants.openthirdAccount, false);

                                                if (loginPage != null
                                                        && loginPage.login_mobile_et != null) {
                                                    loginPage.login_mobile_et.setText("");
                                                }
                                                if (loginPage != null
                                                        && loginPage.login_psd_et != null) {
                                                    loginPage.login_psd_et.setText("");
                                                }
                                                if (left_login_portrait_name != null) {
                                                    left_login_portrait_name.setText("两只老虎");
                                                }

                                                EventBus.getDefault().post(new EventMessage(detail_logout_requestcode, "detail_logout_requestcode", null));

                                                if (alertDialog != null) {
                                                    alertDialog.dismiss();
                                                }
                                            }
                                        });
                                // Shown only when the helper returned a dialog that is not already
                                // on screen.
                                if (alertDialog != null && !alertDialog.isShowing()) {
                                    alertDialog.show();
                                }
                            }
                        });
                    }
                    longining_rl_6.
                            setBackgroundColor(getResources().getColor(R.color.left_menu_item_select_color));
                    longining_rl_view_6.setBackgroundColor(getResources().getColor(R.color.orange));
                    break;
            }
        }
        // The container is laid out and redrawn after the menu state changes, and setListener then
        // attaches this activity to the row set shown for the current token.
        fragment_container.requestLayout();
        fragment_container.invalidate();
        setListener();
    }
}
