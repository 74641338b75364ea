/*
 * A login form for user name or mobile and a password. On a login tap it checks that the mobile,
 * then the password, are non-empty, shows a loading dialog and calls UserEngine.login with request
 * code 10021, unless a request is already pending. The result arrives through onEventMainThread,
 * which closes the loading dialog. A success for the pending request shows a prompt whose button
 * pops this page, opens SetGesturePsdPage with isLogin false, hides the keyboard and dismisses the
 * prompt. login_alreadyRequest and login_alreadyLoad keep it to one login request in flight.
 */
package app.renterio.p2p.activity.subpage;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseSubFragment;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.engine.UserEngine;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

public class LoginSubPage extends BaseSubFragment implements View.OnClickListener {

	private static final String TAG = "HomeFragment";
	private Button find_password_bt;
	private Button login_bt;
	private EditText login_psd_et;
	private EditText login_mobile_et;

	private UserEngine userEngine;
	private AlertDialog alertDialog;
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.login_layout, null);
		return view;
	}

	@Override
	protected void findViewById(View view) {
		find_password_bt = (Button) view.findViewById(R.id.find_password_bt);
		login_bt = (Button) view.findViewById(R.id.login_bt);
		login_psd_et = (EditText) view.findViewById(R.id.login_psd_et);
		login_mobile_et = (EditText) view.findViewById(R.id.login_mobile_et);
	}

	@Override
	public void onClick(View view) {
		// A new bundle on every click; only the find-password branch fills it.
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.find_password_bt:
			// isFastDoubleClick filters out repeated taps, so one tap opens one page or sends one
			// request.
			if (!ViewUtils.isFastDoubleClick(view)) {
				bundle.putString("title", "找回密码");
				mActivity.changeSubFragment(new FindPasswordPage(), bundle, true);
			}
			break;
		case R.id.sub_title_left_ll:
			popBackStack();
			break;
		case R.id.login_bt:
			if (!ViewUtils.isFastDoubleClick(view)) {
				String psd = login_psd_et.getText().toString().trim();
				String mobile = login_mobile_et.getText().toString().trim();
				// Both fields are trimmed first, so whitespace-only input counts as empty; the
				// mobile is checked before the password.
				if (StringUtils.isEmpty(mobile)) {
					showToast("请输入用户名或手机号");
				} else if (StringUtils.isEmpty(psd)) {
					showToast("请输入密码");
				} else {
					// The loading dialog is shown even when a request is already pending; that
					// request's reply closes it.
					PromptManager.showLoadDataDialog(mActivity, "登录中");
					// While a request is pending, further taps send nothing new.
					if (!login_alreadyRequest) {
						login_alreadyLoad = false;
						login_alreadyRequest = true;

						userEngine
								.login(login_requestCode, mobile, psd, null);

					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		find_password_bt.setOnClickListener(this);
		login_bt.setOnClickListener(this);
		mActivity.sub_title_left_ll.setVisibility(View.VISIBLE);
	}

	@Override
	protected void processLogic() {
		initPage();
		userEngine = new UserEngine(mActivity);
		// Reset on each processLogic call, so the page starts with no pending request.
		login_alreadyLoad = false;
		login_alreadyRequest = false;
	}

	private void initPage() {
		try {
			mActivity.sub_title_center_tv.setText("用户登录");
			mActivity.sub_title_center_tv.setVisibility(View.VISIBLE);
			mActivity.sub_title_right_tv.setVisibility(View.GONE);
			
		} catch (Exception e) {
			LogUtil.info("" + e.getMessage());
		}
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Set to true once a reply has been handled, whether it succeeded or failed.
	 */
	private boolean login_alreadyLoad = false;
	/**
	 * True from sending the login until a reply with login_requestCode arrives.
	 */
	private boolean login_alreadyRequest = false;
	private int login_requestCode = 10021;

	@Override
	public void onEventMainThread(EventMessage event) {
		int code = event.getRequestCode();

		if (code == login_requestCode
				&& event.getType().equals(AppConstants.UserEngine)) {
			// Closed before the success check, so the dialog goes away on both outcomes.
			PromptManager.closeLoadDataDialog();
			boolean success = event.getBundle().getBoolean("success");
			if (success) {
				// Only a success for a pending, not yet handled request shows the prompt; any
				// other success just resets the flags.
				if (!login_alreadyLoad && login_alreadyRequest) {
					login_alreadyLoad = true;
					login_alreadyRequest = false;
					
					alertDialog=	PromptManager.showSimpleCustomDialog(
							mActivity,
							"温馨提示",
							"登录成功,请设置手势密码",
							"确定",
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// This page is popped first, then the gesture-password page is
									// opened with isLogin false.
									popBackStack();
									PromptManager.showCustomToast(mActivity,
											"登录成功");
									Bundle bundle = new Bundle();
									bundle.putString("title", "创建启动密码");
									bundle.putBoolean("isLogin", false);

									mActivity.changeSubFragment(
											new SetGesturePsdPage(), bundle,
											true);
									hideSoftInputMethod(mActivity, login_bt);
									if(alertDialog!=null)
									{
										alertDialog.dismiss();
									}
								}
							});
					// Shown only if it is not already showing and this fragment is not hidden.
					if (alertDialog != null
							&& (!alertDialog.isShowing() && !LoginSubPage.this
									.isHidden())) {
						alertDialog.show();
					}
				} else {
					login_alreadyLoad = true;
					login_alreadyRequest = false;
				}
			} else {
				// On failure both flags are reset so that the next tap can send a new request.
				login_alreadyLoad = true;
				login_alreadyRequest = false;
				showToast("登录失败");
			}
			// Clears EventBus's static lookup caches after each login reply.
			EventBus.clearCaches();
		}
	}
}
