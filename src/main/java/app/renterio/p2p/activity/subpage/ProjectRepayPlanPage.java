/*
 * Shows a read-only list of repayment plan entries passed in through the fragment arguments under
 * the key projectRepayPlans. processLogic sets up the title bar and copies the entries into the
 * page's own list. It then switches between the list and the empty-state view and binds the
 * adapter with pull-to-refresh turned off. The page also registers on EventBus and shows a toast
 * with the save result for requestCode 2002 events of the TemplateEngine type.
 */
package app.renterio.p2p.activity.subpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseSubFragment;
import app.renterio.p2p.adapter.ProjectRepayPlanAdapter;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.bean.ProjectRepayPlan;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 项目还款计划
 */
public class ProjectRepayPlanPage extends BaseSubFragment implements View.OnClickListener{

	/**日志输出*/
	private final static String TAG = "DealPlanPage";
	
	/**还款计划列表*/
	private PullToRefreshListView deal_plan_refresh_list;
	
	/** 还款计划数据 */
	private ArrayList<ProjectRepayPlan> dealRePlans;

	private ProjectRepayPlanAdapter projectRepayPlanAdapter;
	private int requestCode = 2002;
	
	/**显示的描述内容*/
	private View no_content_rl;
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.deal_repay_plan_layout, null);
		return view;
	}

	@Override
	protected void findViewById(View view) {
		deal_plan_refresh_list = (PullToRefreshListView) view.findViewById(R.id.deal_plan_refresh_list);
		no_content_rl = view.findViewById(R.id.no_content_rl);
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
		
		// The list is created before the arguments are read, so the adapter always gets a non-null
		// list. This holds even when the arguments are missing or the cast throws and the catch
		// only logs.
		dealRePlans = new ArrayList<ProjectRepayPlan>();
		
		try {
			// 得到跳转进来的数据
			ArrayList<ProjectRepayPlan> _projectRepayPlans = (ArrayList<ProjectRepayPlan>) getArguments().getSerializable("projectRepayPlans");
			// 判断是否数据为空
			if (!ListUtils.isEmpty(_projectRepayPlans)) {
				// 添加数据
				dealRePlans.addAll(_projectRepayPlans);
				
				no_content_rl.setVisibility(View.GONE);
				deal_plan_refresh_list.setVisibility(View.VISIBLE);

			} else {

				no_content_rl.setVisibility(View.VISIBLE);
				deal_plan_refresh_list.setVisibility(View.GONE);

			}

		} catch (Exception e) {
			LogUtil.info(String.valueOf(e.getMessage()));
		}
		
		projectRepayPlanAdapter = new ProjectRepayPlanAdapter(mActivity, dealRePlans);
		deal_plan_refresh_list.setAdapter(projectRepayPlanAdapter);
		
		// Refresh is turned off because the page never loads data itself; all entries come from
		// its arguments.
		deal_plan_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
		
	}

	private void initPage() {
		// 修改主标题
		mActivity.sub_title_center_tv.setVisibility(View.VISIBLE);
		mActivity.sub_title_center_tv.setText("还款计划");

		// 右侧不显示
		mActivity.sub_title_right_bt.setVisibility(View.GONE);
		mActivity.sub_title_right_tv.setVisibility(View.GONE);

		// Guarded so that running initPage again does not register this fragment a second time.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	@Override
	public void onEventMainThread(EventMessage event) {

		int i = event.getRequestCode();

		if (i == requestCode && event.getType().equals(AppConstants.TemplateEngine)) {

			boolean success = event.getBundle().getBoolean("success");
			if (success) {

				showToast("保存成功");
			} else {
				showToast("保存失败");
			}

			// Clears EventBus's static caches after a matching event has been handled.
			EventBus.clearCaches();
		}

	}
}
