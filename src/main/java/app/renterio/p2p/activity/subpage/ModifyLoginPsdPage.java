/*
 * Lets a signed-in user change the login password by entering the old password, a new one twice
 * and a four-digit code that the page itself generates and shows. The base sub-fragment drives
 * layout inflation, view lookup, setListener and processLogic. setListener draws the first code
 * and adds a text watcher that shows a check mark while the typed code matches. The submit click
 * checks the fields in a fixed order and hands them, with the current user's token, to UserEngine.
 * The reply comes back over EventBus, matched by requestCode and the UserEngine type, and on
 * success the page is popped.
 */
package app.renterio.p2p.activity.subpage;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseSubFragment;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.application.RenteRioApp;
import app.renterio.p2p.engine.UserEngine;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.RandomUtils;
import com.renterio.and.util.RegexTool;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

/**
 * 修改登录密码
 */
public class ModifyLoginPsdPage extends BaseSubFragment implements View.OnClickListener {

	private String TAG=ModifyLoginPsdPage.class.getSimpleName();
	/** 重新获取验证码 */
	private TextView auth_code_tv;
	/** 验证码判断对号显示 */
	private View auth_code_right_iv;

	/** 原登录密码 */
	private EditText modify_login_psd_psd_old_et;
	/** 输入新登录密码 */
	private EditText modify_login_psd_psd_1_et;
	/** 再次输入登录密码 */
	private EditText modify_login_psd_psd_2_et;
	/** 验证码 */
	private EditText modify_login_auth_et;

	/** 确认修改 */
	private Button modify_login_psd_bt;
	/**
	 * The four-digit code now shown in auth_code_tv. It is redrawn on every tap of that view and
	 * compared both in the text watcher and on submit.
	 */
	private String auth_code;
	/**
	 * Tag sent with the modify request and checked in onEventMainThread, so that only this page's
	 * reply is handled.
	 */
	private int requestCode = 401;
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.modify_login_psd_layout, null);
		return view;

	}

	@Override
	protected void findViewById(View view) {

		auth_code_tv = (TextView) view.findViewById(R.id.auth_code_tv);
		auth_code_right_iv = view.findViewById(R.id.auth_code_right_iv);

		modify_login_psd_psd_old_et = (EditText) view.findViewById(R.id.modify_login_psd_psd_old_et);
		modify_login_psd_psd_1_et = (EditText) view.findViewById(R.id.modify_login_psd_psd_1_et);
		modify_login_psd_psd_2_et = (EditText) view.findViewById(R.id.modify_login_psd_psd_2_et);
		modify_login_auth_et = (EditText) view.findViewById(R.id.modify_login_auth_et);

		modify_login_psd_bt = (Button) view.findViewById(R.id.modify_login_psd_bt);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.sub_title_left_ll:
				popBackStack();
				break;
			// 获取验证码
			case R.id.auth_code_tv:

				// A tap draws a new code, so a code already typed stops matching. The check mark
				// is only re-evaluated on the next edit of the code field, so it may stay visible
				// until then.
				auth_code = RandomUtils.getRandomNumbers(4);
				auth_code_tv.setText("" + auth_code);

				break;
			// 修改登录密码
			case R.id.modify_login_psd_bt:

				// 避免用户急躁多次点击
				if (ViewUtils.isFastDoubleClick(view)) {
					return;
				}

				UserEngine userEngine = new UserEngine(mActivity);

				String pwd = modify_login_psd_psd_old_et.getText().toString().trim();
				String npwd = modify_login_psd_psd_1_et.getText().toString().trim();
				String spwd = modify_login_psd_psd_2_et.getText().toString().trim();
				String v_code = modify_login_auth_et.getText().toString().trim();

				// Checks stop at the first failure, in this order: old password empty, new
				// password present but rejected by RegexTool, new password empty, confirmation
				// empty, the two differ, code empty, code wrong. A badly formed new password is
				// therefore reported by toast before any of the emptiness dialogs appear.
				if (StringUtils.isEmpty(pwd)) {
					PromptManager.showSimpleDialog(mActivity, "提示", "请输入原始密码", "我知道了");

					return;
				} else if (!StringUtils.isEmpty(npwd) && !RegexTool.checkPassword(npwd)) {
					showToast("密码只能为 8 - 32 位数字，字母及常用符号组成\n");
					return;
				}

				if (StringUtils.isEmpty(npwd)) {

					PromptManager.showSimpleDialog(mActivity, "提示", "请输入新密码", "我知道了");

					return;
				} else if (StringUtils.isEmpty(spwd)) {

					PromptManager.showSimpleDialog(mActivity, "提示", "请输入确认密码", "我知道了");

					return;
				} else if (!npwd.equals(spwd)) {

					PromptManager.showSimpleDialog(mActivity, "提示", "两次密码不一致", "我知道了");

					return;
				} else if (StringUtils.isEmpty(v_code)) {

					PromptManager.showSimpleDialog(mActivity, "提示", "请输入验证码", "我知道了");

					return;

				} else if (!StringUtils.isEmpty(auth_code) && !auth_code.equals(v_code)) {

					PromptManager.showSimpleDialog(mActivity, "提示", "验证码错误", "我知道了");

					return;
				}

				// The new password and its confirmation are both sent. The outcome arrives later
				// in onEventMainThread, not here.
				userEngine.modifyLoginPsd(requestCode,pwd, npwd, spwd,RenteRioApp.getInstance().getUser_2().getToken());
				break;
			default:
				break;
		}
	}

	@Override
	protected void setListener() {

		mActivity.sub_title_left_ll.setOnClickListener(this);
		modify_login_psd_bt.setOnClickListener(this);
		auth_code_tv.setOnClickListener(this);
		// A code is drawn as soon as the listeners are set, so the submit check normally has a
		// value to compare against.
		auth_code = RandomUtils.getRandomNumbers(4);
		auth_code_tv.setText("" + auth_code);

		modify_login_auth_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				String v_code = modify_login_auth_et.getText().toString().trim();

				// The check mark shows only when both strings are non-empty and equal. For
				// example, with code 4821, typing 482 hides it and typing 4821 shows it.
				if (StringUtils.isEmpty(auth_code) || StringUtils.isEmpty(v_code) || !auth_code.equals(v_code)) {

					auth_code_right_iv.setVisibility(View.GONE);
				} else {
					// 验证码正确时的对号状态
					auth_code_right_iv.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	protected void processLogic() {

		initPage();
	}

	private void initPage() {
		try {
			String title = getArguments().getString("title");

			// 修改主标题
			mActivity.sub_title_center_tv.setVisibility(View.VISIBLE);
			mActivity.sub_title_center_tv.setText("" + title);

			// 右侧不显示
			mActivity.sub_title_right_bt.setVisibility(View.GONE);
			mActivity.sub_title_right_tv.setVisibility(View.GONE);

		} catch (Exception e) {
			LogUtil.info("" + e.getMessage());
		}
		// The guard keeps a second pass through initPage from registering the fragment twice.
		// Registration still happens when reading the title throws, because it sits outside the
		// try.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	@Override
	public void onEventMainThread(EventMessage event) {

		int i = event.getRequestCode();
		// Other pages post on the same bus, so both the request code and the type must match.
		if (i == requestCode && event.getType().equals(AppConstants.UserEngine)) {
			boolean success = event.getBundle().getBoolean("success");
			if(success){
				// On success the dialog's button closes the page. On failure only a dialog
				// appears, and the fields keep what the user typed.
				AlertDialog alertDialog = PromptManager.showSimpleCustomDialog(mActivity, "提示", "修改成功", "我知道了", new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						popBackStack();
					}
				});
				if(alertDialog != null){
					alertDialog.show();
				}
			}else{
				PromptManager.showSimpleDialog(mContext, "提示","修改失败,请联系客服", "我知道了");
			}
		}

	}
}
