/*
 * Shows the home screen: a pull-to-refresh list of projects, a banner header hosted by
 * ImagePagerPage, and a prompt bar asking the user to log in or open third-party payment.
 * processLogic builds the adapter, header and banner from the views bound in findViewById, then
 * initData sends the user-asset request and the first page request. Every response comes back
 * through onEventMainThread and is matched by request code and engine type. pNum and the stored
 * "getProjectsTimestamp" preference carry paging state between requests. Two flags make sure each
 * tap on the bar sends one payment-URL request and opens the web page once.
 */
package app.renterio.p2p.activity.mainpage;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.HomeActivity;
import app.renterio.p2p.activity.base.BaseMainFragment;
import app.renterio.p2p.activity.subpage.WebViewPage;
import app.renterio.p2p.adapter.ProjectAdapter;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.application.RenteRioApp;
import app.renterio.p2p.bean.PageInfo;
import app.renterio.p2p.bean.ProjectItem;
import app.renterio.p2p.bean.User;
import app.renterio.p2p.engine.ProjectEngine;
import app.renterio.p2p.engine.UserEngine;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.TimeUtils;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.TwoTigerPullToRefreshListView;

import java.util.ArrayList;

/**
 * 首页
 *
 */
public class HomePage extends BaseMainFragment implements
		View.OnClickListener {
	private static final String TAG = "HomeFragment";
	private int requestCode = 10001;
	private TwoTigerPullToRefreshListView p2p_project_refresh_list;
	private TextView pull_to_refresh_sub_text;
	private ListView mListView;
	private View banner_container;
	private View limit_ll;
	private TextView hint_tv;
	private ProjectAdapter projectAdapter;
	private View no_content_rl;
	private ProjectEngine projectEngine;
	private ArrayList<ProjectItem> projectItems;
	private boolean isLast;

	/**
	 * Page to request, starting at 1. Refresh sets it to 1, load-more increments it before
	 * sending, and the load handler decrements it when a page is empty or fails; e.g. after a
	 * refresh pNum is 1, pull-up asks for page 2, and an empty answer sets it back to 1 so the
	 * next pull-up asks for page 2 again.
	 */
	private int pNum = 1;
	/**
	 * These codes, together with the event type, tell onEventMainThread which request an
	 * EventMessage answers.
	 */
	private int refresh_requestCode = 22;
	private int load_requestCode = 23;
	private int openPayment_request_code = 33;
	private int getUserAsset_request_code = 39;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View convertView = inflater.inflate(R.layout.home_layout, null);
		return convertView;
	}

	@Override
	protected void findViewById(View convertView) {
		p2p_project_refresh_list = (TwoTigerPullToRefreshListView) convertView.findViewById(R.id.p2p_project_refresh_list);
		no_content_rl = convertView.findViewById(R.id.no_content_rl);
		// 未登录或未开通第三方支付时显示提示
		initLimit(convertView);
	}

	/**
	 * alreadyRequest is true while a payment-URL request from the bar is outstanding; alreadyLoad
	 * is cleared when a request is sent and set once its answer is handled.
	 */
	protected boolean open_thirdAccount_alreadyLoad = false;
	private boolean open_thirdAccount_alreadyRequest = false;

	/**
	 * Binds the prompt bar and sets it from the login token and the stored openthirdAccount
	 * preference. If the user is logged in and payment is already opened, it leaves the bar as the
	 * layout defines it; the public overload is the one that hides it.
	 */
	private void initLimit(View convertView) {
		limit_ll = convertView.findViewById(R.id.limit_ll);
		hint_tv = (TextView) convertView.findViewById(R.id.hint_tv);
		User user = RenteRioApp.getInstance().getUser_2();
		// 没有登陆的处理
		if (StringUtils.isEmpty(user.getToken())) {
			limit_ll.setVisibility(View.VISIBLE);
			hint_tv.setText("立即登录");
			hint_tv.setVisibility(View.VISIBLE);
			hint_tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Login is started by clicking HomeActivity's static unlongin_rl_1 view, so
					// the flow is whatever that view's listener does.
					HomeActivity.unlongin_rl_1.performClick();
				}
			});
		}
		else {
			// 开通第三方支付的处理
			boolean openthirdAccount = PreferencesUtils.getBoolean(mActivity, AppConstants.openthirdAccount);
			if (!openthirdAccount) {
				hint_tv.setText("请先开通第三方支付");
				hint_tv.setVisibility(View.VISIBLE);
				limit_ll.setVisibility(View.VISIBLE);
				limit_ll.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						UserEngine userEngine = new UserEngine(mActivity);
						// 开通第三方支付的处理
						if (!open_thirdAccount_alreadyRequest) {
							open_thirdAccount_alreadyLoad = false;
							open_thirdAccount_alreadyRequest = true;
							userEngine.getOpenPaymentUrl(openPayment_request_code, RenteRioApp.getInstance().getUser_2()
									.getToken());
						}
					}

				});
			}
		}
	}

    /**
     * Re-evaluates the bar after account info arrives. It returns early if findViewById has not
     * yet bound the views, and unlike the other overload it hides the bar once payment is opened.
     */
    public void initLimit() {
        User user = RenteRioApp.getInstance().getUser_2();
        // 没有登陆的处理
        if (limit_ll == null || hint_tv == null)
            return;
        if (StringUtils.isEmpty(user.getToken())) {
            limit_ll.setVisibility(View.VISIBLE);
            hint_tv.setText("立即登录");
            hint_tv.setVisibility(View.VISIBLE);
            hint_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HomeActivity.unlongin_rl_1.performClick();
                }
            });
        } else {
            // 开通第三方支付的处理
            boolean openthirdAccount = PreferencesUtils.getBoolean(mActivity, AppConstants.openthirdAccount);
            if (!openthirdAccount) {
                hint_tv.setText("请先开通第三方支付");
                hint_tv.setVisibility(View.VISIBLE);
                // The text may still hold the login listener from before the login; taps go to the bar.
                hint_tv.setClickable(false);
                // The listener is on the whole bar, so a tap anywhere on it requests the payment
                // URL.
                limit_ll.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 开通第三方支付的处理
                        if (!open_thirdAccount_alreadyRequest) {
                            UserEngine userEngine = new UserEngine(mActivity);
                            open_thirdAccount_alreadyLoad = false;
                            open_thirdAccount_alreadyRequest = true;
                            userEngine.getOpenPaymentUrl(openPayment_request_code, RenteRioApp.getInstance().getUser_2()
                                    .getToken());
                        }
                    }
                });
            } else {
                //代表已经完成第三方开通,不显示
                limit_ll.setVisibility(View.GONE);
                hint_tv.setVisibility(View.GONE);
            }
        }
    }

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void setListener() {
		// listview
		p2p_project_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The new timestamp is stored before sending, so a pull-up made before this
				// response arrives still uses it.
				pNum = 1;
				PreferencesUtils.putString(mActivity, "getProjectsTimestamp", TimeUtils.getTimeStamp());
				pull_to_refresh_sub_text.setText("最后更新: " + TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
				projectEngine.getProjects(refresh_requestCode, String.valueOf(pNum), AppConstants.PSIZE,
						TimeUtils.getTimeStamp());
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Load-more reuses the timestamp from the last refresh, so every page after a
				// refresh is requested with the same value. If none is stored, it falls back to
				// the current time.
				String timestamp = PreferencesUtils.getString(mActivity, "getProjectsTimestamp", TimeUtils.getTimeStamp());
				// Pre-increment: the page number advances before the request is sent and is rolled
				// back in the response handler.
				projectEngine.getProjects(load_requestCode, String.valueOf(++pNum), AppConstants.PSIZE, timestamp);
			}
		});
	}

	@Override
	protected void processLogic() {
		// Register Event
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
		// 1、第三方存管
		open_thirdAccount_alreadyLoad = false;
		open_thirdAccount_alreadyRequest = false;
		// 2、listview
		mActivity.main_title_right_tv.setVisibility(View.GONE);
		projectItems = new ArrayList<ProjectItem>();
		projectAdapter = new ProjectAdapter(mActivity, projectItems);
		mListView = p2p_project_refresh_list.getRefreshableView();

		// The list header holds banner_container. The transaction below puts ImagePagerPage into
		// it, using the activity's fragment manager. commitAllowingStateLoss commits even after
		// the activity state has been saved, but the change can then be lost when the state is
		// restored.
		View fragment_content_layout = View.inflate(mActivity, R.layout.fragment_content_layout, null);
		mListView.addHeaderView(fragment_content_layout);
		// FragmentManager & fragment_content_layout
		FragmentManager fm = mActivity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ImagePagerPage imagePagerFragment = new ImagePagerPage();
        imagePagerFragment.setAttatchActivity(mActivity);
		ft.replace(R.id.banner_container, imagePagerFragment);
		ft.commitAllowingStateLoss();

		// BOTH enables pull-down refresh and pull-up load-more.
		p2p_project_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
		p2p_project_refresh_list.setAdapter(projectAdapter);
		// The dialog is closed by the project or asset response handlers in onEventMainThread.
		PromptManager.showLoadDataDialog(mActivity, "正在加载数据");
        //请求网络数据
        initData();
	}


	/**
	 * Creates projectEngine, which the refresh listeners and the empty-view tap use. It also binds
	 * pull_to_refresh_sub_text, which the pull-down listener writes to.
	 */
	public void initData(){
        projectEngine = new ProjectEngine(mActivity);

        //用户账户信息
        UserEngine userEngine = new UserEngine(mActivity);
        userEngine.getUserAsset(getUserAsset_request_code, RenteRioApp.getInstance().getUser_2().getToken());
        //首页项目数据
        PreferencesUtils.putString(mActivity, "getProjectsTimestamp", TimeUtils.getTimeStamp());
        projectEngine.getProjects(refresh_requestCode, String.valueOf(pNum), AppConstants.PSIZE,
                TimeUtils.getTimeStamp());
        // The "last updated" label is looked up inside the refresh list view.
        pull_to_refresh_sub_text = (TextView) p2p_project_refresh_list.findViewById(R.id.pull_to_refresh_sub_text);
        pull_to_refresh_sub_text.setText("最后更新: " + TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
    }

	@Override
	public void onEventMainThread(EventMessage event) {
		// Events whose code and type match none of the branches are ignored.
		int code = event.getRequestCode();
		if (code == refresh_requestCode && event.getType().equals(AppConstants.ProjectEngine)) {
			PromptManager.closeLoadDataDialog();
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				showToast("刷新成功");
				String timestamp = event.getBundle().getString("timestamp");
				// The server's timestamp replaces the local one, so later load-more pages use it.
				PreferencesUtils.putString(mActivity, "getProjectsTimestamp", timestamp);

				PageInfo pageInfo = (PageInfo) event.getBundle().getSerializable("pageInfo");
				ArrayList<ProjectItem> items = (ArrayList<ProjectItem>) event.getBundle().getSerializable("projects");
				if (!ListUtils.isEmpty(items)) {
					projectAdapter.resetData(items);
				} else {
					showToast("没有数据");
				}
				// An empty first page swaps the list for the no-content view. Tapping that view
				// requests page 1 again and shows the loading dialog.
				if (!ListUtils.isEmpty(items)) {
					projectAdapter.resetData(items);
					no_content_rl.setVisibility(View.GONE);
					p2p_project_refresh_list.setVisibility(View.VISIBLE);

				} else {
					no_content_rl.setVisibility(View.VISIBLE);
					p2p_project_refresh_list.setVisibility(View.GONE);
					no_content_rl.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							pNum = 1;
							PromptManager.showLoadDataDialog(mActivity, "正在加载数据");
							projectEngine.getProjects(refresh_requestCode, String.valueOf(pNum), AppConstants.PSIZE,
									TimeUtils.getTimeStamp());
						}
					});
				}
			} else {
				showToast("刷新数据失败");
			}
			// Ends the list's refreshing state on success and on failure alike.
			p2p_project_refresh_list.onRefreshComplete();
		} else if (code == load_requestCode && event.getType().equals(AppConstants.ProjectEngine)) {
			PromptManager.closeLoadDataDialog();
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				String timestamp = event.getBundle().getString("timestamp");
				PreferencesUtils.putString(mActivity, "getProjectsTimestamp", timestamp);

				PageInfo pageInfo = (PageInfo) event.getBundle().getSerializable("pageInfo");
				ArrayList<ProjectItem> items = (ArrayList<ProjectItem>) event.getBundle().getSerializable("projects");
				if (!ListUtils.isEmpty(items)) {
					showToast("已加载" + items.size() + "条数据");
					projectAdapter.addData(items);
				} else {
					showToast("没有更多数据");
					// No items on this page, so the page counter is restored and the same page is
					// asked for again next time.
					pNum--;
				}
			} else {
				showToast("加载数据失败");
				pNum--;
			}
			p2p_project_refresh_list.onRefreshComplete();
		}
		// 1、开通第三方支付
		else if (code == openPayment_request_code && event.getType().equals(AppConstants.UserEngine)) {
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				// 开通第三方支付的处理
				if (!open_thirdAccount_alreadyLoad && open_thirdAccount_alreadyRequest) {
					open_thirdAccount_alreadyLoad = true;
					open_thirdAccount_alreadyRequest = false;
					String url = event.getBundle().getString("url");
					Bundle bundle = new Bundle();
					bundle.putString("title", "开通第三方支付");
					bundle.putString("type", "openPayment");
					bundle.putSerializable("url", url);
					bundle.putBoolean("main", false);
					mActivity.gotoSubActivity(WebViewPage.class.getName(), bundle);
				}
			} else {
				LogUtil.info("开通第三方支付,获取url失败");
				// Clearing alreadyRequest lets the next tap on the bar retry.
				open_thirdAccount_alreadyLoad = true;
				open_thirdAccount_alreadyRequest = false;
			}
		}
		//2、获取平台账号信息
		else if (code == getUserAsset_request_code && event.getType().equals(AppConstants.UserEngine)) {
			PromptManager.closeLoadDataDialog();
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				// Success re-evaluates the prompt bar from the current token and the
				// openthirdAccount preference.
				initLimit();
			} else {
				LogUtil.info("获取帐号信息失败");
			}
		}
	}

}
