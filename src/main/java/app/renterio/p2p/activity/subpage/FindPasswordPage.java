/*
 * Resets a forgotten password in three steps: request an SMS code for a phone number, submit the
 * code with a new password, then log in with that number and password. Each server call goes
 * through UserEngine or OtherEngine, and its reply comes back to onEventMainThread as an
 * EventMessage matched by request code and type. mobile and psd_1 are kept in fields so the login
 * step can reuse them. The code button starts a 120-second countdown on a Timer thread, which ends
 * by posting its own EventMessage. A successful login shows a dialog built in timer_show.
 */
package app.renterio.p2p.activity.subpage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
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
import app.renterio.p2p.bean.User;
import app.renterio.p2p.engine.OtherEngine;
import app.renterio.p2p.engine.UserEngine;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.RegexTool;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 */
public class FindPasswordPage extends BaseSubFragment implements View.OnClickListener{
	private EditText find_psd_mobile_et,find_psd_verification_ev,find_psd_psd_1_et,find_psd_psd_2_et;
	private Button find_password_bt,find_psd_verification_bt,find_psd_button;
	private static final String TAG = "FindPasswordPage";
	private String btnMsg="获取验证码";
	private Timer timer;
	private int time;
	/**
	 * Request code of the countdown-finished event this page posts to itself with type TAG.
	 */
	private int reset_verification_bt_requestCode = 9;
	private View find_psd_hint_ll;
	private TextView find_psd_hint_tv;
	private int Vcode_requestCode = 10;
	private int retSet_Psd_requestCode = 11;
	private int login_requestCode = 12;
	/**
	 * login_alreadyRequest marks a login that has been sent and not yet answered;
	 * login_alreadyLoad marks a successful login already handled, so a repeated event does not
	 * show the dialog twice.
	 */
	private boolean  login_alreadyLoad = false;
	private boolean  login_alreadyRequest = false;
	
	private UserEngine userEngine;
	private OtherEngine otherEngine;
	private String mobile,psd_1;
	/**
	 * Created only by timer_show, so it stays null until the code button has passed its phone
	 * check at least once.
	 */
	AlertDialog alertDialog = null;
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view=inflater.inflate(R.layout.find_password_layout, null);
		return view;
	}

	@Override
	protected void findViewById(View view) {
		find_psd_mobile_et = (EditText) view.findViewById(R.id.find_psd_mobile_et);
		find_psd_verification_ev = (EditText) view.findViewById(R.id.find_psd_verification_ev);
		find_psd_verification_bt = (Button) view.findViewById(R.id.find_psd_verification_bt);
		find_psd_psd_1_et = (EditText) view.findViewById(R.id.find_psd_psd_1_et);
		find_psd_psd_2_et = (EditText) view.findViewById(R.id.find_psd_psd_2_et);
		find_psd_hint_tv = (TextView) view.findViewById(R.id.find_psd_hint_tv);
		find_psd_button = (Button) view.findViewById(R.id.find_psd_button);
		find_psd_hint_ll = view.findViewById(R.id.find_psd_hint_ll);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.sub_title_left_ll://返回
				popBackStack();
				break;
			case R.id.find_psd_button://确定返回找回处理
				if(!ViewUtils.isFastDoubleClick(view)){
				String verification_code = find_psd_verification_ev.getText().toString().trim();
				mobile = find_psd_mobile_et.getText().toString().trim();
				psd_1 = find_psd_psd_1_et.getText().toString().trim();
				String psd_2 = find_psd_psd_2_et.getText().toString().trim();
				// The checks run in order and break leaves the switch at the first failure, so
				// each tap shows at most one toast.
				if (StringUtils.isEmpty(mobile)) {
					showToast("请输入手机号");
					break;
				}
				if (!RegexTool.regexPhoneNumber(mobile)) {
					showToast("请输入有效手机号");
					break;
				}
				if (StringUtils.isEmpty(verification_code)) {
					showToast("请输入验证码");
					break;
				}
				if (StringUtils.isEmpty(psd_1)) {
					showToast("请输入密码");
					break;
				}
				if (!RegexTool.checkPassword(psd_1)) {
					showToast("密码只能为 8 - 32 位数字，字母及常用符号组成\n");
					break;
				}
				if (StringUtils.isEmpty(psd_2)) {
					showToast("请输入确认密码");
					break;
				}
				if (!psd_1.equals(psd_2)) {
					showToast("两次密码不一致");
					break;
				}
				// The loading dialog is closed when the forgetPwd reply arrives in
				// onEventMainThread.
				PromptManager.showLoadDataDialog(mActivity, "正在请求");
				userEngine.forgetPwd(retSet_Psd_requestCode, mobile, verification_code, psd_1,psd_2);
				}
				break;
			case R.id.find_psd_verification_bt:    //获取验证码，并展示提示语句,进行两分钟中的循环
				mobile = find_psd_mobile_et.getText().toString().trim();
				if (!RegexTool.regexPhoneNumber(mobile))
				{
					showToast("请输入正确手机号");
				}
				else
				{
					timer_show();
					otherEngine.getVcode(Vcode_requestCode, mobile);
				}
				break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		mActivity.sub_title_left_ll.setOnClickListener(this);
		find_psd_button.setOnClickListener(this);
		find_psd_verification_bt.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		userEngine=new UserEngine(mActivity);
		otherEngine = new OtherEngine(mActivity);
		login_alreadyLoad = false;
		login_alreadyRequest = false;
		try {
			String title=getArguments().getString("title");
			mActivity.sub_title_rl.setVisibility(View.VISIBLE);
			mActivity.sub_title_center_tv.setVisibility(View.VISIBLE);
			mActivity.sub_title_center_tv.setText(""+title);
			mActivity.sub_title_right_bt.setVisibility(View.GONE);
			mActivity.sub_title_right_tv.setVisibility(View.GONE);
		} catch (Exception e) {
			LogUtil.info(""+e.getMessage());
		}
		if(!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
	}

	@SuppressLint("NewApi")
	private void timer_show(){ //计时器显示控件更新
		time=120;
		showToast("再过120秒可重新获取...");
		// The current caption is kept so the countdown can append the seconds to it and the reset
		// can restore it.
		btnMsg = find_psd_verification_bt.getText().toString();
		find_psd_verification_bt.setEnabled(false);
		find_psd_verification_bt.setPadding(18, 10, 18, 10);
		find_psd_verification_bt.setBackgroundColor(mContext.getResources().getColor(R.color.half_gray));
		timer = new Timer();
		// The task runs on the Timer's own thread, so each caption change is posted to the
		// button's UI thread. The first tick comes after 1 ms and shows 120. Later ticks come each
		// second, and the tick that shows 0 also posts the reset event, about 120 seconds after
		// the tap.
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				int i = getInt();
				find_psd_verification_bt.post(new ButtonTextFresh(i));
				if (i == 0) {
					EventBus.getDefault().post(new EventMessage(reset_verification_bt_requestCode, TAG, null));
				}
			}
		}, 1, 1000);
		alertDialog = PromptManager.showSimpleCustomDialog(mActivity, "温馨提示", "找回成功,请设置手势密码", "确定", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PromptManager.showCustomToast(mActivity, "登录成功");
				Bundle bundle = new Bundle();
				bundle.putString("title", "创建启动密码");
				bundle.putBoolean("isLogin", false);
				mActivity.changeSubFragment(new SetGesturePsdPage(), bundle, true);
				hideSoftInputMethod(mActivity, find_psd_button);
				if (alertDialog != null){
					alertDialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * Carries one countdown value from the timer thread to the UI thread; each tick creates a new
	 * instance.
	 */
	class ButtonTextFresh implements Runnable {
		private int iMsg;
		public ButtonTextFresh(int iMsg) {
			this.iMsg = iMsg;
		}

		public void run() {
			find_psd_verification_bt.setText(btnMsg + "(" + iMsg + ")");
		}
	};
	
	/**
	 * Post-decrement returns the value before lowering it, so the shown values run from 120 down
	 * to 0.
	 */
	private int  getInt(){
			return time--;
		}

	@Override
	public void onEventMainThread(EventMessage event) {
		int i=event.getRequestCode();
		if(i==Vcode_requestCode&&event.getType().equals(AppConstants.OtherEngine)){   //进行获取验证码
			boolean success=event.getBundle().getBoolean("success");
			if(success)
			{
				find_psd_hint_ll.setVisibility(View.VISIBLE);
				find_psd_hint_tv.setText(" "+mobile);
				showToast("发送成功,请注意查收");
			}else
			{
				showToast("发送失败");
			}
			EventBus.clearCaches();
		}else if(i==retSet_Psd_requestCode&&event.getType().equals(AppConstants.UserEngine))
		{
			boolean success=event.getBundle().getBoolean("success");
			PromptManager.closeLoadDataDialog();
			if(success)
			{
				// After a successful reset the page logs in with the stored mobile and new
				// password; the flag keeps a second reset event from sending another login.
				if(!login_alreadyRequest){ //进行登录
					login_alreadyLoad = false;
					login_alreadyRequest = true;
					userEngine.login(login_requestCode, mobile, psd_1, "");
				}
			}else
			{
				showToast("找回密码失败");
			}
			EventBus.clearCaches();
		}else if(i==reset_verification_bt_requestCode&&event.getType().equals(FindPasswordPage.TAG))
		{
			find_psd_verification_bt.setEnabled(true);
			find_psd_verification_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_orange_shape));
			find_psd_verification_bt.setPadding(18, 10, 18, 10);
			find_psd_verification_bt.setText(btnMsg);
			timer.cancel();
		}else if(i==login_requestCode&&event.getType().equals(AppConstants.UserEngine)){ //登录结果
			User user=(User)event.getBundle().getSerializable("user");
			boolean success=event.getBundle().getBoolean("success");
			// The user from the reply is stored on the app before success is checked, so a failed
			// login also overwrites it.
			RenteRioApp.getInstance().setUser(user);
			if(success)
			{
				if (!login_alreadyLoad && login_alreadyRequest) {
					login_alreadyLoad = true;
					login_alreadyRequest = false;
					if (alertDialog != null && !alertDialog.isShowing()){
						alertDialog.show();
					}
				}
			}else
			{
				// On failure the flags are set so that a later success event in this view is
				// ignored until processLogic resets them.
				login_alreadyLoad = true;
				login_alreadyRequest = false;
			}
			EventBus.clearCaches();
		}
	}
	
	@Override
	public void onDestroyView() {
		// Stops the countdown so its task no longer posts to a button whose view is gone; timer is
		// null if the countdown never started.
		if(timer != null){
			timer.cancel();
		}
		super.onDestroyView();
	}
}
