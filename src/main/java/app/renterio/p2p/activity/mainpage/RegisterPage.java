/*
 * Runs the registration form. It asks for a verification code, locks the code button for a
 * 120-second countdown, validates the form and sends the registration through UserEngine. The
 * replies to both network calls and the countdown's end all arrive as EventMessage objects in
 * onEventMainThread, told apart by request code and type. The countdown runs on a java.util.Timer
 * thread, so text updates are posted to the button, and the final reset travels through EventBus
 * to reach the main thread.
 */
package app.renterio.p2p.activity.mainpage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.base.BaseMainFragment;
import app.renterio.p2p.activity.subpage.SetGesturePsdPage;
import app.renterio.p2p.activity.subpage.WebViewPage;
import app.renterio.p2p.application.AppConstants;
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

public class RegisterPage extends BaseMainFragment implements View.OnClickListener {
	private static final String TAG = "RegisterPage";
	private Button regist_verification_bt;
	private Button regist_button;
	private CheckBox regist_protocol_cb;
	private EditText regist_mobile_et;
	private EditText regist_username_et;
	private EditText regist_verification_ev;
	private EditText regist_psd_1_et;
	private EditText regist_psd_2_et;
	private AlertDialog alertDialog;
	private TextView regist_protocol_tv;
	private View hint_ll;
	private TextView hint_tv;
	private String btnMsg = "";

	private String mobile;
	private String psd_1;
	/**
	 * Set true in processLogic and afterwards changed only by the checkbox's change events, so it
	 * reads as agreed until the box is first toggled.
	 */
	private boolean agree_protocol;

	private Timer timer;
	/**
	 * Seconds left on the countdown. timer_show writes it on the main thread; the timer thread
	 * reads and lowers it through getInt.
	 */
	private int time;

	private OtherEngine otherEngine;
	private UserEngine userEngine;
	private ImageView regist_verification_bingo_img;
	/**
	 * Codes 101 and 102 tag the code and registration calls; 103 tags the countdown-finished
	 * message this page posts to itself.
	 */
	private int Vcode_requestCode = 101;
	private int regist_requestCode = 102;
	private int reset_verification_bt_requestCode = 103;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {  
		View view = inflater.inflate(R.layout.register_layout, null);
		return view;
	}
	
	@Override
	protected void findViewById(View view) {  
		regist_button = (Button)view.findViewById(R.id.regist_button);
		regist_verification_bt = (Button)view.findViewById(R.id.regist_verification_bt);
		regist_protocol_cb = (CheckBox)view.findViewById(R.id.regist_protocol_cb);
		regist_verification_bingo_img = (ImageView)view.findViewById(R.id.regist_verification_bingo_img);
		regist_mobile_et = (EditText)view.findViewById(R.id.regist_mobile_et);
		regist_username_et= (EditText)view.findViewById(R.id.regist_username_et);
		regist_verification_ev = (EditText)view.findViewById(R.id.regist_verification_ev);
		regist_psd_1_et = (EditText)view.findViewById(R.id.regist_psd_1_et);
		regist_psd_2_et = (EditText)view.findViewById(R.id.regist_psd_2_et);
		regist_protocol_tv = (TextView)view.findViewById(R.id.regist_protocol_tv);
		hint_ll = view.findViewById(R.id.hint_ll);
		hint_tv = (TextView) view.findViewById(R.id.hint_tv);
	}
	
	@Override
	public void onClick(View v) {  
		String verification_code ;
		String username;
		String psd_2;
		switch (v.getId()) {
		case R.id.regist_verification_bt:	
			mobile = regist_mobile_et.getText().toString().trim();
			// The number is checked before the double-click guard, so an invalid number always
			// gets its toast. A valid one starts the countdown before the request, so the button
			// locks at once.
			if(!RegexTool.regexPhoneNumber(mobile)){
				showToast("请输入有效手机号");
				break;
			}
			if(!ViewUtils.isFastDoubleClick(v)){
				timer_show();
				otherEngine.getVcode(Vcode_requestCode, mobile);
			}
			break;
		case R.id.regist_protocol_tv:
			if(!ViewUtils.isFastDoubleClick(v)){
				Bundle bundle = new Bundle();
				bundle.putString("title", "蓝湖网站服务协议");
				bundle.putSerializable("url", AppConstants.HOST+"/app/protocol");
				mActivity.gotoSubActivity(WebViewPage.class.getName(), bundle);
			}			
			break;
		case R.id.regist_button:
			if(!ViewUtils.isFastDoubleClick(v)){
				verification_code = regist_verification_ev.getText().toString().trim();
				username = regist_username_et.getText().toString().trim();
				mobile = regist_mobile_et.getText().toString().trim();
				psd_1 = regist_psd_1_et.getText().toString().trim();
				psd_2 = regist_psd_2_et.getText().toString().trim();
				
				// Checks run in form order and stop at the first failure; each break leaves the
				// switch, so only one toast shows and nothing is sent.
				if(StringUtils.isEmpty(username)){
					showToast("请输入用户名");
					break;
				}
				if(!RegexTool.checkUserName(username)){
					showToast("请用字母、数字、下划线,至少6个字符");
					break;
				}
				
				if(StringUtils.isEmpty(mobile)){
					showToast("请输入手机号");
					break;
				}
				if(!RegexTool.regexPhoneNumber(mobile)){
					showToast("请输入有效手机号");
					break;
				}
				if(StringUtils.isEmpty(verification_code)){
					showToast("请输入验证码");
					break;
				}
				if(StringUtils.isEmpty(psd_1)){
					showToast("请输入密码");
					break;
				}
				if(!RegexTool.checkPassword(psd_1)){
					showToast("密码只能为 8 - 32 位数字，字母及常用符号组成\n");
					break;
				}
				if(StringUtils.isEmpty(psd_2)){
					showToast("请输入确认密码");
					break;
				}
				if(!psd_1.equals(psd_2)){
					showToast("两次密码不一致");
					break;
				}
				if(!agree_protocol){
					showToast("请确认同意蓝湖网站服务协议");
					break;
				}
				userEngine.regist(regist_requestCode, mobile, username,verification_code, psd_1, psd_2);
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
		regist_verification_bt.setOnClickListener(this);
		regist_protocol_tv.setOnClickListener(this);
		regist_button.setOnClickListener(this);
		regist_protocol_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
				agree_protocol = isChecked;
			}
		});
	}
	
	@Override
	protected void processLogic() {  
		initPage();
		agree_protocol = true;//默认为同意
		userEngine = new UserEngine(mActivity);
		otherEngine = new OtherEngine(mActivity);
	}

	@Override
	public void onDestroyView() {
		// Cancelling here stops ticks from posting text to views that are being torn down.
		if(timer != null){
			timer.cancel();
		}
		super.onDestroyView();
	}


	private void initPage() {  
		try {
			mActivity.main_title_center_tv.setText("注册");
			mActivity.main_title_right_tv.setVisibility(View.GONE);

		} catch (Exception e) {
			LogUtil.info(""+e.getMessage());
		}
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	@SuppressLint("NewApi") private void timer_show() {  
		// About 121 ticks follow, one per second after a 1 ms delay. getInt returns time before
		// lowering it, so the button shows 120, 119 … 0, and the tick that shows 0 posts the reset
		// message.
		time = 120;
		showToast("再过120秒可重新获取...");
		// The current label is kept so each tick can append the count to it, e.g. label + "(120)",
		// and the reset can restore it unchanged.
		btnMsg = regist_verification_bt.getText().toString();
		regist_verification_bt.setEnabled(false);
		regist_verification_bt.setPadding(18, 10, 18, 10);
		regist_verification_bt.setBackgroundColor(mContext.getResources().getColor(R.color.half_gray));
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {  
				int i = getInt();
				// The timer thread may not touch views, so the text change is posted to run on the
				// button's UI thread.
				regist_verification_bt.post(new ButtonTextFresh(i));
				
				if(i == 0){
					// EventBus hands this to onEventMainThread on the main thread, where it is
					// matched by code 103 and a type string equal to TAG.
					EventBus.getDefault().post(new EventMessage(reset_verification_bt_requestCode, RegisterPage.TAG, null));
				}
				
			}
		}, 1,1000);
	}

	/**
	 * Post-decrement: for example, 120 is returned and time becomes 119.
	 */
	private int getInt() {  
		return time--;
	}
	
	/**
	 * Holds one tick's count, so the posted update shows that tick's number rather than whatever
	 * time holds when it runs.
	 */
	class ButtonTextFresh implements Runnable{
		private int iMsg;
		public ButtonTextFresh(int Msg) {  
			iMsg = Msg;
		}
		@Override
		public void run() {  
			regist_verification_bt.setText(btnMsg+"("+iMsg+")");
		}
	}

	/**
	 * 用来接收从发消息方发送过来的消息
	 *
	 * @param clickMessage
	 */
	@Override
	public void onEventMainThread(EventMessage clickMessage) {

		int i = clickMessage.getRequestCode();

		if(i == Vcode_requestCode && clickMessage.getType().equals(AppConstants.OtherEngine)){
			boolean success=clickMessage.getBundle().getBoolean("success");
			if(success){
				hint_ll.setVisibility(View.VISIBLE);
				// Shows the value in the mobile field when the reply arrives, which is the number
				// most recently read by a click.
				hint_tv.setText(" "+mobile);
				showToast("发送成功,请注意查收");
			}else{
				showToast("发送失败");
			}
		}else if (i == regist_requestCode && clickMessage.getType().equals(AppConstants.UserEngine)) {

			boolean success=clickMessage.getBundle().getBoolean("success");
			if(success){
				// On success, as in LoginPage, a dialog sends the user to gesture-password setup.
				// It is shown only when it is not already showing and the page is not hidden.
				alertDialog = PromptManager.showSimpleCustomDialog(mActivity,"温馨提示", "注册成功,请设置手势密码", "确定",new View.OnClickListener() {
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
				if (alertDialog != null && !alertDialog.isShowing()&&!isHidden()) {
					alertDialog.show();
				}
			}else{
				showToast("注册失败");
			}
		}else if(i==reset_verification_bt_requestCode && clickMessage.getType().equals("RegisterPage")){
			regist_verification_bt.setEnabled(true);
			 // Padding is set again after the background swap, because a new background can
			 // replace the view's padding.
			 regist_verification_bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_orange_shape));
			 regist_verification_bt.setPadding(18, 10, 18, 10);
			regist_verification_bt.setText(btnMsg);
			// Stops further ticks; the next code request makes a new Timer in timer_show.
			timer.cancel();
		}

	}
}
