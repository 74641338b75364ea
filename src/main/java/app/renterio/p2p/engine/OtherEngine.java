/*
 * Wraps several of the app's HTTP endpoints for an Activity: each public method sends an
 * asynchronous GET or POST through the shared AsyncHttpClient from AsyncHttpClientHelper, parses
 * the JSON reply with fastjson, and treats a "code" of 100 as success. Most methods report back by
 * posting one EventMessage on the default EventBus carrying the caller's requestCode, the source
 * tag AppConstants.OtherEngine and a Bundle with a "success" flag plus any payload, so a
 * subscriber tells replies apart by requestCode. checkAppVersion instead talks to the user
 * directly through PromptManager dialogs and can start UpdateService. The two private request
 * helpers feed parseData, which posts under the AppConstants.TemplateEngine tag instead.
 */
package app.renterio.p2p.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.renterio.p2p.R;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.bean.Bank;
import app.renterio.p2p.bean.Banner;
import com.renterio.and.service.UpdateService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.loopj.android.http.AsyncHttpClient;
import com.net.AsyncHttpClientHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PackageUtils;
import com.renterio.and.util.PromptManager;

import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class OtherEngine {
    /**
     * Only used as the prefix of the JSON body log in the private POST helper.
     */
    private String TAG = "TemplateEngine";
    /**
     * The Activity serves as the HTTP request context, the host of every toast and dialog, and the
     * context that starts UpdateService.
     */
    private Activity mContext;

    public OtherEngine(Activity context) {
        mContext = context;
    }
    /**
     * 获取短信验证码
     */
    public void getVcode(final int requestCode, String phone) {
        // Sends the phone number to /app/vcodePhone; every path in the handler (success, server
        // error code, parse failure, connection failure) posts exactly one event with "success"
        // set. The Bundle is final so the anonymous handler can fill it later, after this method
        // has already returned.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("phone", phone);
        LogUtil.info("getVcode-->" + requestParams.toString());
        client.get(mContext, AppConstants.HOST + "/app/vcodePhone", requestParams,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject jsonObject = JSON.parseObject(content);
                            int code = jsonObject.getIntValue("code");
                            String msg = jsonObject.getString("msg");
                            // Only code 100 counts as success; any other value, including a
                            // missing "code" that getIntValue reads as 0, goes to the error
                            // branch.
                            if (code == 100) {
                                bundle.putBoolean("success", true);
                                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                            } else {
                                // Starts from the server's msg; codes 201 and 500 replace it with
                                // fixed local texts (phone number empty, system error), and any
                                // other code shows msg as sent, e.g. {"code":403,"msg":"x"} toasts
                                // "x".
                                String words = msg;
                                switch (code) {
                                    case 201:
                                        words = "手机号不能为空";
                                        break;
                                    case 500:
                                        words = "系统异常";
                                        break;
                                }
                                PromptManager.showCustomToast(mContext, words);
                                bundle.putBoolean("success", false);
                                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                            }
                        } catch (Exception e) {
                            // A body that is not a JSON object ends up here; the subscriber still
                            // receives success false, so it is never left waiting for a reply.
                            LogUtil.info("" + e.getMessage());
                            PromptManager.showToast(mContext, "服务器返回数据异常");
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                        }

                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Connection or HTTP-level failure: a toast is shown and a failure event
                        // is posted like the other paths.
                        PromptManager.showToast(mContext, "服务器连接异常");
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                    }
                });
    }

    /**
     * 获取banner
     */
    public void getBanner(final int requestCode) {
        // Fetches the banner list from /app/img/2 and delivers it under "banners"; unlike
        // getVcode, parse and connection failures are only logged, with no toast.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        LogUtil.info("getBanner-->");
        client.get(mContext, AppConstants.HOST + "/app/img/2", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    int code = jsonObject.getIntValue("code");
                    if (code == 100) {
                        // Set true first, then turned back to false below when the parsed list is
                        // empty.
                        bundle.putBoolean("success", true);
                        ArrayList<Banner> banners = new ArrayList<>();
                        // "data" is read as a JSON array of Banner objects and copied into a new
                        // ArrayList so the Bundle holds a Serializable list.
                        List<Banner> _banner = JSON.parseArray(jsonObject.getString("data"), Banner.class);
                        if (!ListUtils.isEmpty(_banner)) {
                            banners.addAll(_banner);
                        } else {
                            bundle.putBoolean("success", false);
                        }
                        // The list is stored even when empty, so for {"code":100,"data":[]} the
                        // subscriber gets success false together with an empty "banners" list.
                        bundle.putSerializable("banners", banners);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                    } else {
                        // Non-100 codes toast the server's msg, with code 500 replaced by the
                        // local system-error text.
                        String words = jsonObject.getString("msg");
                        if (code == 500) {
                            words = "系统异常";
                        }
                        PromptManager.showToast(mContext, words);
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                    }
                } catch (Exception e) {
                    // Parse failures are logged only; the event still goes out with success false.
                    LogUtil.info(e.getMessage() + "-->服务器返回数据异常");
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Connection failures are logged and reported as success false, without a toast.
                LogUtil.info(error.getMessage() + "-->服务器连接异常");
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
            }
        });
    }

    /**
     * Holds the dialog last shown by checkAppVersion so its button listeners, which run later, can
     * dismiss it; each new check overwrites it.
     */
    private AlertDialog alertDialog;

    /**
     * 获取StartImg
     */
    public void getStartImg(final int requestCode) {
        // Fetches the start image from /app/img/1; "data" is a single object rather than an array
        // and is delivered under "banner". No toast is shown on any path.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        LogUtil.info("getBanner-->");
        client.get(mContext, AppConstants.HOST + "/app/img/1", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = JSON.parseObject(content);
                    int code = jsonObject.getIntValue("code");
                    String msg = jsonObject.getString("msg");
                    if (code == 100) {
                        bundle.putBoolean("success", true);
                        // If "data" parses to null, success becomes false while a null "banner" is
                        // still put in the Bundle, so subscribers should check the flag before
                        // reading it.
                        Banner banner = JSON.parseObject(jsonObject.getString("data"), Banner.class);
                        if (banner != null) {
                            bundle.putBoolean("success", true);
                        } else {
                            bundle.putBoolean("success", false);
                        }
                        bundle.putSerializable("banner", banner);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                    } else {
                        // Any non-100 code just reports failure, without showing the server
                        // message.
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                    }
                } catch (Exception e) {
                    LogUtil.info(e.getMessage() + "-->服务器返回数据异常");
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                LogUtil.info(error.getMessage() + "-->服务器连接异常");
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
            }
        });
    }

    /**
     * 意见反馈
     */
    public void feedBack(final int requestCode, String conStr, String content) {
        // Posts the two fields to /app/feedback behind a loading dialog; both callbacks close that
        // dialog before doing anything else, so it is dismissed whichever way the request ends.
        final Bundle bundle = new Bundle();
        PromptManager.showLoadDataDialog(mContext, "正在提交");
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("conStr", conStr);
        requestParams.put("content", content);
        LogUtil.info("feedBack-->" + requestParams.toString());
        client.post(mContext, AppConstants.HOST + "/app/feedback", requestParams,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // Closed before parsing so the dialog goes away even when the parse below
                        // throws.
                        PromptManager.closeLoadDataDialog();
                        try {
                            JSONObject jsonObject = JSON.parseObject(content);
                            int code = jsonObject.getIntValue("code");
                            String msg = jsonObject.getString("msg");
                            if (code == 100) {
                                bundle.putBoolean("success", true);
                                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                            } else {
                                // Codes 201, 403 and 500 get fixed local texts (fields empty, log
                                // in again, system error); any other code shows the server's msg.
                                String words = msg;
                                switch (code) {
                                    case 201:
                                        words = "内容、联系方式不能为空";
                                        break;
                                    case 403:
                                        words = "请重新登录";
                                        break;
                                    case 500:
                                        words = "系统异常";
                                        break;
                                }
                                PromptManager.showCustomToast(mContext, words);
                                bundle.putBoolean("success", false);
                                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                            }
                        } catch (Exception e) {
                            // Parse failures are logged only and reported as success false.
                            LogUtil.info(e.getMessage() + "服务器返回数据异常");
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Connection failure: dialog closed, logged, and failure event posted.
                        PromptManager.closeLoadDataDialog();
                        LogUtil.info("服务器连接异常");
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                    }
                });
    }

    /**
     * 获取银行列表
     */
    public void getBankList(final int requestCode) {
        // Loads the bank list from /app/banks and delivers it under "banks". This method opens no
        // loading dialog itself, but both callbacks call closeLoadDataDialog.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        client.get(mContext, AppConstants.HOST + "/app/banks",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        PromptManager.closeLoadDataDialog();
                        try {
                            JSONObject jsonObject = JSON.parseObject(content);
                            int code = jsonObject.getIntValue("code");
                            // This endpoint's error text is read from "message" rather than "msg",
                            // and on failure it is only logged, never shown.
                            String message = jsonObject.getString("message");
                            // "data" is parsed before the code is checked, so a malformed "data"
                            // goes to the catch block even when the code signals an error.
                            List<Bank> _banks = JSON.parseArray(jsonObject.getString("data"), Bank.class);
                            ArrayList<Bank> banks = new ArrayList<>();
                            // With code 100, an empty or missing list still yields success true
                            // and an empty "banks" list, unlike getBanner, which reports false for
                            // an empty list.
                            if (code == 100) {
                                if (!ListUtils.isEmpty(_banks)) {
                                    banks.addAll(_banks);
                                }
                                bundle.putBoolean("success", true);
                                bundle.putSerializable("banks", banks);
                                // 构建Message对象并将要传递的数据放入Message中
                                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                            } else {
                                LogUtil.info("getBankList" + message);
                                bundle.putBoolean("success", false);
                                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                            }
                        } catch (Exception e) {
                            LogUtil.info(e.getMessage() + "服务器返回数据异常");
                            bundle.putBoolean("success", false);
                            EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        PromptManager.closeLoadDataDialog();
                        LogUtil.info("服务器连接异常");
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
                    }
                });
    }

    /**
     * 检查app更新
     */
    public void checkAppVersion(final boolean prompt) {
        // Asks /app/update/and for the newest release and compares it with the installed version;
        // results are shown as dialogs or toasts rather than posted on EventBus. When prompt is
        // false, only an available update produces any UI; when true, the user also hears "already
        // latest" or a system error.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        client.get(mContext, AppConstants.HOST + "/app/update/and",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        PromptManager.closeLoadDataDialog();
                        try {
                            JSONObject jsonObject = JSON.parseObject(content);
                            int code = jsonObject.getIntValue("code");
                            if (code == 100) {
                                JSONObject version_jO = jsonObject.getJSONObject("data");
                                // "v" is the remote version code compared with the installed
                                // versionCode: v=12 against a local 10 shows the update dialog;
                                // v=10 against 10 shows the up-to-date dialog only if prompt is
                                // true.
                                final int vCode = version_jO.getIntValue("v");
                                final String version = version_jO.getString("version");
                                final String downloadURL = version_jO.getString("downloadURL");
                                String description = version_jO.getString("description");

                                int versionCode_local = PackageUtils.getAppVersionCode(mContext);
                                if (vCode > versionCode_local) {
                                    PromptManager.closeLoadDataDialog();
                                    // Cancel just dismisses. Update starts UpdateService with
                                    // "app_name" and "downurl" extras, then dismisses. The
                                    // returned dialog is stored in the field so both listeners can
                                    // reach it when clicked.
                                    alertDialog = PromptManager.showCustomDialog(mContext, "温馨提示", "检测到有可更新版本V" + version, "取消", "更新", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (alertDialog != null) {
                                                alertDialog.dismiss();
                                            }
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // downloadURL was captured as a final local so this
                                            // listener, which runs after the handler has returned,
                                            // can still use it.
                                            Intent updateIntent = new Intent(mContext, UpdateService.class);
                                            updateIntent.putExtra(
                                                    "app_name",
                                                    mContext.getResources().getString(
                                                            R.string.app_name));
                                            updateIntent.putExtra("downurl", downloadURL);
                                            mContext.startService(updateIntent);
                                            if (alertDialog != null) {
                                                alertDialog.dismiss();
                                            }
                                        }
                                    });
                                    // Shown only after the field is assigned, and only when the
                                    // helper returned a dialog.
                                    if (alertDialog != null) {
                                        alertDialog.show();
                                    }
                                } else {
                                    // The up-to-date notice appears only when the caller asked for
                                    // feedback.
                                    if (prompt) {
                                        PromptManager.closeLoadDataDialog();
                                        alertDialog = PromptManager.showSimpleCustomDialog(mContext, "温馨提示", "已经是最新版本,版本号:" + PackageUtils.getAppVersionName(mContext), "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (alertDialog != null) {
                                                    alertDialog.dismiss();
                                                }
                                            }
                                        });
                                        if (alertDialog != null) {
                                            alertDialog.show();
                                        }
                                    }
                                }
                            } else if (prompt) {
                                // A non-100 code produces a toast only in prompt mode; otherwise
                                // the check fails silently.
                                PromptManager.showCustomToast(mContext, "系统异常");
                            }
                        } catch (Exception e) {
                            // Parse failures are logged and the loading dialog is closed; no
                            // message reaches the user.
                            LogUtil.info(e.getMessage() + "服务器返回数据异常");
                            bundle.putBoolean("success", false);
                            PromptManager.closeLoadDataDialog();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Connection failures likewise close the dialog and log, with no
                        // user-visible message.
                        PromptManager.closeLoadDataDialog();
                        LogUtil.info("服务器连接异常");
                        bundle.putBoolean("success", false);
                    }
                });
    }

    /**
     * Sends a GET to HOST with m=User and a=get_msg and hands the body to parseData; connection
     * failures are passed only to the superclass handler, so no event is posted for them.
     */
    private void getDataFromServerByGet(final int requestCode) {
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("m", "User");
        requestParams.put("a", "get_msg");
        LogUtil.info("getServiceData_DealMessageBean" + requestParams.toString());
        client.get(mContext, AppConstants.HOST, requestParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            // parseData catches its own errors, so this catch only logs anything
                            // it lets escape.
                            parseData(content, requestCode);
                        } catch (Exception e) {
                            LogUtil.info("" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                    }
                });
    }

    /**
     * Posts the JSON body {"order_list":[]} to HOST with m=Goods&a=submit_order in the query and
     * content type application/json, showing a loading dialog with empty text first.
     */
    private void getDataFromServerByPost(final int requestCode) {
        JSONArray order_list = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_list", order_list);
        PromptManager.showLoadDataDialog(mContext, "");
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        try {
            // The body is encoded with AppConstants.ENCODE; if building the entity throws
            // UnsupportedCharsetException, the stack trace is printed and no request is sent.
            StringEntity entity = new StringEntity(jsonObject.toJSONString(), AppConstants.ENCODE);
            LogUtil.info(TAG + jsonObject.toJSONString());
            client.post(mContext, AppConstants.HOST + "?m=Goods&a=submit_order", entity, "application/json",
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            // Unlike the GET helper, this call is not wrapped in a try block here;
                            // parseData handles its own parse errors.
                            parseData(content, requestCode);
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                        }
                    });
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared parser for the two private request helpers; every path posts exactly one event,
     * tagged AppConstants.TemplateEngine rather than OtherEngine, so subscribers filtering on the
     * tag must use that value.
     */
    private void parseData(String content, int requestCode) {

        // 构建Bundle对象
        Bundle bundle = new Bundle();
        try {
            // A body that is not a JSON object throws here or on the next call and goes to the
            // catch block below.
            JSONObject jsonObject = JSON.parseObject(content);
            int code = jsonObject.getIntValue("code");
            String message = jsonObject.getString("message");
            if (code == 100) {
                // The payload is always an empty list under "dealMessages"; nothing from the
                // response is copied into it.
                ArrayList<Object> dealMessages = new ArrayList<>();
                bundle.putSerializable("dealMessages", dealMessages);
                bundle.putBoolean("success", true);
                // 构建Message对象并将要传递的数据放入Message中
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.TemplateEngine, bundle));

            } else {
                // Defaults to an empty string; 201, 403 and 500 map to local texts, so any other
                // failing code, e.g. 300, shows an empty toast.
                String words = "";
                if (code == 201) {
                    words = "内容、联系方式不能为空";
                } else if (code == 403) {
                    words = "请重新登录";
                } else if (code == 500) {
                    words = "系统异常";
                }
                PromptManager.showToast(mContext, words);

                ArrayList<Object> dealMessages = new ArrayList<>();
                // The failure event also carries an empty "dealMessages" list, so the key is
                // present on both code paths.
                bundle.putSerializable("dealMessages", dealMessages);
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.TemplateEngine, bundle));

            }


        } catch (Exception e) {
            // The exception path puts no "dealMessages" key, so subscribers must expect it to be
            // absent when success is false.
            LogUtil.info("" + e.toString());
            // Unlike the banner loaders, a parse failure here also toasts a bad-data message
            // before posting.
            PromptManager.showToast(mContext, "服务器返回数据异常");
            bundle.putBoolean("success", false);
            EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.TemplateEngine, bundle));
        }
    }
}
