/*
 * Shows one investment's details and its repayment schedule. initPage reads the title and
 * investmentId from the arguments, sets up the title bar, registers with EventBus and binds an
 * empty list to the adapter. initData then asks ProjectEngine for the repayment data with request
 * code 16, the user's token and the investment id. The reply comes back through onEventMainThread,
 * which fills the text views, the project-type icon and the repayment list from the bundle's
 * projectDetail, investment and repayments. initPage must run before initData: the id is read
 * there, and the subscriber has to be registered before the reply is posted.
 */
package app.renterio.p2p.activity.subpage;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseSubFragment;
import app.renterio.p2p.adapter.InverseSuccessRepayPlayAdapter;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.application.RenteRioApp;
import app.renterio.p2p.bean.Investment;
import app.renterio.p2p.bean.ProjectDetail;
import app.renterio.p2p.bean.Repayment;
import app.renterio.p2p.engine.ProjectEngine;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.renterio.and.util.DateUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.StringUtils;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class InvestSuccessPage extends BaseSubFragment implements
		View.OnClickListener {
	private String TAG = "InvestSuccessPage";

	private TextView invest_project_detail_name_nid_tv;
	private LinearLayout linearLayout2;
	private TextView project_yield_tv;
	private TextView project_yield_percent_tv;
	private TextView project_awardYield_tv;
	private TextView project_awardYield_percent_tv;
	private TextView project_avardCash_tv;
	private TextView project_avardCash_unit_tv;
	private TextView invest_project_detail_amount_tv;
	private TextView invest_project_time_tv;
	private TextView invest_project_expire_time_tv;
	private TextView invest_project_interest_tv;
	private ImageView invest_project_detail_type_img;
	private PullToRefreshListView invest_success_refresh_list;
	private InverseSuccessRepayPlayAdapter inverseSuccessRepayPlayAdapter;
	/**
	 * The empty list the adapter starts with; later data reaches the adapter through resetData,
	 * not through this list.
	 */
	private ArrayList<Repayment> repayments;

	private LinearLayout repay_plan_ll;
	private TextView no_repay_hint;

	/**
	 * Set from the arguments in initPage; if it is null or empty no request is sent and the page
	 * stays unfilled.
	 */
	private String investmentId;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.invest_success_layout, null);
		return view;
	}

	@Override
	protected void findViewById(View view) {
		invest_project_detail_name_nid_tv = (TextView) view
				.findViewById(R.id.invest_project_detail_name_nid_tv);
		linearLayout2 = (LinearLayout) view.findViewById(R.id.linearLayout2);
		project_yield_tv = (TextView) view.findViewById(R.id.project_yield_tv);
		project_yield_percent_tv = (TextView) view
				.findViewById(R.id.project_yield_percent_tv);
		project_awardYield_tv = (TextView) view
				.findViewById(R.id.project_awardYield_tv);
		project_awardYield_percent_tv = (TextView) view
				.findViewById(R.id.project_awardYield_percent_tv);
		project_avardCash_tv = (TextView) view
				.findViewById(R.id.project_avardCash_tv);
		project_avardCash_unit_tv = (TextView) view
				.findViewById(R.id.project_avardCash_unit_tv);
		invest_project_detail_amount_tv = (TextView) view
				.findViewById(R.id.invest_project_detail_amount_tv);
		invest_project_time_tv = (TextView) view
				.findViewById(R.id.invest_project_time_tv);
		invest_project_expire_time_tv = (TextView) view
				.findViewById(R.id.invest_project_expire_time_tv);
		invest_project_interest_tv = (TextView) view
				.findViewById(R.id.invest_project_interest_tv);
		invest_project_detail_type_img = (ImageView) view
				.findViewById(R.id.invest_project_detail_type_img);

		invest_success_refresh_list = (PullToRefreshListView) view
				.findViewById(R.id.invest_success_refresh_list);
		no_repay_hint = (TextView) view.findViewById(R.id.no_repay_hint);
	}

	@Override
	public void onClick(View view) {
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
		mActivity.sub_title_left_ll.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		initPage();
		initData();
	}

	private void initData() {
		ProjectEngine projectEngine = new ProjectEngine(mActivity);
		if(!StringUtils.isEmpty(investmentId)){
			// The same request code is used below to recognise the reply, so the two must stay
			// equal.
			projectEngine.getInvestmentRepayment(investment_requestCode,
					RenteRioApp.getInstance().getUser_2().getToken(),
					investmentId);
		}
	}

	private void initPage() {
		try {
			// If there are no arguments, the exception is caught and logged, investmentId stays
			// null and initData sends nothing. If the key is missing, "" + title shows the text
			// "null".
			String title = getArguments().getString("title");
			investmentId = getArguments().getString("investmentId");
			mActivity.sub_title_center_tv.setVisibility(View.VISIBLE);
			mActivity.sub_title_center_tv.setText("" + title);

			mActivity.sub_title_right_bt.setVisibility(View.GONE);
			mActivity.sub_title_right_tv.setVisibility(View.GONE);

		} catch (Exception e) {
			LogUtil.info("" + e.getMessage());
		}
		// greenrobot EventBus throws when an already registered subscriber is registered again, so
		// it is checked first.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		repayments = new ArrayList<Repayment>();
		inverseSuccessRepayPlayAdapter = new InverseSuccessRepayPlayAdapter(
				mActivity, repayments);
		invest_success_refresh_list.setAdapter(inverseSuccessRepayPlayAdapter);
		// With pull-to-refresh disabled, the list is a static schedule view.
		invest_success_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private int investment_requestCode = 16;

	@Override
	public void onEventMainThread(EventMessage event) {
		int code = event.getRequestCode();

		// Replies for other requests or engines are ignored.
		if (code == investment_requestCode
				&& event.getType().equals(AppConstants.ProjectEngine)) {
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				Bundle investmentBundle = event.getBundle();

				// These casts are unchecked; a wrong type in the bundle throws a
				// ClassCastException, which is not caught here.
				ProjectDetail projectDetails = (ProjectDetail) investmentBundle
						.getSerializable("projectDetail");
				Investment investment = (Investment) investmentBundle
						.getSerializable("investment");
				ArrayList<Repayment> _repayments = (ArrayList<Repayment>) investmentBundle
						.getSerializable("repayments");
				if (projectDetails != null) {
					// Name and nid are joined with no separator, e.g. "Loan" and "A01" give
					// "LoanA01".
					String name = projectDetails.getName()
							+ projectDetails.getNid();
					invest_project_detail_name_nid_tv.setText(name);

					// A new listener is added on every matching event and stays attached, so it
					// runs on every later global layout pass.
					ViewTreeObserver vto = invest_project_detail_name_nid_tv
							.getViewTreeObserver();
					// Narrow the name so that it still fits beside the type icon
					vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@TargetApi(17)
						@Override
						public void onGlobalLayout() {
							int ll_width = linearLayout2.getMeasuredWidth();
							int tv_width = invest_project_detail_name_nid_tv
									.getMeasuredWidth();

							int productType_icon_width = invest_project_detail_type_img
									.getMeasuredWidth();
							// Example: container 600, text 550, icon 40 gives 600 < 680, so the
							// text is narrowed to 600 - 40 - 90 = 470; when it already fits,
							// nothing changes.
							if (ll_width < (tv_width + productType_icon_width + 90)) {
								// These new params carry no weight or margins, so any the XML gave
								// the name view are dropped.
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ll_width
										- productType_icon_width - 90,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								invest_project_detail_name_nid_tv
										.setLayoutParams(layoutParams);
							}
						}
					});

					// The period is shown with a unit suffix appended.
					invest_project_expire_time_tv.setText(projectDetails
							.getPeriod() + "天");
					// Without an investment, the amount, time, interest and yield views keep their
					// layout text.
					if (investment != null) {
						invest_project_detail_amount_tv.setText(String
								.valueOf("¥" + investment.getAmount() + "元"));
						invest_project_time_tv.setText(DateUtil.getDateStringForLong(investment.getCtime(), "yyyy-MM-dd HH:mm:ss"));
						invest_project_interest_tv.setText("¥"
								+ String.valueOf(investment.getInterest()) + "元");
						project_yield_tv.setText(investment.getYield() + "%");
					}
					// The award views are always hidden here, while their percent and unit
					// companions are left as laid out.
					project_avardCash_tv.setVisibility(View.GONE);
					project_awardYield_tv.setVisibility(View.GONE);
					
					int type = projectDetails.getType();
					// Types 1 and 5 share one icon, and 3 and 4 share another. Any other value
					// leaves the image view's drawable and visibility as in the layout.
					switch (type) {
					case 1:
						invest_project_detail_type_img
								.setImageResource(R.drawable.icon_di);
						invest_project_detail_type_img
								.setVisibility(View.VISIBLE);
						break;
					case 2:
						invest_project_detail_type_img
								.setImageResource(R.drawable.icon_jing);
						invest_project_detail_type_img
								.setVisibility(View.VISIBLE);
						break;
					case 3:
						invest_project_detail_type_img
								.setImageResource(R.drawable.icon_zhuan);
						invest_project_detail_type_img
								.setVisibility(View.VISIBLE);
						break;
					case 4:
						invest_project_detail_type_img
								.setImageResource(R.drawable.icon_zhuan);
						invest_project_detail_type_img
								.setVisibility(View.VISIBLE);
						break;
					case 5:
						invest_project_detail_type_img
								.setImageResource(R.drawable.icon_di);
						invest_project_detail_type_img
								.setVisibility(View.VISIBLE);
						break;
					case 6:
						invest_project_detail_type_img
								.setImageResource(R.drawable.icon_zu);
						invest_project_detail_type_img
								.setVisibility(View.VISIBLE);
						break;
					case 7:
						invest_project_detail_type_img
								.setImageResource(R.drawable.icon_bao);
						invest_project_detail_type_img
								.setVisibility(View.VISIBLE);
						break;
					case 8:
						invest_project_detail_type_img
								.setImageResource(R.drawable.icon_xiao);
						invest_project_detail_type_img
								.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
					// With only a default branch, every status takes the same path.
					switch (projectDetails.getStatus()) {
					default:
						// When the list is empty, a hint replaces the list view; otherwise the
						// adapter's data is reset and a layout pass is requested.
						if (ListUtils.isEmpty(_repayments)) {
							no_repay_hint.setVisibility(View.VISIBLE);
							invest_success_refresh_list
									.setVisibility(View.GONE);
						} else {
							no_repay_hint.setVisibility(View.GONE);
							invest_success_refresh_list
									.setVisibility(View.VISIBLE);
							inverseSuccessRepayPlayAdapter
									.resetData(_repayments);
							invest_success_refresh_list.requestLayout();
						}
						break;
					}

				} else {
					// Logged when the call succeeded but carried no projectDetail.
					LogUtil.info("数据传递出错");
				}
			} else {
				// Logged when the success flag is false.
				LogUtil.info("数据请求出错");
			}
		}
	}

}
