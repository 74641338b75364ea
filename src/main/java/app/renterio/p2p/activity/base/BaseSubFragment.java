package app.renterio.p2p.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.SubActivity;

import com.event.EventMessage;

/**
 * SubActivity 中各页面的父类：onCreateView 依次调用 loadViewLayout、findViewById、setListener、processLogic。
 * mActivity 是静态的，页面的静态方法也用它。
 */
public abstract class BaseSubFragment extends Fragment implements View.OnClickListener {

	protected static SubActivity mActivity;
	protected Context mContext;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (SubActivity) context;
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = loadViewLayout(inflater, container);
		findViewById(view);
		setListener();
		processLogic();
		return view;
	}

	protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

	protected abstract void findViewById(View view);

	protected abstract void setListener();

	protected abstract void processLogic();

	/** EventBus 在主线程送来的消息 */
	public abstract void onEventMainThread(EventMessage event);

	public static void showToast(String msg) {
		Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
	}

	/** 回到上一页，没有上一页时关闭 SubActivity */
	public void popBackStack() {
		if (mActivity.subFragmentManager.getBackStackEntryCount() > 0) {
			mActivity.subFragmentManager.popBackStackImmediate();
		} else {
			mActivity.finish();
			mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
	}

	/** 收起 view 弹出的软键盘 */
	public void hideSoftInputMethod(Activity activity, View view) {
		mActivity.hideSoftInputMethod(activity, view);
	}
}
