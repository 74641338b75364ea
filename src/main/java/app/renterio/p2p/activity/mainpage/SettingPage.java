/*
 * Lists account and app settings as rows that each open a sub-page, passing the page title in a
 * Bundle under "title". Checking for a new version opens no page; it shows a loading dialog and
 * runs the check through OtherEngine. onResume reads the current user's token and shows the
 * account section and the mobile-binding row only when the token is not empty. Because of that,
 * the rows match the login state each time the page comes back. processLogic and the event handler
 * are empty.
 */
package app.renterio.p2p.activity.mainpage;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseMainFragment;
import app.renterio.p2p.activity.subpage.AboutPage;
import app.renterio.p2p.activity.subpage.BindingMobilePage;
import app.renterio.p2p.activity.subpage.FeedBackPage;
import app.renterio.p2p.activity.subpage.ModifyLoginPsdPage;
import app.renterio.p2p.activity.subpage.VerifyLoginPsdPage;
import app.renterio.p2p.application.RenteRioApp;
import app.renterio.p2p.bean.User;
import app.renterio.p2p.engine.OtherEngine;

import com.event.EventMessage;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

public class SettingPage extends BaseMainFragment implements View.OnClickListener {
	private static final String TAG = "SettingPage";
	private View modify_login_psd_rl;
	private View modify_gesture_psd_rl;
	private View setting_binding_mobile_rl;
	private View setting_account_tv;
	private View setting_account_ll;
	private AlertDialog alertDialog;
	private View about_rl;
	private View feedback_rl;
	private View check_app_version_rl;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {  
		View view = inflater.inflate(R.layout.setting_layout, null);
		return view;
	}

	@Override
	protected void findViewById(View view) {  
		modify_login_psd_rl = view.findViewById(R.id.modify_login_psd_rl);
		modify_gesture_psd_rl = view.findViewById(R.id.modify_gesture_psd_rl);
		setting_binding_mobile_rl = view.findViewById(R.id.setting_binding_mobile_rl);
		about_rl = view.findViewById(R.id.about_rl);
		feedback_rl = view.findViewById(R.id.feedback_rl);
		check_app_version_rl = view.findViewById(R.id.check_app_version_rl);
		setting_account_tv = view.findViewById(R.id.setting_account_tv);
		setting_account_ll = view.findViewById(R.id.setting_account_ll);
	}

	@Override
	public void onClick(View v) {  
		// One Bundle per click; each case clears it and stores only the title for the target page.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		// The gesture-password row opens VerifyLoginPsdPage, not a gesture page directly.
		case R.id.modify_gesture_psd_rl:
			if(!ViewUtils.isFastDoubleClick(v)){
				bundle.clear();
				bundle.putString("title", "设置手势密码");
				mActivity.gotoSubActivity(VerifyLoginPsdPage.class.getName(),bundle);
			}
			break;
		case R.id.modify_login_psd_rl:
			if(!ViewUtils.isFastDoubleClick(v)){
				bundle.clear();
				bundle.putString("title", "修改密码");
				mActivity.gotoSubActivity(ModifyLoginPsdPage.class.getName(),bundle);
			}
			break;
		case R.id.setting_binding_mobile_rl:
			if(!ViewUtils.isFastDoubleClick(v)){
				bundle.clear();
				bundle.putString("title", "绑定手机");
				mActivity.gotoSubActivity(BindingMobilePage.class.getName(),bundle);
			}
			break;
		case R.id.check_app_version_rl:
			if(!ViewUtils.isFastDoubleClick(v)){
				// A fresh OtherEngine runs the check with true as its argument while the loading
				// dialog is up.
				PromptManager.showLoadDataDialog(mActivity, "正在检查新版本");
				new OtherEngine(mActivity).checkAppVersion(true);
			}
			break;
		case R.id.about_rl:
			if(!ViewUtils.isFastDoubleClick(v)){
				bundle.clear();
				bundle.putString("title", "关于");
				mActivity.gotoSubActivity(AboutPage.class.getName(),bundle);
			}
			break;
		case R.id.feedback_rl:
			if(!ViewUtils.isFastDoubleClick(v)){
				bundle.clear();
				bundle.putString("title", "意见反馈");
				mActivity.gotoSubActivity(FeedBackPage.class.getName(),bundle);
			}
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
		// setting_account_tv and setting_account_ll get no listener; onResume only shows or hides
		// them.
		modify_login_psd_rl.setOnClickListener(this);
		modify_gesture_psd_rl.setOnClickListener(this);
		setting_binding_mobile_rl.setOnClickListener(this);
		about_rl.setOnClickListener(this);
		feedback_rl.setOnClickListener(this);
		check_app_version_rl.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {  

	}


	@Override
	public void onResume() {  
		super.onResume();
		// This runs on every resume rather than once in processLogic, so the rows follow the token
		// held when the page becomes active again. getUser_2 must return a User, since its token
		// is read directly.
		User user = RenteRioApp.getInstance().getUser_2();
		// An empty token hides all three views; any other value shows them.
		if(!StringUtils.isEmpty(user.getToken())){
			setting_account_ll.setVisibility(View.VISIBLE);
			setting_account_tv.setVisibility(View.VISIBLE);
			setting_binding_mobile_rl.setVisibility(View.VISIBLE);
		}else{
			setting_account_ll.setVisibility(View.GONE);
			setting_account_tv.setVisibility(View.GONE);
			setting_binding_mobile_rl.setVisibility(View.GONE);
		}
	}

	/**
	 * 用来接收从发消息方发送过来的消息
	 * 
	 * @param clickMessage
	 */
	@Override
	public void onEventMainThread(EventMessage clickMessage) {

	}
}
