/*
 * Lists the investors passed in the arguments under "investers", with a sort toggle in the title
 * bar. processLogic calls initPage to set the title, show the sort button with the time icon and
 * register with EventBus. It then copies the argument list, shows either the list or the empty
 * view, and builds the adapter. Each tap on the sort button flips sort between 0 and 1, swaps the
 * icon and calls the adapter's sortData. Events with request code 3 and type TemplateEngine only
 * have their success flag read.
 */
package app.renterio.p2p.activity.subpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseSubFragment;
import app.renterio.p2p.adapter.InvesterAdapter;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.bean.Invester;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.LogUtil;
import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class InvesterPage extends BaseSubFragment implements View.OnClickListener {
	private static final String TAG = "DealPlanPage";
	private PullToRefreshListView invester_refresh_list;
	private InvesterAdapter investerAdapter;
	private View no_content_rl;
	/**
	 * Starts at 0 to match the time icon set in initPage; onClick only ever flips it between 0 and
	 * 1.
	 */
	private int sort=0;
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.invester_layout, null);
		return view;
	}

	@Override
	protected void findViewById(View view) {
		invester_refresh_list = (PullToRefreshListView) view
				.findViewById(R.id.invester_refresh_list);
		no_content_rl = view.findViewById(R.id.no_content_rl);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sub_title_left_ll:
			popBackStack();
			break;
		case R.id.sub_title_right_bt:
			// Trace: first tap with sort 0 sets the money icon and sort 1, then sortData(1); the
			// next tap restores 0 and the time icon.
			if(sort==0)
			{
				mActivity.sub_title_right_bt.setBackgroundResource(R.drawable.money_sort_icon);
				sort=1;
			}else if(sort==1)
			{
				sort=0;
				mActivity.sub_title_right_bt.setBackgroundResource(R.drawable.time_sort_icon);
			}
			// Relies on processLogic having already created the adapter.
			investerAdapter.sortData(sort);
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		// This button is shared with the host activity; setting a listener replaces the one any
		// earlier page set.
		mActivity.sub_title_right_bt.setOnClickListener(this);
		mActivity.sub_title_left_ll.setOnClickListener(this);
	}

	private ArrayList<Invester> investers;

	@SuppressWarnings("unchecked")
	@Override
	protected void processLogic() {
		initPage();
		// A fresh list each time, filled by copying elements from the argument list, so the
		// adapter never holds the bundle's list object.
		investers = new ArrayList<Invester>();
		try {
			// If there are no arguments, or the value is not a list, the exception is caught and
			// logged; both views then keep their layout visibility and the adapter gets the empty
			// list.
			ArrayList<Invester> _investers = (ArrayList<Invester>) getArguments()
					.getSerializable("investers");
			if (!ListUtils.isEmpty(_investers)) {
				investers.addAll(_investers);
				no_content_rl.setVisibility(View.GONE);
				invester_refresh_list.setVisibility(View.VISIBLE);
			}else
			{
				no_content_rl.setVisibility(View.VISIBLE);
				invester_refresh_list.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			LogUtil.info(e.getMessage() + "");
		}
		// Built even after the catch, so investerAdapter is non-null once processLogic returns.
		investerAdapter = new InvesterAdapter(mActivity, investers);
		invester_refresh_list.setAdapter(investerAdapter);
		invester_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);

	}

	private void initPage() {
		try {
			String title = getArguments().getString("title");
			mActivity.sub_title_center_tv.setVisibility(View.VISIBLE);
			mActivity.sub_title_center_tv.setText("" + title);

			mActivity.sub_title_right_bt.setBackgroundResource(R.drawable.time_sort_icon);
			mActivity.sub_title_right_bt.setVisibility(View.VISIBLE);
			mActivity.sub_title_right_tv.setVisibility(View.GONE);

		} catch (Exception e) {
			LogUtil.info("" + e.getMessage());
		}
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	private int requestCode = 3;

	@Override
	public void onEventMainThread(EventMessage event) {
		int code = event.getRequestCode();

		if (code == requestCode
				&& event.getType().equals(AppConstants.TemplateEngine)) {
			event.getBundle().getBoolean("success");
		}
	}
}
