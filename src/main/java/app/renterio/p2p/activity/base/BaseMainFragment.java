package app.renterio.p2p.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.renterio.p2p.activity.HomeActivity;

import com.event.EventMessage;

/**
 * HomeActivity 中各页面的父类：onCreateView 依次调用 loadViewLayout、findViewById、setListener、processLogic。
 * mActivity 是静态的，页面的静态方法也用它。
 */
public abstract class BaseMainFragment extends Fragment {

	protected static HomeActivity mActivity;
	protected Context mContext;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (HomeActivity) context;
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

	public void showToast(String msg) {
		Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
	}
}
