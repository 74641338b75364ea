/*
 * Binds a mobile number to the logged-in user in two steps. First a verification code is requested
 * through OtherEngine for a validated number, then a bind request goes through UserEngine with the
 * number, password, code and the current user's token. Both replies arrive as EventBus messages
 * that onEventMainThread tells apart by request code and type. Requesting a code also starts a
 * 120-second countdown on a Timer thread: each tick updates the button through post, and the final
 * tick posts an event back to this page that re-enables it. The click handlers use engines created
 * in processLogic.
 */
package app.renterio.p2p.activity.subpage;

import android.annotation.SuppressLint;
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
import app.renterio.p2p.engine.OtherEngine;
import app.renterio.p2p.engine.UserEngine;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.RegexTool;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机号码
 */
public class BindingMobilePage extends BaseSubFragment  implements View.OnClickListener {
	private static final String TAG = "BindingMobilePage";
	private UserEngine userEngine;

	private Button binding_mobile_verification_bt;
	private EditText binding_mobile_mobile_et;// 获取手机号码
	private EditText binding_mobile_verification_ev;// 获取验证码
	private EditText login_psd_et; // 登录密码
	private View binding_mobile_hint_ll;
	private TextView binding_mobile_hint_tv;
	private String mobile; // 手机号码
	private String btnMsg = ""; //按钮文本内容  
	private Button binding_mobile_button;
	private OtherEngine otherEngine;
	
	/**
	 * Seconds left in the countdown; timer_show sets it to 120 and the Timer thread decrements it
	 * once per tick.
	 */
	private int time;
	/**
	 * Request codes 4, 5 and 6 tag the outgoing requests and their returning events, so
	 * onEventMainThread can route each reply.
	 */
	private int Vcode_requestCode = 4;  //获取验证码的请求
	private int binding_mobile_requestCode = 5;
	private int reset_verification_bt_requestCode = 6; //重置验证码按钮内容请求
	private Timer timer; //定义计时器
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.binding_mobile_layout, null);
		return view;
	}

	@Override
	protected void findViewById(View view) {

		binding_mobile_button = (Button) view.findViewById(R.id.binding_mobile_button);
		binding_mobile_verification_bt = (Button) view.findViewById(R.id.binding_mobile_verification_bt);
		binding_mobile_mobile_et = (EditText) view.findViewById(R.id.binding_mobile_mobile_et);
		login_psd_et = (EditText) view.findViewById(R.id.login_psd_et);
		binding_mobile_verification_ev = (EditText) view.findViewById(R.id.binding_mobile_verification_ev);
		binding_mobile_hint_ll = view.findViewById(R.id.binding_mobile_hint_ll);
		binding_mobile_hint_tv = (TextView) view.findViewById(R.id.binding_mobile_hint_tv);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sub_title_left_ll:
			popBackStack();
			break;
		case R.id.binding_mobile_verification_bt:// 获取验证码
			if(!ViewUtils.isFastDoubleClick(v)){
				// Kept in the field so the success hint can show which number the code was sent
				// to.
				mobile = binding_mobile_mobile_et.getText().toString().trim();
				if(RegexTool.regexPhoneNumber(mobile)){
					// The countdown starts before the request, so the button stays disabled for
					// the full period even if sending fails.
					timer_show();
					otherEngine.getVcode(Vcode_requestCode, mobile);
				}else{
					showToast("请输入正确手机号");
				}
			}
			break;
		case R.id.binding_mobile_button:
			if(!ViewUtils.isFastDoubleClick(v)){
				// This local shadows the field, so binding does not change the number shown in the
				// hint.
				String mobile = binding_mobile_mobile_et.getText().toString().trim();
				String verification_code = binding_mobile_verification_ev.getText().toString().trim();
				String password = login_psd_et.getText().toString().trim();
				// Checks run in this order and stop at the first failure, so each click shows at
				// most one toast.
				if(StringUtils.isEmpty(mobile)){
					showToast("请输入手机号");
				}else if(!RegexTool.regexPhoneNumber(mobile)){
					showToast("请输入有效手机号");
				}else if(StringUtils.isEmpty(password)){
					showToast("请输入登录密码");
				}else if(StringUtils.isEmpty(verification_code)){
					showToast("请输入验证码");
				}else{
					// The token of the user held by the application goes with the request; the
					// reply comes back as an event with request code 5.
					userEngine.bindingMobile(binding_mobile_requestCode, mobile, password, verification_code,RenteRioApp.getInstance().getUser_2().getToken());
				}
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		mActivity.sub_title_left_ll.setOnClickListener(this);
		binding_mobile_verification_bt.setOnClickListener(this);
		binding_mobile_button.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		initPage();
		userEngine = new UserEngine(mActivity);
		otherEngine = new OtherEngine(mActivity);
	}
	
	private void initPage() {
		try {
			String title = getArguments().getString("title");
			mActivity.sub_title_center_tv.setVisibility(View.VISIBLE);
			mActivity.sub_title_center_tv.setText(""+title);
			mActivity.sub_title_right_tv.setVisibility(View.GONE);
			mActivity.sub_title_right_bt.setVisibility(View.GONE);
		} catch (Exception e) {
			LogUtil.info(""+e.getMessage());
		}
		// 注册事件
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}


	@SuppressLint("NewApi")
	private void timer_show(){
		time = 120;
		showToast("再过"+time+"秒可重新获取...");
		// The label is captured before the first tick overwrites it, so each tick can show label
		// plus seconds and the reset can restore it.
		btnMsg = binding_mobile_verification_bt.getText().toString();  
		binding_mobile_verification_bt.setEnabled(false);
		binding_mobile_verification_bt.setPadding(18, 10, 18, 10);
		binding_mobile_verification_bt.setBackgroundColor(mContext.getResources().getColor(R.color.half_gray));
		timer = new Timer(); //定义计时器用于取值  
		// The first tick fires after 1 ms and then every 1000 ms. The task runs off the main
		// thread, so it only posts to the button and does not touch it directly.
		timer.scheduleAtFixedRate(new TimerTask() {  
			@Override  
			public void run() {  
				// Post-decrement makes the ticks show 120, 119, and so on down to 0; the tick that
				// reads 0 sends the reset event.
				int i = getInt(); //递减计数  
				binding_mobile_verification_bt.post(new ButtonTextFresh(i)); //利用这个方法改变Button的值  
				if (i == 0) {
					// The type is this page's TAG, which lets onEventMainThread recognise the
					// reset and re-enable the button on the main thread.
					EventBus.getDefault().post(new EventMessage(reset_verification_bt_requestCode, TAG, null)); //向UI线程中发送一个消息，改变button显示  
				}  
			}  
		}, 1, 1000); //定义一个按1秒每次的时间间隔递减的计数器  
	}
	
	// 定义一个方法用于改变time的值
	private int getInt() {
		// Returns the value before decrementing, e.g. 120 on the first tick while time becomes
		// 119.
		return (time--);
	}

	// 刷新按钮上的倒计时文本
	class ButtonTextFresh implements Runnable {  
		private int iMsg;  
		public ButtonTextFresh(int iMsgs) {  
			iMsg = iMsgs;  
		}  
		@Override  
		public void run() {  
			binding_mobile_verification_bt.setText(btnMsg + "(" + iMsg +")");  
		}  

	}

	/**
	 * 事件接收
	 */
	@Override
	public void onEventMainThread(EventMessage eventMessage) {
		int requestCode = eventMessage.getRequestCode();
		// The type check keeps a reply from a different sender that reuses the same request code
		// from being handled here.
		if(requestCode == Vcode_requestCode && eventMessage.getType().equals(AppConstants.OtherEngine)){//获取验证码
			boolean success = eventMessage.getBundle().getBoolean("success");
			if(success){//发送成功
				binding_mobile_hint_ll.setVisibility(View.VISIBLE);;
				binding_mobile_hint_tv.setText(" "+mobile);
				showToast("发送成功,请注意查收");
			}else{//发送失败
				showToast("发送失败");
			}
			EventBus.clearCaches();
		}else if(requestCode == binding_mobile_requestCode && eventMessage.getType().equals(AppConstants.UserEngine)){//绑定 号码
			boolean success = eventMessage.getBundle().getBoolean("success");
			if(success){
				// On success the page is popped before the toast, so the toast appears over the
				// previous page.
				popBackStack();
				showToast("绑定成功");
			}else{
				showToast("绑定失败");
			}
			EventBus.clearCaches();
		}else if(requestCode == reset_verification_bt_requestCode && eventMessage.getType().equals(TAG)){
			binding_mobile_verification_bt.setEnabled(true);
			binding_mobile_verification_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_orange_shape));
			binding_mobile_verification_bt.setPadding(18, 10, 18, 10);
			binding_mobile_verification_bt.setText(btnMsg);
			timer.cancel();
			EventBus.clearCaches();
		}
	}

	@Override
	public void onDestroyView() {
		// Stops a running countdown so its task no longer posts to a button whose view is gone;
		// timer is null if no code was ever requested.
		if(timer != null){
			timer.cancel();
		}
		super.onDestroyView();
	}
}
