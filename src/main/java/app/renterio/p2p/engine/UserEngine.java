/*
 * Sends the app's account requests: registration, password reset and change, phone binding, login,
 * asset and paged investment, trade and repayment lists, bank cards, ticket lookups, and cash-out,
 * recharge, invest, card-binding and payment-opening URLs. Each public method builds RequestParams
 * and calls AppConstants.HOST plus a path through the loopj client (getUserAsset only for a
 * non-empty token). It reports asynchronously by posting an EventMessage with the caller's
 * requestCode, AppConstants.UserEngine and a Bundle holding a "success" flag. Replies are fastjson
 * objects whose "code" is 100 on success, and most methods answer 403 with a dialog leading to
 * login. Login, registration and asset loading also update RenteRioApp and preferences.
 */
package app.renterio.p2p.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import app.renterio.p2p.activity.HomeActivity;
import app.renterio.p2p.activity.SubActivity;
import app.renterio.p2p.activity.subpage.LoginSubPage;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.application.RenteRioApp;
import app.renterio.p2p.bean.Customer;
import app.renterio.p2p.bean.Invest;
import app.renterio.p2p.bean.JXTicket;
import app.renterio.p2p.bean.PageInfo;
import app.renterio.p2p.bean.Repayment;
import app.renterio.p2p.bean.Trade;
import app.renterio.p2p.bean.User;
import app.renterio.p2p.bean.UserAsset;
import app.renterio.p2p.bean.UserBank;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.loopj.android.http.AsyncHttpClient;
import com.net.AsyncHttpClientHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renterio.and.util.DigestUtils;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * No method returns a result; every outcome travels through EventBus. A fresh Bundle is created
 * inside each call and captured by that call's callbacks, so overlapping requests never write into
 * the same result bundle. The only state that calls share is the activity and the alertDialog
 * field.
 */
public class UserEngine {

    private String TAG = "TemplateEngine";
    /**
     * The activity is passed to the HTTP client, to every toast and dialog, and to every
     * SharedPreferences read or write. Its runtime type is checked with instanceof to decide how a
     * 403 reaches the login screen. Callbacks keep using it after the request returns, so it is
     * also the activity that shows their results.
     */
    private Activity mContext;
    /**
     * This holds the last dialog created by a 403 branch, and every method writes this same field.
     * Each click listener reads the field when the button is pressed rather than keeping its own
     * dialog, so it dismisses whichever dialog was stored most recently.
     */
    private AlertDialog alertDialog;

    /**
     * This only stores the activity; nothing is sent until a public method is called.
     */
    public UserEngine(Activity context) {
        this.mContext = context;
    }

    //用户注册
    public void regist(final int requestCode, String mobile, String userName, String verifycode, String password, String surepwd) {
        // Registration posts the form to /app/regist together with a chkValue digest. On code 100
        // it signs the user in by storing the returned User and its token. Network errors,
        // unparsable replies and server error codes each still post one UserEngine event carrying
        // "success" false. Only the non-100 branch with a parsed reply also adds an empty User
        // under "user".
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        final RequestParams requestParams = new RequestParams();
        // The server receives these five names. The same names and values feed the digest below,
        // so renaming a field means changing it here, in split and in k_v together.
        requestParams.put("mobile", mobile);
        requestParams.put("userName", userName);
        requestParams.put("verifycode", verifycode);
        requestParams.put("password", password);
        requestParams.put("surepwd", surepwd);

        // These are the digest keys. Arrays.sort puts Strings in natural order by char code, which
        // gives mobile, password, surepwd, userName, verifycode. Uppercase letters sort before
        // lowercase ones, so a new key starting with a capital letter would go first and shift
        // every later value.
        String[] split = new String[]{"mobile", "userName", "verifycode", "password", "surepwd"};
        //key=>value
        Arrays.sort(split);  // 对数组进行排序
        // This maps each key to its value so the loop below can read the values in the sorted key
        // order instead of insertion order.
        HashMap<String, String> k_v = new HashMap<String, String>();
        k_v.put("mobile", mobile);
        k_v.put("userName", userName);
        k_v.put("verifycode", verifycode);
        k_v.put("password", password);
        k_v.put("surepwd", surepwd);
        // The loop builds v1+S+v2+S+...+v5+S, where S is AppConstants.tigerapp and follows every
        // value, the last one included. For example, mobile "m1", password "p1", surepwd "p1",
        // userName "bob" and verifycode "1234" give m1 S p1 S p1 S bob S 1234 S, with no spaces. A
        // null value is appended as the text "null".
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : split) {
            stringBuilder.append(k_v.get(s)).append(AppConstants.tigerapp);
        }
        // The digest is sent next to the plain fields. Changing any value, the key set, the sort
        // order or the suffix changes this string, so those must match whatever produced the
        // expected value.
        requestParams.put("chkValue", DigestUtils.md5(stringBuilder.toString()));

        LogUtil.info("regist-->" + mobile);

        // The loopj handler calls onSuccess with the response body as a String and onFailure with
        // the error and the body. Neither return value is used; both report back only by posting
        // to EventBus.
        client.post(mContext, AppConstants.HOST + "/app/regist", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    // getIntValue yields 0 when "code" is missing. A reply without a code
                    // therefore falls into the else branch and toasts the server msg, which may
                    // itself be null.
                    JSONObject jsonObject = JSON.parseObject(content);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    // On 100 the session is replaced before the event goes out. RenteRioApp holds
                    // the new User and preferences hold its token, so subscribers reacting to the
                    // event already see the logged-in state.
                    if (code == 100) {
                        User user = JSON.parseObject(jsonObject.getString("data"), User.class);
                        RenteRioApp.getInstance().setUser(user);
                        PreferencesUtils.putString(mContext, AppConstants.token, user.getToken());
                        // The bundle carries the parsed User under "user" and sets "success" to
                        // true.
                        bundle.putSerializable("user", user);
                        bundle.putBoolean("success", true);
                        // This is the one event for the success case. The caller's requestCode
                        // comes back unchanged next to AppConstants.UserEngine.
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    } else {
                        // Known codes replace msg with fixed text: 101 wrong verification code,
                        // 201 check failed, 202 phone already registered, 203 user name taken, 204
                        // wrong password, 205 phone or user name malformed, 500 system error.
                        // Every other code shows msg as received. For example, code 203 toasts the
                        // user-name-taken text instead of msg.
                        String words = msg;
                        if (code == 101) {
                            words = "验证码不正确";
                        } else if (code == 201) {
                            words = "校验失败";
                        } else if (code == 202) {
                            words = "手机号已存在";
                        } else if (code == 203) {
                            words = "用户名已存在";
                        } else if (code == 204) {
                            words = "密码错误";
                        } else if (code == 205) {
                            words = "手机或用户名不符合规范";
                        } else if (code == 500) {
                            words = "系统异常";
                        }
                        PromptManager.showCustomToast(mContext, words);
                        // The blank User keeps the "user" key present on a rejected registration,
                        // so subscribers reading it get an object rather than null.
                        bundle.putSerializable("user", new User());
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    }
                } catch (Exception e) {
                    // This catch covers unparsable JSON and a missing or malformed data field. It
                    // toasts the returned-data error text and posts failure without a "user"
                    // entry.
                    LogUtil.info("" + e.getMessage());
                    PromptManager.showToast(mContext, "服务器返回数据异常");
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A connection or HTTP error toasts the connection-error text and posts failure.
                // The bundle holds only the "success" flag.
                super.onFailure(error, content);
                PromptManager.showToast(mContext, "服务器连接异常");
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
            }
        });
    }


    //忘记密码
    public void forgetPwd(final int requestCode, String mobile, String vcode, String npwd, String spwd) {
        // The password is reset through /app/forgetPwd with the verification code and two copies
        // of the new password. No digest is sent. On success the returned User goes only into the
        // bundle; RenteRioApp and the stored token are left as they were.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        final RequestParams requestParams = new RequestParams();
        // The mobile argument travels under the key "phone", not "mobile" as in registration.
        requestParams.put("phone", mobile);
        requestParams.put("vcode", vcode);
        requestParams.put("npwd", npwd);
        requestParams.put("spwd", spwd);
        // Only the phone number is logged, not the code or passwords.
        LogUtil.info("forgetPwd-->" + mobile);
        client.post(mContext, AppConstants.HOST + "/app/forgetPwd", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    // The success flag is set before the User is added; both are in the bundle
                    // before the post, so the order has no effect on subscribers.
                    if (code == 100) {
                        User user = JSON.parseObject(jsonObject.getString("data"), User.class);
                        bundle.putBoolean("success", true);
                        bundle.putSerializable("user", user);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    } else {
                        // Codes 201 (verification code expired or wrong), 204 (new password
                        // invalid), 403 (user does not exist) and 500 (system error) get fixed
                        // text; other codes show msg. Here 403 becomes a toast, not the
                        // session-expired dialog that the token-based methods use.
                        String words = msg;
                        if (code == 201) {
                            words = "验证码失效or不正确";
                        } else if (code == 204) {
                            words = "新密码不正确";
                        } else if (code == 403) {
                            words = "用户不存在";
                        } else if (code == 500) {
                            words = "系统异常";
                        }
                        PromptManager.showCustomToast(mContext, words);
                        bundle.putSerializable("user", new User());
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    }
                } catch (Exception e) {
                    LogUtil.info("" + e.getMessage());
                    // Parse errors toast the returned-data error text and post failure, as in
                    // registration.
                    PromptManager.showToast(mContext, "服务器返回数据异常");
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A connection failure is reported with the connection-error toast plus a failure
                // event.
                PromptManager.showToast(mContext, "服务器连接异常");
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
            }
        });
    }


    //绑定手机号
    public void bindingMobile(final int requestCode, String phone, String password, String verifycode, String token) {
        // A phone number and password are bound to the account behind token via /app/bindMob. The
        // returned User is passed in the bundle but not stored in RenteRioApp or preferences.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        final RequestParams requestParams = new RequestParams();
        requestParams.put("phone", phone);
        requestParams.put("password", password);
        requestParams.put("verifycode", verifycode);
        requestParams.put("token", token);
        LogUtil.info("bindingMobile-->" + phone);
        client.post(mContext, AppConstants.HOST + "/app/bindMob", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 100) {
                        User user = JSON.parseObject(jsonObject.getString("data"), User.class);
                        bundle.putSerializable("user", user);
                        bundle.putBoolean("success", true);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    } else {
                        // words starts empty rather than as msg. Only the final else falls back to
                        // msg, so the 403 branch leaves it empty.
                        String words = "";
                        if (code == 101) {
                            words = "验证码不正确";
                        } else if (code == 403) {
                            // On session expiry this listener does more than the other 403
                            // handlers in this class. When the button is clicked it clears the
                            // stored token, gesture password, app user and third-account flag, and
                            // only then opens the login screen.
                            alertDialog = PromptManager.showSimpleCustomDialog(mContext, "提示", "登录失效,请重新登录", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PreferencesUtils.putString(mContext, AppConstants.token, null);
                                    PreferencesUtils.putString(mContext, AppConstants.gesture_psd, null);
                                    RenteRioApp.getInstance().setUser(null);
                                    PreferencesUtils.putBoolean(mContext, AppConstants.openthirdAccount, false);
                                    // The navigation depends on the host activity. HomeActivity
                                    // uses its own toLogin, and SubActivity swaps in a
                                    // LoginSubPage titled with the login text. Any other activity
                                    // type gets no navigation, only the dismissal.
                                    if (mContext instanceof HomeActivity) {
                                        HomeActivity activity = (HomeActivity) mContext;
                                        activity.toLogin();
                                    } else if (mContext instanceof SubActivity) {
                                        SubActivity subActivity = (SubActivity) mContext;
                                        // This local bundle shadows the outer result bundle and
                                        // only carries the title for the login page. The result
                                        // bundle is not touched here.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "登录");
                                        subActivity.changeSubFragment(new LoginSubPage(), bundle, true);
                                    }
                                    // The shared field is read when the button is clicked, so by
                                    // then it may hold a dialog created by a later 403 from the
                                    // same engine.
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                    }
                                }
                            });
                            // The dialog is shown only if PromptManager returned one.
                            if (alertDialog != null) {
                                alertDialog.show();
                            }
                        } else if (code == 201) {
                            // The remaining codes repeat registration's mapping, and unknown codes
                            // fall back to msg.
                            words = "校验失败";
                        } else if (code == 202) {
                            words = "手机号已存在";
                        } else if (code == 203) {
                            words = "用户名已存在";
                        } else if (code == 204) {
                            words = "密码错误";
                        } else if (code == 205) {
                            words = "手机或用户名不符合规范";
                        } else if (code == 500) {
                            words = "系统异常";
                        } else {
                            words = msg;
                        }
                        // This runs for every non-100 code, 403 included, where the toast gets the
                        // still-empty text and a failure event is posted alongside the dialog.
                        PromptManager.showCustomToast(mContext, words);
                        bundle.putSerializable("user", new User());
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    }
                } catch (Exception e) {
                    LogUtil.info("" + e.getMessage());
                    // The parse-error path matches registration: a data-error toast and a failure
                    // event with no "user".
                    PromptManager.showToast(mContext, "服务器返回数据异常");
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                PromptManager.showToast(mContext, "服务器连接异常");
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
            }
        });
    }

    /***
     * 登录
     */
    public void login(final int requestCode, String loginKey, String password, String verifycode) {
        // loginKey and password are posted to /app/login. On success the drawer header in
        // HomeActivity is refreshed, the third-account state is recorded, and the User and token
        // are stored. Every non-100 code, 500 included, shows the same fixed dialog.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        final RequestParams requestParams = new RequestParams();
        requestParams.put("loginKey", loginKey);
        requestParams.put("password", password);
        LogUtil.info("login-->" + loginKey);
        client.post(mContext, AppConstants.HOST + "/app/login", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 100) {
                        User user = JSON.parseObject(jsonObject.getString("data"), User.class);
                        bundle.putSerializable("user", user);
                        bundle.putBoolean("success", true);

                        // HomeActivity exposes these drawer views as static fields, and the null
                        // checks let login proceed when they are not set. The display name prefers
                        // name and falls back to userName only when name is empty.
                        if (HomeActivity.left_login_portrait_name != null) {
                            String name = user.getName();
                            String username = user.getUserName();
                            if (!StringUtils.isEmpty(name)) {
                                HomeActivity.left_login_portrait_name.setText(String.valueOf(name));
                            } else {
                                HomeActivity.left_login_portrait_name.setText(String.valueOf(username));
                            }
                        }

                        // The avatar is treated as a path appended to AppConstants.HOST; for
                        // example, "/upload/a.png" loads HOST + "/upload/a.png". Nothing is loaded
                        // when the avatar is empty or the image view is null.
                        if (!StringUtils.isEmpty(user.getAvatar()) && HomeActivity.left_login_portrait_img != null) {
                            ImageLoader.getInstance().displayImage(AppConstants.HOST + user.getAvatar(), HomeActivity.left_login_portrait_img, ImageLoaderManager.getDisplayImageOptions1());
                        }
                        // The third-party account name is copied into RenteRioApp.getUser_2(). The
                        // openthirdAccount preference becomes true exactly when that name is
                        // non-empty and false otherwise, including when it is null.
                        String thirdAccount = user.getThirdAccountName();
                        RenteRioApp.getInstance().getUser_2().setThirdAccountName(thirdAccount);

                        if (StringUtils.isEmpty(thirdAccount)) {
                            PreferencesUtils.putBoolean(mContext, AppConstants.openthirdAccount, false);
                        } else {
                            PreferencesUtils.putBoolean(mContext, AppConstants.openthirdAccount, true);
                        }

                        // The session is stored after the UI updates and before the event, so
                        // subscribers already find the new user and token.
                        RenteRioApp.getInstance().setUser(user);
                        PreferencesUtils.putString(mContext, AppConstants.token, user.getToken());

                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    } else {
                        // The fixed text means wrong user name or password and replaces msg
                        // whatever the code is. Unlike the other methods, the dialog is created
                        // and shown explicitly here rather than as a toast.
                        String words = "用户名或密码不正确";
                        AlertDialog alertDialog = PromptManager.showSimpleDialog(mContext, "提示", words, "确定");
                        alertDialog.show();
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    }
                } catch (Exception e) {
                    LogUtil.info("" + e.getMessage());
                    // Parse errors, including a missing data field, toast the data-error text and
                    // post failure.
                    PromptManager.showToast(mContext, "服务器返回数据异常");
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network failure toasts the connection-error text and posts failure; no dialog
                // is opened.
                PromptManager.showToast(mContext, "服务器连接异常");
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
            }
        });
    }


    //修改登录密码
    public void modifyLoginPsd(final int requestCode, String pwd, String npwd, String spwd, final String token) {
        // The password is changed through /app/chgPwd with the old, new and confirmation values
        // plus the token. A blocking loading dialog with the requesting text opens before the
        // request and is closed at the start of both callbacks.
        final Bundle bundle = new Bundle();
        PromptManager.showLoadDataDialog(mContext, "正在请求");
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        final RequestParams requestParams = new RequestParams();
        requestParams.put("pwd", pwd);
        requestParams.put("npwd", npwd);
        requestParams.put("spwd", spwd);
        requestParams.put("token", token);
        LogUtil.info("modifyLoginPsd-->");
        client.post(mContext, AppConstants.HOST + "/app/chgPwd", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // The dialog is closed before parsing, so an exception inside the try cannot leave
                // it open.
                PromptManager.closeLoadDataDialog();
                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    // On success the returned User goes into the bundle only; the stored token is
                    // not replaced.
                    if (code == 100) {
                        User user = JSON.parseObject(jsonObject.getString("data"), User.class);
                        bundle.putSerializable("user", user);
                        bundle.putBoolean("success", true);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    } else if (code == 403) {
                        // For 403 the listener only navigates to login and leaves stored
                        // credentials alone, unlike bindingMobile. No event is posted in this
                        // branch, so a subscriber waiting on requestCode receives nothing for it.
                        alertDialog = PromptManager.showSimpleCustomDialog(mContext, "提示", "登录失效,请重新登录", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mContext instanceof HomeActivity) {
                                    HomeActivity activity = (HomeActivity) mContext;
                                    activity.toLogin();
                                } else if (mContext instanceof SubActivity) {
                                    SubActivity subActivity = (SubActivity) mContext;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "登录");
                                    subActivity.changeSubFragment(new LoginSubPage(), bundle, true);
                                }
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                        if (alertDialog != null) {
                            alertDialog.show();
                        }
                    } else {
                        // words is msg when present, otherwise the fixed change-failed text. For
                        // example, code 500 with an empty msg shows the change-failed text.
                        String words;

                        if (StringUtils.isEmpty(msg)) {
                            words = "修改失败";
                        } else {
                            words = msg;
                        }
                        // The result of showSimpleDialog is not kept here, so any later dismissal
                        // is up to PromptManager.
                        PromptManager.showSimpleDialog(mContext, "提示", words, "我知道了");
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    }
                } catch (Exception e) {
                    // Parse errors post failure silently, with no toast, because the loading
                    // dialog was already closed above.
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The loading dialog is closed here too, and the failure event carries only the
                // flag.
                PromptManager.closeLoadDataDialog();
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
            }
        });
    }

    /**
     * 获取个人资产信息
     */
    public void getUserAsset(final int requestCode, final String token) {
        // The account summary is loaded from /app/asset, but only when token is non-empty;
        // otherwise nothing is sent and no event is posted. Success puts "userAsset" and
        // "customer" in the bundle and copies profile and balance fields into
        // RenteRioApp.getUser_2().
        if (!StringUtils.isEmpty(token)) {
            final Bundle bundle = new Bundle();
            AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
            final RequestParams requestParams = new RequestParams();
            requestParams.put("token", token);

            LogUtil.info("login-->" + requestParams.toString());
            client.get(mContext, AppConstants.HOST + "/app/asset", requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    try {
                        JSONObject jsonObject = JSON.parseObject(content);
                        int code = jsonObject.getIntValue("code");
                        String msg = jsonObject.getString("msg");
                        if (code == 100) {
                            // data holds two nested objects, asset and customer, which are read as
                            // strings and parsed into separate beans.
                            JSONObject data = jsonObject.getJSONObject("data");
                            UserAsset userAsset = JSON.parseObject(data.getString("asset"), UserAsset.class);
                            bundle.putSerializable("userAsset", userAsset);

                            Customer customer = JSON.parseObject(data.getString("customer"), Customer.class);
                            bundle.putSerializable("customer", customer);
                            bundle.putBoolean("success", true);

                            // This is the same drawer refresh as login, driven by the Customer
                            // instead of the User, with name preferred over userName.
                            if (HomeActivity.left_login_portrait_name != null) {
                                String name = customer.getName();
                                String username = customer.getUserName();
                                if (!StringUtils.isEmpty(name)) {
                                    HomeActivity.left_login_portrait_name.setText(String.valueOf(name));
                                } else {
                                    HomeActivity.left_login_portrait_name.setText(String.valueOf(username));
                                }
                            }

                            if (!StringUtils.isEmpty(customer.getAvatar()) && HomeActivity.left_login_portrait_img != null) {
                                ImageLoader.getInstance().displayImage(AppConstants.HOST + customer.getAvatar(), HomeActivity.left_login_portrait_img, ImageLoaderManager.getDisplayImageOptions1());
                            }

                            // The third-party account state is refreshed from the customer with
                            // the same rule as login: true exactly when the name is non-empty.
                            String thirdAccount = customer.getThirdAccountName();
                            RenteRioApp.getInstance().getUser_2().setThirdAccountName(thirdAccount);

                            if (StringUtils.isEmpty(thirdAccount)) {
                                PreferencesUtils.putBoolean(mContext, AppConstants.openthirdAccount, false);
                            } else {
                                PreferencesUtils.putBoolean(mContext, AppConstants.openthirdAccount, true);
                            }

                            // These copies run after the drawer has been updated. If a field such
                            // as asset is absent and a call here throws, the catch posts failure
                            // while the drawer already shows the new name and avatar.
                            RenteRioApp.getInstance().getUser_2().setName(customer.getName());
                            RenteRioApp.getInstance().getUser_2().setUserName(customer.getUserName());
                            RenteRioApp.getInstance().getUser_2().setAvatar(customer.getAvatar());
                            RenteRioApp.getInstance().getUser_2().setAvaliable(userAsset.getAvaliable());
                            RenteRioApp.getInstance().getUser_2().setPhoneTime(customer.getPhoneTime());
                            RenteRioApp.getInstance().getUser_2().setEmailTime(customer.getEmailTime());

                            // The event goes out last, after both the app state and the preference
                            // are updated.
                            EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));

                        } else if (code == 403) {
                            //登录失效
                            alertDialog = PromptManager.showSimpleCustomDialog(mContext, "提示", "登录失效,请重新登录", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mContext instanceof HomeActivity) {
                                        HomeActivity activity = (HomeActivity) mContext;
                                        activity.toLogin();
                                    } else if (mContext instanceof SubActivity) {
                                        SubActivity subActivity = (SubActivity) mContext;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "登录");
                                        subActivity.changeSubFragment(new LoginSubPage(), bundle, true);
                                    }
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                    }
                                }
                            });
                            // In this branch only the dialog appears and no event is posted for
                            // the request.
                            if (alertDialog != null) {
                                alertDialog.show();
                            }
                        } else {
                            // Other codes toast msg, with 500 replaced by the system-error text,
                            // and then post failure.
                            String words = msg;
                            if (code == 500) {
                                words = "系统异常";
                            }
                            PromptManager.showCustomToast(mContext, words);
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                        }
                    } catch (Exception e) {
                        // Parse errors are only logged and reported as failure, with no toast.
                        LogUtil.info("" + e.getMessage());
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    // Connection errors post failure without any toast in this method.
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                }
            });
        }
    }


    //获取个人投资列表
    public void getUserInvestlist(final int requestCode, final String token, String pno, String psize) {
        // One page of the user's investments is fetched from /app/investlist. pno and psize are
        // sent as the strings given, along with the token.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        final RequestParams requestParams = new RequestParams();
        requestParams.put("token", token);
        requestParams.put("pno", pno);
        requestParams.put("psize", psize);

        LogUtil.info("getUserInvestlist-->" + requestParams.toString());

        client.get(mContext, AppConstants.HOST + "/app/investlist", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 100) {
                        // PageInfo is parsed from the whole data object, and the rows are then
                        // parsed separately from data.list into Invest beans. A missing data
                        // object throws on the second parse and ends in the catch.
                        PageInfo pageInfo = JSON.parseObject(jsonObject.getString("data"), PageInfo.class);
                        bundle.putSerializable("pageInfo", pageInfo);

                        List<Invest> investsList = JSON.parseArray(jsonObject.getJSONObject("data").getString("list"), Invest.class);
                        ArrayList<Invest> invests = new ArrayList<>();
                        // "invests" is put only when the page has rows. An empty page still posts
                        // success but without that key, so subscribers must allow for its absence.
                        if (!ListUtils.isEmpty(investsList)) {
                            invests.addAll(investsList);
                            bundle.putSerializable("invests", invests);
                        }
                        bundle.putBoolean("success", true);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    } else if (code == 403) {
                        //登录失效
                        alertDialog = PromptManager.showSimpleCustomDialog(mContext, "提示", "登录失效,请重新登录", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mContext instanceof HomeActivity) {
                                    HomeActivity activity = (HomeActivity) mContext;
                                    activity.toLogin();
                                } else if (mContext instanceof SubActivity) {
                                    SubActivity subActivity = (SubActivity) mContext;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "登录");
                                    subActivity.changeSubFragment(new LoginSubPage(), bundle, true);
                                }
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                        // As in the other token-based methods, 403 opens the dialog and posts no
                        // event.
                        if (alertDialog != null) {
                            alertDialog.show();
                        }
                    } else {
                        String words = msg;
                        if (code == 500) {
                            words = "系统异常";
                        }
                        PromptManager.showCustomToast(mContext, words);
                        // Failure bundles here carry an empty User under "user", like the account
                        // methods do.
                        bundle.putSerializable("user", new User());
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    }
                } catch (Exception e) {
                    LogUtil.info("" + e.getMessage());
                    // Parse errors post failure without a toast.
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
            }
        });
    }


    //获取个人交易列表
    public void getUserTradelist(final int requestCode, final String token, String pno, String psize) {
        // This is the same paged request as the investment list but against /app/trade, producing
        // Trade beans. The log label repeats the investment-list name.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        final RequestParams requestParams = new RequestParams();
        requestParams.put("token", token);
        requestParams.put("pno", pno);
        requestParams.put("psize", psize);

        LogUtil.info("getUserInvestlist-->" + requestParams.toString());

        client.get(mContext, AppConstants.HOST + "/app/trade", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");

                    if (code == 100) {
                        PageInfo pageInfo = JSON.parseObject(jsonObject.getString("data"), PageInfo.class);
                        bundle.putSerializable("pageInfo", pageInfo);

                        List<Trade> tradessList = JSON.parseArray(jsonObject.getJSONObject("data").getString("list"), Trade.class);
                        ArrayList<Trade> trades = new ArrayList<>();
                        // Unlike "invests", "trades" is always present on success: it is an empty
                        // ArrayList when the page has no rows. "success" is true either way.
                        if (!ListUtils.isEmpty(tradessList)) {
                            trades.addAll(tradessList);
                            bundle.putSerializable("trades", trades);
                            bundle.putBoolean("success", true);
                        } else {
                            bundle.putSerializable("trades", new ArrayList<Trade>());
                            bundle.putBoolean("success", true);
                        }
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    } else if (code == 403) {
                        //登录失效
                        alertDialog = PromptManager.showSimpleCustomDialog(mContext, "提示", "登录失效,请重新登录", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mContext instanceof HomeActivity) {
                                    HomeActivity activity = (HomeActivity) mContext;
                                    activity.toLogin();
                                } else if (mContext instanceof SubActivity) {
                                    SubActivity subActivity = (SubActivity) mContext;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "登录");
                                    subActivity.changeSubFragment(new LoginSubPage(), bundle, true);
                                }
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                        // No event is posted for 403; the dialog is the only response.
                        if (alertDialog != null) {
                            alertDialog.show();
                        }
                    } else {
                        String words = msg;
                        if (code == 500) {
                            words = "系统异常";
                        }
                        PromptManager.showCustomToast(mContext, words);
                        // Unlike the investment list, this failure bundle has no "user" entry.
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    }
                } catch (Exception e) {
                    LogUtil.info(e.getMessage() + "");
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
            }
        });
    }


    //获取待收列表/回款列表
    public void getUserRepaymentlist(final int requestCode, final String token, String pno, String psize, String type) {
        // Repayment rows are paged from /app/repayment. type is sent as given, next to the token
        // and the paging values, and rows are parsed into Repayment beans.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        final RequestParams requestParams = new RequestParams();
        requestParams.put("token", token);
        requestParams.put("pno", pno);
        requestParams.put("psize", psize);
        requestParams.put("type", type);

        LogUtil.info("getUserRepaymentlist-->" + requestParams.toString());

        client.get(mContext, AppConstants.HOST + "/app/repayment", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");

                    if (code == 100) {
                        PageInfo pageInfo = JSON.parseObject(jsonObject.getString("data"), PageInfo.class);
                        bundle.putSerializable("pageInfo", pageInfo);

                        List<Repayment> repaymentsList = JSON.parseArray(jsonObject.getJSONObject("data").getString("list"), Repayment.class);
                        ArrayList<Repayment> repayments = new ArrayList<>();
                        // As with "invests", "repayments" is left out for an empty page while
                        // "success" stays true.
                        if (!ListUtils.isEmpty(repaymentsList)) {
                            repayments.addAll(repaymentsList);
                            bundle.putSerializable("repayments", repayments);
                        }
                        bundle.putBoolean("success", true);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    } else {
                        // words starts empty so that 403, which only opens the dialog, skips the
                        // toast. The failure event below is still posted for every non-100 code,
                        // 403 included.
                        String words = "";
                        if (code == 403) {
                            alertDialog = PromptManager.showSimpleCustomDialog(mContext, "提示", "登录失效,请重新登录", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mContext instanceof HomeActivity) {
                                        HomeActivity activity = (HomeActivity) mContext;
                                        activity.toLogin();
                                    } else if (mContext instanceof SubActivity) {
                                        SubActivity subActivity = (SubActivity) mContext;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "登录");
                                        subActivity.changeSubFragment(new LoginSubPage(), bundle, true);
                                    }
                                    if (alertDialog != null) {
                                        alertDialog.dismiss();
                                    }
                                }
                            });
                            if (alertDialog != null) {
                                alertDialog.show();
                            }
                        } else if (code == 500) {
                            words = "系统异常";
                        } else {
                            words = msg;
                        }
                        if (!StringUtils.isEmpty(words)) {
                            PromptManager.showCustomToast(mContext, words);
                        }
                        bundle.putSerializable("user", new User());
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    }
                } catch (Exception e) {
                    LogUtil.info("" + e.getMessage());
                    // Parse errors post failure quietly.
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
            }
        });
    }


    //获取用户绑定的银行卡
    public void getUserBindIngBankCard(final int requestCode, String token) {
        // Bound bank cards are listed from /app/userBanks. Here data is a JSON array parsed
        // straight into UserBank beans, with no PageInfo.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        final RequestParams requestParams = new RequestParams();
        requestParams.put("token", token);

        LogUtil.info("getUserBindIngBankCard-->" + requestParams.toString());
        client.get(mContext, AppConstants.HOST + "/app/userBanks", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");

                    if (code == 100) {
                        List<UserBank> _banks = JSONObject.parseArray(jsonObject.getString("data"), UserBank.class);
                        ArrayList<UserBank> banks = new ArrayList<UserBank>();
                        if (code == 100) {
                            // "banks" is always put on success, as an empty list when nothing was
                            // parsed.
                            if (!ListUtils.isEmpty(_banks)) {
                                banks.addAll(_banks);
                            }
                            bundle.putBoolean("success", true);
                            bundle.putSerializable("banks", banks);
                            bundle.putBoolean("success", true);
                        } else {
                            bundle.putBoolean("success", false);
                        }
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    } else if (code == 403) {
                        //登录失效
                        alertDialog = PromptManager.showSimpleCustomDialog(mContext, "提示", "登录失效,请重新登录", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mContext instanceof HomeActivity) {
                                    HomeActivity activity = (HomeActivity) mContext;
                                    activity.toLogin();
                                } else if (mContext instanceof SubActivity) {
                                    SubActivity subActivity = (SubActivity) mContext;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "登录");
                                    subActivity.changeSubFragment(new LoginSubPage(), bundle, true);
                                }
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                        // For 403 the dialog appears and no event is posted.
                        if (alertDialog != null) {
                            alertDialog.show();
                        }
                    } else {
                        String words = msg;
                        if (code == 500) {
                            words = "系统异常";
                        }
                        // Other codes toast msg or the system-error text and post failure with an
                        // empty User.
                        PromptManager.showCustomToast(mContext, words);
                        bundle.putSerializable("user", new User());
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    }
                } catch (Exception e) {
                    LogUtil.info("" + e.getMessage());
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
            }
        });
    }


    //提现
    public void getUserCashUrl(final int requestCode, final String token, String amount, String bankid) {
        // A withdrawal is requested for amount and bankid from /app/cash with GET. On success the
        // data string is passed under "url".
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        final RequestParams requestParams = new RequestParams();
        requestParams.put("token", token);
        requestParams.put("amount", amount);
        requestParams.put("bankid", bankid);

        LogUtil.info("getUserCashUrl-->" + requestParams.toString());
        client.get(mContext, AppConstants.HOST + "/app/cash", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");

                    if (code == 100) {

                        String url = jsonObject.getString("data");
                        ArrayList<UserBank> banks = new ArrayList<UserBank>();
                        if (code == 100) {
                            // putSerializable accepts the String because String is Serializable;
                            // readers can fetch it with getSerializable or getString.
                            bundle.putSerializable("url", url);
                            bundle.putBoolean("success", true);
                        } else {
                            bundle.putBoolean("success", false);
                        }
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    } else if (code == 403) {
                        //登录失效
                        alertDialog = PromptManager.showSimpleCustomDialog(mContext, "提示", "登录失效,请重新登录", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mContext instanceof HomeActivity) {
                                    HomeActivity activity = (HomeActivity) mContext;
                                    activity.toLogin();
                                } else if (mContext instanceof SubActivity) {
                                    SubActivity subActivity = (SubActivity) mContext;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "登录");
                                    subActivity.changeSubFragment(new LoginSubPage(), bundle, true);
                                }
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                        // Session expiry here behaves like the other URL methods: a dialog, and no
                        // event.
                        if (alertDialog != null) {
                            alertDialog.show();
                        }
                    } else {
                        String words = msg;
                        if (code == 500) {
                            words = "系统异常";
                        }
                        PromptManager.showCustomToast(mContext, words);
                        bundle.putSerializable("user", new User());
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    }
                } catch (Exception e) {
                    LogUtil.info("" + e.getMessage());
                    // Parse errors post failure without a toast.
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
            }
        });
    }


    //绑定银行卡
    public void getBindBankCardUrl(final int requestCode, final String token) {
        // The card-binding URL is requested from /app/bindBankCard with only the token. The log
        // label repeats the withdrawal method's name.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        final RequestParams requestParams = new RequestParams();
        requestParams.put("token", token);

        LogUtil.info("getUserCashUrl-->" + requestParams.toString());
        client.get(mContext, AppConstants.HOST + "/app/bindBankCard", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");

                    if (code == 100) {

                        String url = jsonObject.getString("data");
                        if (code == 100) {
                            // On success the data string is stored under "url".
                            bundle.putSerializable("url", url);
                            bundle.putBoolean("success", true);
                        } else {
                            bundle.putBoolean("success", false);
                        }
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    } else if (code == 403) {
                        //登录失效
                        alertDialog = PromptManager.showSimpleCustomDialog(mContext, "提示", "登录失效,请重新登录", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mContext instanceof HomeActivity) {
                                    HomeActivity activity = (HomeActivity) mContext;
                                    activity.toLogin();
                                } else if (mContext instanceof SubActivity) {
                                    SubActivity subActivity = (SubActivity) mContext;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "登录");
                                    subActivity.changeSubFragment(new LoginSubPage(), bundle, true);
                                }
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                        // No event is posted for 403 in this method.
                        if (alertDialog != null) {
                            alertDialog.show();
                        }
                    } else {
                        String words = msg;
                        if (code == 500) {
                            words = "系统异常";
                        }
                        PromptManager.showCustomToast(mContext, words);
                        bundle.putSerializable("user", new User());
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    }
                } catch (Exception e) {
                    LogUtil.info("" + e.getMessage());
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
            }
        });
    }


    //充值
    public void getUserRechargeUrl(final int requestCode, String token, String amount, String bankNid) {
        // A recharge URL is requested for amount and bankNid from /app/recharge. Unlike the other
        // URL methods, it toasts on both parse errors and connection errors.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        final RequestParams requestParams = new RequestParams();
        requestParams.put("token", token);
        requestParams.put("amount", amount);
        requestParams.put("bankNid", bankNid);

        LogUtil.info("getUserRechargeUrl-->" + requestParams.toString());
        client.get(mContext, AppConstants.HOST + "/app/recharge", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 100) {
                        // The URL is read from data and passed under "url" with success true.
                        String url = jsonObject.getString("data");
                        bundle.putSerializable("url", url);
                        bundle.putBoolean("success", true);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    } else if (code == 403) {
                        //登录失效
                        alertDialog = PromptManager.showSimpleCustomDialog(mContext, "提示", "登录失效,请重新登录", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mContext instanceof HomeActivity) {
                                    HomeActivity activity = (HomeActivity) mContext;
                                    activity.toLogin();
                                } else if (mContext instanceof SubActivity) {
                                    SubActivity subActivity = (SubActivity) mContext;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "登录");
                                    subActivity.changeSubFragment(new LoginSubPage(), bundle, true);
                                }
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                        // The 403 dialog works as elsewhere, and no event is posted.
                        if (alertDialog != null) {
                            alertDialog.show();
                        }
                    } else {
                        String words = msg;
                        if (code == 500) {
                            words = "系统异常";
                        }
                        PromptManager.showCustomToast(mContext, words);
                        bundle.putSerializable("user", new User());
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    }
                } catch (Exception e) {
                    LogUtil.info("" + e.getMessage());
                    // This parse-error toast is the same text that registration and login use.
                    PromptManager.showToast(mContext, "服务器返回数据异常");
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The connection failure is both toasted and posted.
                PromptManager.showToast(mContext, "服务器连接异常");
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
            }
        });
    }


    //投资
    public void getInvestUrl(final int requestCode, final String token, String projectId, String amount, String caId) {
        // An investment URL is requested for a project and amount from /app/invest. caId is added
        // only when non-empty, so an empty or null value sends no caId key at all.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        final RequestParams requestParams = new RequestParams();
        requestParams.put("token", token);
        requestParams.put("projectId", projectId);
        requestParams.put("amount", amount);
        if (!StringUtils.isEmpty(caId)) {
            requestParams.put("caId", caId);
        }
        LogUtil.info("getInvestUrl-->" + requestParams.toString());
        client.get(mContext, AppConstants.HOST + "/app/invest", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 100) {
                        // The URL is taken from data and stored under "url".
                        String url = jsonObject.getString("data");
                        if (code == 100) {
                            bundle.putSerializable("url", url);
                            bundle.putBoolean("success", true);
                        } else {
                            bundle.putBoolean("success", false);
                        }
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    } else if (code == 403) {
                        //登录失效
                        alertDialog = PromptManager.showSimpleCustomDialog(mContext, "提示", "登录失效,请重新登录", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mContext instanceof HomeActivity) {
                                    HomeActivity activity = (HomeActivity) mContext;
                                    activity.toLogin();
                                } else if (mContext instanceof SubActivity) {
                                    SubActivity subActivity = (SubActivity) mContext;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "登录");
                                    subActivity.changeSubFragment(new LoginSubPage(), bundle, true);
                                }
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                        // For 403 only the dialog is shown and no event is posted.
                        if (alertDialog != null) {
                            alertDialog.show();
                        }
                    } else {
                        String words = msg;
                        if (code == 500) {
                            words = "系统异常";
                        }
                        PromptManager.showCustomToast(mContext, words);
                        bundle.putSerializable("user", new User());
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    }
                    // The shared loading dialog is closed after whichever branch ran. This method
                    // never opens that dialog itself.
                    PromptManager.closeLoadDataDialog();
                } catch (Exception e) {
                    // The loading dialog is also closed on parse errors before failure is posted.
                    PromptManager.closeLoadDataDialog();
                    LogUtil.info("" + e.getMessage());
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
            }
        });
    }

    //开通第三方支付
    public void getOpenPaymentUrl(final int requestCode, String token) {
        // A URL is requested from /app/openPayment with only the token. On success the data string
        // goes under "url". requestParams is not final here because the callbacks never read it.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("token", token);
        LogUtil.info("getOpenPaymentUrl-->" + requestParams.toString());
        client.get(mContext, AppConstants.HOST + "/app/openPayment", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 100) {
                        String url = jsonObject.getString("data");
                        if (code == 100) {
                            bundle.putSerializable("url", url);
                            bundle.putBoolean("success", true);
                        } else {
                            bundle.putBoolean("success", false);
                        }
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    } else if (code == 403) {
                        //登录失效
                        alertDialog = PromptManager.showSimpleCustomDialog(mContext, "提示", "登录失效,请重新登录", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mContext instanceof HomeActivity) {
                                    HomeActivity activity = (HomeActivity) mContext;
                                    activity.toLogin();
                                } else if (mContext instanceof SubActivity) {
                                    SubActivity subActivity = (SubActivity) mContext;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "登录");
                                    subActivity.changeSubFragment(new LoginSubPage(), bundle, true);
                                }
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                        // Session expiry here gives the dialog and no event.
                        if (alertDialog != null) {
                            alertDialog.show();
                        }
                    } else {
                        String words = msg;
                        if (code == 500) {
                            words = "系统异常";
                        }
                        PromptManager.showCustomToast(mContext, words);
                        bundle.putSerializable("user", new User());
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    }
                } catch (Exception e) {
                    LogUtil.info("" + e.getMessage());
                    // Parse errors post failure without a toast.
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
            }
        });
    }


    //获取产品的加息券红包
    public void getActs(final int requestCode, String token, String projectId, String amount) {
        // Tickets for a project and amount are fetched from /app/getActs as JXTicket beans. On
        // success "jxTickets" is always present: it is an empty ArrayList when none are returned.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        final RequestParams requestParams = new RequestParams();
        requestParams.put("token", token);
        requestParams.put("projectId", projectId);
        requestParams.put("amount", amount);
        LogUtil.info("getActs-->" + requestParams.toString());
        client.get(mContext, AppConstants.HOST + "/app/getActs", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 100) {
                        // Here data is a plain JSON array, so the tickets are parsed from it
                        // directly.
                        List<JXTicket> _jxTickets = JSON.parseArray(jsonObject.getString("data"), JXTicket.class);
                        // The bundle is emptied before the ticket list and flag are added, so it
                        // holds only these two keys.
                        bundle.clear();
                        if (!ListUtils.isEmpty(_jxTickets)) {
                            ArrayList<JXTicket> jxTickets = new ArrayList<>();
                            jxTickets.addAll(_jxTickets);
                            bundle.putSerializable("jxTickets", jxTickets);
                        } else {
                            bundle.putSerializable("jxTickets", new ArrayList<JXTicket>());
                        }
                        bundle.putBoolean("success", true);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    } else if (code == 403) {
                        //登录失效
                        alertDialog = PromptManager.showSimpleCustomDialog(mContext, "提示", "登录失效,请重新登录", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mContext instanceof HomeActivity) {
                                    HomeActivity activity = (HomeActivity) mContext;
                                    activity.toLogin();
                                } else if (mContext instanceof SubActivity) {
                                    SubActivity subActivity = (SubActivity) mContext;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("title", "登录");
                                    subActivity.changeSubFragment(new LoginSubPage(), bundle, true);
                                }
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                        // As with the other token methods, 403 opens the dialog and posts nothing.
                        if (alertDialog != null) {
                            alertDialog.show();
                        }
                    } else {
                        String words = msg;
                        if (code == 500) {
                            words = "系统异常";
                        }
                        PromptManager.showCustomToast(mContext, words);
                        bundle.putSerializable("user", new User());
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                    }
                } catch (Exception e) {
                    LogUtil.info("" + e.getMessage());
                    // Parse errors post failure without a toast.
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.UserEngine, bundle));
            }
        });
    }


    /**
     * content is parsed with fastjson, and exceptions propagate to the caller because there is no
     * try here. dealMessages starts empty and nothing is added to it, so every call takes the else
     * branch. That branch posts an empty list with success false under AppConstants.TemplateEngine
     * rather than UserEngine.
     */
    private void parseData(String content, int requestCode) {
        JSONObject jsonObject = JSON.parseObject(content);
        String code = jsonObject.getString("code");
        String message = jsonObject.getString("message");
        ArrayList<Object> dealMessages = new ArrayList<Object>();
        Bundle bundle = new Bundle();
        if (!ListUtils.isEmpty(dealMessages)) {
            bundle.putSerializable("dealMessages", dealMessages);
            bundle.putBoolean("success", true);
            EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.TemplateEngine, bundle));
        } else {
            bundle.putSerializable("dealMessages", new ArrayList<Object>());
            bundle.putBoolean("success", false);
            EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.TemplateEngine, bundle));
        }
    }


}
