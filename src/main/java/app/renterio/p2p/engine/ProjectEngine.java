/*
 * Wraps the app's server calls for project lists, project details, an investment's repayment plan
 * and a message endpoint, turning each HTTP reply into an EventBus event instead of a return
 * value. Each request method builds RequestParams, sends them through the shared client from
 * AsyncHttpClientHelper, and its response handler parses the fastjson body. The handler checks the
 * body's code field (100 means success), fills a Bundle and posts an EventMessage carrying the
 * caller's requestCode. Callers subscribe on the default EventBus and tell replies apart by
 * requestCode. Most failure paths show a toast on the stored Activity and post success=false.
 */
package app.renterio.p2p.engine;

import android.app.Activity;
import android.os.Bundle;

import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.bean.Borrower;
import app.renterio.p2p.bean.Course;
import app.renterio.p2p.bean.Fileds;
import app.renterio.p2p.bean.Invester;
import app.renterio.p2p.bean.Investment;
import app.renterio.p2p.bean.PageInfo;
import app.renterio.p2p.bean.ProjectDetail;
import app.renterio.p2p.bean.ProjectItem;
import app.renterio.p2p.bean.ProjectRepayPlan;
import app.renterio.p2p.bean.Repayment;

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
import com.renterio.and.util.PromptManager;

import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.entity.StringEntity;

/**
 * Keeps no per-request state: each call makes its own Bundle, so several requests can be in flight
 * at once and are told apart only by requestCode.
 */
public class ProjectEngine {
    /**
     * Prefix for the JSON body log line in getDataFromServerByPost.
     */
    private String TAG = "ProjectEngine";
    /**
     * The same Activity is given to every HTTP call and to every PromptManager toast for as long
     * as this engine lives.
     */
    private Activity mContext;

    /**
     * Only stores the Activity; no request is sent until a get method is called.
     */
    public ProjectEngine(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * 获取项目列表
     *
     * @param requestCode
     */
    public void getProjects(final int requestCode, String pno, String psize, String timestamp) {
        // Created before the request and captured by the anonymous handler, so whichever callback
        // fires fills and posts this same Bundle.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams params = new RequestParams();
        // pno, psize and timestamp are sent as form fields of a POST; the timestamp from a
        // successful reply is handed back under "timestamp".
        params.put("pno", pno);
        params.put("psize", psize);
        params.put("timestamp", timestamp);
        LogUtil.info("getProject-->" + params.toString());
        client.post(mContext, AppConstants.HOST + "/app/project", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                //处理逻辑
                try {
                    // A body that is null or not valid JSON makes this line or the next throw,
                    // which lands in the outer catch and still posts one success=false event.
                    JSONObject dataJson = JSON.parseObject(content);
                    // getIntValue yields 0 when code is absent, and 0 is not 100, so such a reply
                    // takes the else branch with msg possibly null.
                    int code = dataJson.getIntValue("code");
                    String msg = dataJson.getString("msg");
                    if (code == 100) {//成功
                        bundle.putBoolean("success", true);
                        bundle.putString("timestamp", dataJson.getString("timestamp"));
                        // data is read twice: once whole as PageInfo for the paging fields, and
                        // again below for its list array of ProjectItem.
                        PageInfo pageInfo = JSON.parseObject(dataJson.getString("data"), PageInfo.class);
                        bundle.putSerializable("pageInfo", pageInfo);
                        ArrayList<ProjectItem> projects = new ArrayList<ProjectItem>();
                        // If data or its list is missing, this chain or the addAll below throws,
                        // so the reply is handled as malformed by the outer catch.
                        List<ProjectItem> projectsList = JSON.parseArray(dataJson.getJSONObject("data").getString("list"), ProjectItem.class);
                        projects.addAll(projectsList);
                        bundle.putSerializable("projects", projects);
                        // Only this branch sets success=true; the caller then finds timestamp,
                        // pageInfo and projects in the bundle.
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));
                    } else {
                        // The server's msg is the default text; codes 201, 403 and 500 replace it
                        // with fixed texts, so for example code 403 shows its fixed text whatever
                        // msg says.
                        String words = msg;
                        if (code == 201) {
                            words = "手机号不能为空";
                        } else if (code == 403) {
                            words = "身份验证失效,请重新登录";
                        } else if (code == 500) {
                            words = "系统异常";
                        }
                        PromptManager.showCustomToast(mContext, words);
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));

                    }
                } catch (Exception e) {
                    // Any parse, cast or null failure above ends here, so the caller still gets
                    // exactly one event, with success=false.
                    LogUtil.info(e.getMessage() + "");
                    PromptManager.showToast(mContext, "服务器返回数据异常");
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                PromptManager.showToast(mContext, "服务器连接异常");
                bundle.putBoolean("success", false);
                // Transport failures are posted with AppConstants.OtherEngine as the tag, unlike
                // every other path in getProjects, which uses ProjectEngine.
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.OtherEngine, bundle));
            }
        });
    }

    /**
     * 获取项目详情
     *
     * @param requestCode
     */
    public void getProjectDetail(final int requestCode, String id) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams params = new RequestParams();
        params.put("id", id);
        LogUtil.info("getProjectDetail-->" + params.toString());
        // GET to /app/detail with only the project id; the reply's data object holds project,
        // course, borrower, investers and projectRepayPlan parts.
        client.get(mContext, AppConstants.HOST + "/app/detail", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                //处理逻辑
                try {
                    JSONObject dataJson = JSON.parseObject(content);
                    int code = dataJson.getIntValue("code");
                    String msg = dataJson.getString("msg");
                    if (code == 100) {//成功
                        // success is set before the parts are parsed and overwritten with false
                        // below if no project is found; a Bundle keeps only the last value put for
                        // a key.
                        bundle.putBoolean("success", true);
                        JSONObject data = dataJson.getJSONObject("data");
                        ProjectDetail project = null;
                        // Each part is parsed in its own try, so one malformed section is logged
                        // and left null without losing the others. If data itself is missing,
                        // every data.getString call throws, all parts stay null, and the event
                        // carries success=false.
                        try {
                            project = JSON.parseObject(data.getString("project"), ProjectDetail.class);
                        } catch (Exception e) {
                            LogUtil.info(e.getMessage() + "");
                        }
                        Course course = null;
                        try {
                            course = JSON.parseObject(data.getString("course"), Course.class);
                        } catch (Exception e) {
                            LogUtil.info(e.getMessage() + "");
                        }
                        Borrower borrower = null;
                        try {
                            borrower = JSON.parseObject(data.getString("borrower"), Borrower.class);
                        } catch (Exception e) {
                            LogUtil.info(e.getMessage() + "");
                        }
                        List<Invester> investersList = null;
                        try {
                            investersList = JSON.parseArray(data.getString("investers"), Invester.class);
                        } catch (Exception e) {
                            LogUtil.info(e.getMessage() + "");
                        }
                        // Always created, so the caller gets an empty ArrayList rather than null
                        // when investers are missing or empty.
                        ArrayList<Invester> investers = new ArrayList<Invester>();
                        List<ProjectRepayPlan> projectRepayPlansList = null;
                        try {
                            projectRepayPlansList = JSON.parseArray(data.getString("projectRepayPlan"), ProjectRepayPlan.class);
                        } catch (Exception e) {
                            LogUtil.info(e.getMessage() + "");
                        }
                        ArrayList<ProjectRepayPlan> projectRepayPlans = new ArrayList<ProjectRepayPlan>();
                        // The project part alone decides success; course and borrower are stored
                        // even when null.
                        if (project != null) {
                            bundle.putSerializable("projectDetail", project);
                            bundle.putSerializable("course", course);
                            bundle.putSerializable("borrower", borrower);
                            if (!ListUtils.isEmpty(investersList)) {
                                investers.addAll(investersList);
                            }
                            bundle.putSerializable("investers", investers);
                            if (!ListUtils.isEmpty(projectRepayPlansList)) {
                                projectRepayPlans.addAll(projectRepayPlansList);
                            }
                            bundle.putSerializable("projectRepayPlans", projectRepayPlans);
                        } else {
                            bundle.putBoolean("success", false);
                        }
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));
                    } else {
                        // For this endpoint code 201 maps to a different fixed text than in
                        // getProjects, and code 403 falls back to the server's msg.
                        String words = msg;
                        if (code == 201) {
                            words = "项目不存在";
                        } else if (code == 500) {
                            words = "系统异常";
                        }
                        PromptManager.showCustomToast(mContext, words);
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));

                    }
                } catch (Exception e) {
                    LogUtil.info(e.getMessage() + "");
                    PromptManager.showToast(mContext, "服务器返回数据异常");
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                PromptManager.showToast(mContext, "服务器连接异常");
                bundle.putBoolean("success", false);
                // Transport failures here use the ProjectEngine tag, so the caller's subscriber
                // sees them the same way as parse failures.
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));
            }
        });
    }

    /**
     * 获取项目详情(含分组字段)
     *
     * @param requestCode
     */
    public void getProjectDetail2(final int requestCode, String id) {
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams params = new RequestParams();
        params.put("id", id);
        LogUtil.info("getProjectDetail-->" + params.toString());
        // Same flow and bundle keys as getProjectDetail, against /app/detail2, plus grouped field
        // lists built from the reply's groups and fileds parts.
        client.get(mContext, AppConstants.HOST + "/app/detail2", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                //处理逻辑
                try {
                    JSONObject dataJson = JSON.parseObject(content);
                    int code = dataJson.getIntValue("code");
                    String msg = dataJson.getString("msg");
                    if (code == 100) {//成功
                        bundle.putBoolean("success", true);
                        JSONObject data = dataJson.getJSONObject("data");
                        ProjectDetail project = null;
                        try {
                            project = JSON.parseObject(data.getString("project"), ProjectDetail.class);
                        } catch (Exception e) {
                            LogUtil.info(e.getMessage() + "");
                        }
                        Course course = null;
                        try {
                            course = JSON.parseObject(data.getString("course"), Course.class);
                        } catch (Exception e) {
                            LogUtil.info(e.getMessage() + "");
                        }
                        Borrower borrower = null;
                        try {
                            borrower = JSON.parseObject(data.getString("borrower"), Borrower.class);
                        } catch (Exception e) {
                            LogUtil.info(e.getMessage() + "");
                        }
                        List<Invester> investersList = null;
                        try {
                            investersList = JSON.parseArray(data.getString("investers"), Invester.class);
                        } catch (Exception e) {
                            LogUtil.info(e.getMessage() + "");
                        }
                        ArrayList<Invester> investers = new ArrayList<Invester>();
                        List<ProjectRepayPlan> projectRepayPlansList = null;
                        try {
                            projectRepayPlansList = JSON.parseArray(data.getString("projectRepayPlan"), ProjectRepayPlan.class);
                        } catch (Exception e) {
                            LogUtil.info(e.getMessage() + "");
                        }
                        ArrayList<ProjectRepayPlan> projectRepayPlans = new ArrayList<ProjectRepayPlan>();

                        // groups is an ordered array of group names; fileds is an object mapping
                        // each name to an array of Fileds.
                        JSONArray groups = null;
                        TreeMap<String, ArrayList<Fileds>> groups_fileds = null;
                        ArrayList<String> sequence_groups_fileds = new ArrayList<String>();
                        try {
                            groups = JSON.parseArray(data.getString("groups"));
                            JSONObject fileds_JSONObject = data.getJSONObject("fileds");
                            // TreeMap orders its keys by String comparison, not by server order,
                            // so the order is also recorded in sequence_groups_fileds. Example:
                            // groups ["b","a"], both with fields, gives map keys a, b but sequence
                            // [b, a].
                            groups_fileds = new TreeMap<String, ArrayList<Fileds>>();
                            for (int i = 0; groups != null && i < groups.size(); i++) {
                                ArrayList<Fileds> fileds_per_group = new ArrayList<Fileds>();
                                // A name absent from fileds makes getJSONArray return null and
                                // toJSONString throw; the catch then ends the loop and keeps the
                                // groups already added. A missing fileds object fails the same way
                                // on the first group, leaving an empty map.
                                List<Fileds> fileds_list = JSON.parseArray(fileds_JSONObject.getJSONArray(groups.getString(i)).toJSONString(), Fileds.class);
                                // Groups whose field list is empty are left out of both the map
                                // and the sequence. A name repeated in groups overwrites one map
                                // entry but appears twice in the sequence.
                                if (!ListUtils.isEmpty(fileds_list)) {
                                    fileds_per_group.addAll(fileds_list);
                                    groups_fileds.put(groups.getString(i), fileds_per_group);
                                    sequence_groups_fileds.add(groups.getString(i));
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.info(e.getMessage() + "");
                        }


                        if (project != null) {
                            bundle.putSerializable("projectDetail", project);
                            bundle.putSerializable("course", course);
                            // groups_fileds is null here if parsing failed before the map was
                            // created; both TreeMap and ArrayList are Serializable, so
                            // putSerializable accepts them.
                            bundle.putSerializable("groups_fileds", groups_fileds);
                            bundle.putSerializable("sequence_groups_fileds", sequence_groups_fileds);
                            bundle.putSerializable("borrower", borrower);
                            if (!ListUtils.isEmpty(investersList)) {
                                investers.addAll(investersList);
                            }
                            // As in getProjectDetail, investers and projectRepayPlans are always
                            // ArrayLists, empty when the server sent none.
                            bundle.putSerializable("investers", investers);
                            if (!ListUtils.isEmpty(projectRepayPlansList)) {
                                projectRepayPlans.addAll(projectRepayPlansList);
                            }
                            bundle.putSerializable("projectRepayPlans", projectRepayPlans);
                        } else {
                            bundle.putBoolean("success", false);
                        }
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));
                    } else {
                        String words = msg;
                        if (code == 201) {
                            words = "项目不存在";
                        } else if (code == 500) {
                            words = "系统异常";
                        }
                        PromptManager.showCustomToast(mContext, words);
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));

                    }
                } catch (Exception e) {
                    LogUtil.info(e.getMessage() + "");
                    PromptManager.showToast(mContext, "服务器返回数据异常");
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                PromptManager.showToast(mContext, "服务器连接异常");
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));
            }
        });
    }


    /**
     * 获取投资的还款计划
     *
     * @param requestCode
     */
    public void getInvestmentRepayment(final int requestCode, String token, String investmentId) {
        // Gets one investment's project, the investment itself and its repayment rows in a single
        // reply.
        final Bundle bundle = new Bundle();
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams params = new RequestParams();
        // Both values go as query parameters of a GET; the log line below includes only
        // investmentId.
        params.put("token", token);
        params.put("investmentId", investmentId);
        LogUtil.info("getInvestmentRepayment-->investmentId=" + investmentId);
        client.get(mContext, AppConstants.HOST + "/app/investmentRepayment", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                //处理逻辑
                try {
                    JSONObject dataJson = JSON.parseObject(content);
                    int code = dataJson.getIntValue("code");
                    String msg = dataJson.getString("msg");
                    if (code == 100) {//成功
                        bundle.putBoolean("success", true);
                        JSONObject data = dataJson.getJSONObject("data");
                        // Parsed part by part as in getProjectDetail; a missing or unparsable
                        // project turns the whole reply into success=false.
                        ProjectDetail project = null;
                        try {
                            project = JSON.parseObject(data.getString("project"), ProjectDetail.class);
                        } catch (Exception e) {
                            LogUtil.info(e.getMessage() + "");
                        }
                        Investment investment = null;
                        try {
                            investment = JSON.parseObject(data.getString("investment"), Investment.class);
                        } catch (Exception e) {
                            LogUtil.info(e.getMessage() + "");
                        }

                        List<Repayment> repaymentsList = null;
                        try {
                            repaymentsList = JSON.parseArray(data.getString("repayment"), Repayment.class);
                        } catch (Exception e) {
                            LogUtil.info(e.getMessage() + "");
                        }
                        ArrayList<Repayment> repayments = new ArrayList<Repayment>();


                        if (project != null) {
                            bundle.putSerializable("projectDetail", project);
                            // investment is stored even when null; only project decides success.
                            bundle.putSerializable("investment", investment);
                            if (!ListUtils.isEmpty(repaymentsList)) {
                                repayments.addAll(repaymentsList);
                            }
                            // Always an ArrayList, empty when the repayment array is missing or
                            // empty.
                            bundle.putSerializable("repayments", repayments);
                        } else {
                            bundle.putBoolean("success", false);
                        }
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));
                    } else {
                        // Only codes 201 and 500 get fixed texts here; any other code, 403
                        // included, shows the server's msg.
                        String words = msg;
                        if (code == 201) {
                            words = "项目不存在";
                        } else if (code == 500) {
                            words = "系统异常";
                        }
                        PromptManager.showCustomToast(mContext, words);
                        bundle.putBoolean("success", false);
                        EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));
                    }
                } catch (Exception e) {
                    LogUtil.info(e.getMessage() + "");
                    PromptManager.showToast(mContext, "服务器返回数据异常");
                    bundle.putBoolean("success", false);
                    EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                PromptManager.showToast(mContext, "服务器连接异常");
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));
            }
        });
    }

    /**
     * Calls the server root with m=User and a=get_msg as query parameters and leaves reading the
     * reply to parseData.
     */
    public void getDataFromServerByGet(final int requestCode) {
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        RequestParams params = new RequestParams();
        params.put("m", "User");
        params.put("a", "get_msg");
        LogUtil.info("getServiceData_DealMessageBean" + params.toString());
        client.get(mContext, AppConstants.HOST, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    // parseData posts the event itself on every path, so this catch only logs.
                    parseData(content, requestCode);
                } catch (Exception e) {
                    LogUtil.info(e.getMessage() + "");
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // No shared Bundle exists in this method, so the failure path builds its own; it
                // posts success=false without showing a toast.
                Bundle bundle = new Bundle();
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));
            }
        });
    }

    /**
     * Sends the JSON body {"order_list": []} with an empty order list to the submit_order action
     * and hands the reply to parseData.
     */
    private void getDataFromServerByPost(final int requestCode) {
        JSONArray order_list = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_list", order_list);
        // The loading dialog opens before the body is built, so it is shown even when the entity
        // cannot be created below.
        PromptManager.showLoadDataDialog(mContext, "");
        AsyncHttpClient client = AsyncHttpClientHelper.getInstance(mContext);
        try {
            // StringEntity throws UnsupportedCharsetException only if AppConstants.ENCODE is not
            // a charset name the platform knows. In that case no request is sent and no event is
            // posted.
            StringEntity entity = new StringEntity(jsonObject.toJSONString(), AppConstants.ENCODE);
            LogUtil.info(TAG + jsonObject.toJSONString());
            // Here m and a travel in the URL query while the body carries JSON with content type
            // application/json, unlike getDataFromServerByGet, which passes them as request
            // params.
            client.post(mContext, AppConstants.HOST + "?m=Goods&a=submit_order",
                    entity, "application/json", new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            parseData(content, requestCode);
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            // Failure only calls super: no toast and no EventBus event come from
                            // this request.
                            super.onFailure(error, content);
                        }
                    });
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared by both getDataFromServer methods. Code 100 posts success=true; other codes show a
     * toast and post success=false; a body that cannot be parsed posts success=false under a
     * different tag.
     */
    private void parseData(String content, int requestCode) {
        Bundle bundle = new Bundle();
        try {
            JSONObject res = JSON.parseObject(content);
            int ret = res.getIntValue("code");
            res.getString("message");
            // Only the code field decides the outcome; nothing else in the body is put in the
            // bundle.
            if (ret == 100) {//成功
                // dealMessages is an empty ArrayList on both the success and the error-code path,
                // so subscribers reading it never get null from those paths.
                bundle.putSerializable("dealMessages", new ArrayList<>());
                bundle.putBoolean("success", true);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));

            } else {
                // Starts empty, so any code other than 201, 403 and 500 shows a toast with no
                // text.
                String words = "";
                if (ret == 201) {
                    words = "内容、联系方式不能为空";
                } else if (ret == 403) {
                    words = "请重新登录";
                } else if (ret == 500) {
                    words = "系统异常";
                }
                // Uses showToast, whereas the project methods use showCustomToast for server error
                // codes.
                PromptManager.showToast(mContext, words);
                bundle.putSerializable("dealMessages", new ArrayList<>());
                bundle.putBoolean("success", false);
                EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.ProjectEngine, bundle));
            }
        } catch (Exception e) {
            // Parse failures post with AppConstants.TemplateEngine as the tag and without a
            // dealMessages key, unlike the two branches above.
            LogUtil.info(e.toString() + "");
            PromptManager.showToast(mContext, "服务器返回数据异常");
            bundle.putBoolean("success", false);
            EventBus.getDefault().post(new EventMessage(requestCode, AppConstants.TemplateEngine, bundle));
        }
    }
}
