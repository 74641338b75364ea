/*
 * Shows the login form, sends the trimmed account and password through UserEngine, and handles the
 * reply when it comes back as an EventBus message on the main thread. Two flags pair each click
 * with its reply. login_alreadyRequest is set when a request goes out and cleared by any matching
 * reply. login_alreadyLoad records that a reply was handled. processLogic must create userEngine
 * and register the page on the bus before a login click. A successful login leads through a prompt
 * dialog to the gesture-password setup page.
 */
package app.renterio.p2p.activity.mainpage;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseMainFragment;
import app.renterio.p2p.activity.subpage.FindPasswordPage;
import app.renterio.p2p.activity.subpage.SetGesturePsdPage;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.engine.UserEngine;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

public class LoginPage extends BaseMainFragment implements View.OnClickListener {
	private static final String TAG = "HomeFragment";
	/**
	 * Tag carried by the login call; onEventMainThread ignores UserEngine replies whose code
	 * differs, so the value must not clash with other codes reported under that type.
	 */
	private int login_requestCode = 1001;
	
	private boolean login_alreadyLoad = false;
	private boolean login_alreadyRequest = false;// 登录是否已经请求，防止接口被多次调用
	private Button find_password_bt;
	private Button login_bt;
	public EditText login_psd_et;
	public EditText login_mobile_et;
	private AlertDialog alertDialog;
	private UserEngine userEngine;
	
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {  
		View view = inflater.inflate(R.layout.login_layout, null);
		return view;
	}
	
	@Override
	protected void findViewById(View view) {  
		find_password_bt = (Button)view.findViewById(R.id.find_password_bt);
		login_bt = (Button)view.findViewById(R.id.login_bt);
		login_psd_et = (EditText)view.findViewById(R.id.login_psd_et);
		login_mobile_et = (EditText)view.findViewById(R.id.login_mobile_et);
	}
	
	@Override
	public void onClick(View v) {  
		Bundle bundle = new Bundle();
		String psd;
		String mobile;
		switch (v.getId()) {
		case R.id.find_password_bt:
			if(!ViewUtils.isFastDoubleClick(v)){
				bundle.putString("title", "找回密码");
				mActivity.gotoSubActivity(FindPasswordPage.class.getName(), bundle);
			}
			break;
		case R.id.login_bt:
			if(!ViewUtils.isFastDoubleClick(v)){
				psd = login_psd_et.getText().toString().trim();
				mobile= login_mobile_et.getText().toString().trim();
				// Both values are trimmed first, so input of only spaces counts as blank. A blank
				// field shows a toast, and the break leaves the whole switch, so no dialog opens
				// and nothing is sent.
				if(StringUtils.isEmpty(mobile)){
					showToast("请输入用户名或手机号");
					break;
				}
				if(StringUtils.isEmpty(psd)){
					showToast("请输入密码");
					break;
				}
				// The loading dialog opens on every valid click, even while a request is pending;
				// the pending request's reply closes it in onEventMainThread.
				PromptManager.showLoadDataDialog(mActivity, "登录中");
				login_alreadyLoad = false;//设置为未加载状态
				// A second click before the reply sends nothing and simply waits on the first
				// request's response.
				if(!login_alreadyRequest){//防止重复请求
					login_alreadyLoad = false;
					login_alreadyRequest = true;
					userEngine.login(login_requestCode, mobile, psd,null);
				}
			}
			break;
		// The register link in the title bar, wired up in initPage, forwards its click to the
		// activity's unlongin_rl_2 view.
		case R.id.main_title_right_tv:
			mActivity.unlongin_rl_2.performClick();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 对控件添加监听等操作
	 */
	@Override
	protected void setListener() {
		find_password_bt.setOnClickListener(this);
		login_bt.setOnClickListener(this);
		mActivity.main_title_left_bt.setVisibility(0);
	}
	
	@Override
	protected void processLogic() {  
		initPage();
		userEngine = new UserEngine(mActivity);
	}
	
	private void initPage() {  
		try {
			mActivity.main_title_center_tv.setText("用户登录");
			mActivity.main_title_right_tv.setVisibility(View.GONE);
			
			// The title bar belongs to the activity, so this page resets its text and its
			// right-hand button, which here becomes the register link handled by onClick.
			mActivity.main_title_right_tv.setVisibility(View.VISIBLE);
			mActivity.main_title_right_tv.setText("注册");
			mActivity.main_title_right_tv.setOnClickListener(this);
		} catch (Exception e) {
			LogUtil.info(""+e.getMessage());
		}
		// The check keeps a repeat call from registering twice; the flag reset that follows lets a
		// fresh login go out.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		login_alreadyLoad = false;
		login_alreadyRequest = false;
	}
	
	/**
	 * 用来接收从发消息方发送过来的消息
	 * 
	 * @param clickMessage
	 */
	@Override
	public void onEventMainThread(EventMessage clickMessage) { 

		int i = clickMessage.getRequestCode();
		// Replies are matched on both request code and sender type, because the default bus is
		// shared with other pages.
		if (i == login_requestCode && clickMessage.getType().equals(AppConstants.UserEngine)) {
			PromptManager.closeLoadDataDialog();
			boolean success=clickMessage.getBundle().getBoolean("success");
			if(success){
				// The dialog appears only for the first successful reply to a pending request.
				// Every branch clears the request flag, so the next click can send again.
				if(!login_alreadyLoad && login_alreadyRequest){
					login_alreadyLoad = true;
					login_alreadyRequest = false;
					alertDialog = PromptManager.showSimpleCustomDialog(mActivity,
							"温馨提示", "登录成功,请设置手势密码", "确定",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Bundle bundle = new Bundle();
									bundle.putString("title", "创建启动密码");
									bundle.putBoolean("isLogin", true);
									mActivity.gotoSubActivity(SetGesturePsdPage.class.getName(),bundle);
									if(alertDialog != null){
										alertDialog.dismiss();
									}	
								}
							});
					// alertDialog belongs to this instance. It is not shown
					// while this fragment is hidden.
					if (alertDialog != null && !alertDialog.isShowing()&&!isHidden()) {
						alertDialog.show();
					}
				}else{
					login_alreadyLoad = true;
					login_alreadyRequest = false;
				}
			}else{
				login_alreadyLoad = true;
				login_alreadyRequest = false;
			}
		}
	}
}
