/*
 * Lets the user set a gesture password by drawing it twice on a GesturePassWordView. processLogic
 * clears any stored gesture, reads title and isLogin from the arguments and installs a completion
 * listener. The first drawing is held in pre_gesture_psd. A matching second drawing stores its MD5
 * under AppConstants.gesture_psd and leaves the page, while a mismatch or a drawing that is too
 * short clears everything and starts over. The reset label restarts the same way. The right title
 * label either leaves at once or, before completion, asks whether to give up.
 */
package app.renterio.p2p.activity.subpage;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;
import app.renterio.p2p.activity.HomeActivity;
import app.renterio.p2p.activity.base.BaseSubFragment;
import app.renterio.p2p.application.AppConstants;
import app.renterio.p2p.engine.UserEngine;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.renterio.and.util.DigestUtils;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.view.gesturepsd.GesturePassWordView;

/**
 * 设置手势密码页面
 */
public class SetGesturePsdPage extends BaseSubFragment implements View.OnClickListener {

	/**日志输出*/
	private static final String TAG = "SetGesturePsdPage";
	
	/**标题左侧按钮和标题*/
	private TextView title_center_tv;
	private View title_left_ll;
	
	private GesturePassWordView mGesturePassWordView;
	private ImageView gesture_cache_img;
	private TextView tvReset;
	private TextView gesture_hint_tv;
	private TextView title_right_tv;
	private  UserEngine userEngine ;
	/**设置手势密码*/
	private int setGesture_login_code = 13;
	/**登录*/
	private int login_code = 29;
	/**
	 * Set once the two drawings match. It decides whether the right title label leaves directly or
	 * shows the give-up dialog first.
	 */
	private boolean alreadySetGusturePsd  = false;
	/**
	 * Read from the arguments. After a successful match it chooses between popping this page and
	 * finishing the whole activity.
	 */
	private boolean isLogin = false;
	/**
	 * Counts mismatched second drawings. A match or tvReset does not reset it; it only returns to
	 * 0 after the warning dialog is shown.
	 */
	private int errorCount=0;
	/**第一次绘制的手势密码*/
	String pre_gesture_psd = null;
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.set_gesture_password_layout, null);
		return view;

	}

	@Override
	protected void findViewById(View view) {
		mGesturePassWordView = (GesturePassWordView) view.findViewById(R.id.mGesturePassWordView);

		gesture_cache_img = (ImageView) view.findViewById(R.id.gesture_cache_img);
		tvReset = (TextView) view.findViewById(R.id.tvReset);
		gesture_hint_tv = (TextView) view.findViewById(R.id.gesture_hint_tv);
		title_right_tv = (TextView) view.findViewById(R.id.title_right_tv);
		title_center_tv = (TextView)view.findViewById(R.id.title_center_tv);
		title_left_ll = view.findViewById(R.id.title_left_ll);
		// The page draws its own title bar, so the activity's shared sub-title bar is hidden.
		mActivity.sub_title_rl.setVisibility(View.GONE);
	}
	/**
	 * Kept in a field so that the anonymous button listeners can dismiss the dialog that created
	 * them.
	 */
	private AlertDialog alertDialog;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.title_right_tv:

			if(alreadySetGusturePsd){//点击已完成，进行页面跳转
				mActivity.onBackPressed();
			}else{
				alertDialog = PromptManager.showCustomDialog(mActivity, "温馨提示", "您还未完成修改手势密码,是否放弃", "取消", "确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					if(alertDialog!=null){
						alertDialog.dismiss();
					}
				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					popBackStack();
					HomeActivity.toHome();
					if(alertDialog!=null){
						alertDialog.dismiss();
					}
					
				}
			});
				
				// The dialog is shown only if it was built, is not already showing and the
				// fragment is not hidden.
				if (alertDialog != null && !alertDialog.isShowing() && !isHidden()) {
					alertDialog.show();
				}
				
			}
		
			break;

		case R.id.tvReset://重置

			// Reset drops the first drawing and the stored preference, so the next drawing counts
			// as a fresh first entry.
			pre_gesture_psd = null;
			mGesturePassWordView.clearPassword();
			gesture_hint_tv.setText("请设置启动密码");
			gesture_hint_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
			gesture_cache_img.setImageBitmap(null);
			PreferencesUtils.putString(mActivity, AppConstants.gesture_psd, null);
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		
		tvReset.setOnClickListener(this);
		title_right_tv.setOnClickListener(this);
	}

	
	@Override
	protected void processLogic() {
		if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
		
		// 重绘一下
		mGesturePassWordView.invalidate();
		mGesturePassWordView.refreshDrawableState();
		mGesturePassWordView.requestLayout();
		// Any stored gesture is cleared on entry, so leaving before both drawings match leaves no
		// gesture saved.
		PreferencesUtils.putString(mActivity, AppConstants.gesture_psd, null);

		try {
			String title = getArguments().getString("title");
			isLogin = getArguments().getBoolean("isLogin");
			
			title_center_tv.setText(String.valueOf(title));
		} catch (Exception e) {
			LogUtil.info(String.valueOf(e.getMessage()));
		}

		// The drawing cache is turned on so that getDrawingCache can supply the preview bitmap
		// shown in gesture_cache_img.
		mGesturePassWordView.setDrawingCacheEnabled(true);

		mGesturePassWordView.setOnCompleteListener(new GesturePassWordView.OnCompleteListener() {

			@Override
			public void onComplete(String mPassword) {

				gesture_cache_img.setImageBitmap(mGesturePassWordView.getDrawingCache());
				// An empty pre_gesture_psd means this is the first drawing. It is kept, and the
				// pad is cleared for the confirming drawing.
				if (StringUtils.isEmpty(pre_gesture_psd)) {
					gesture_cache_img.setImageBitmap(mGesturePassWordView.getDrawingCache());

					pre_gesture_psd = mPassword;
					gesture_hint_tv.setText("验证手势密码");
					gesture_hint_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
					// 清空图案
					mGesturePassWordView.clearPassword();

				} else if (pre_gesture_psd.equals(mPassword)) {
					alreadySetGusturePsd  = true;
					// Only the MD5 digest is stored in preferences, and the view is reset to that
					// same digest.
					PreferencesUtils.putString(mActivity, AppConstants.gesture_psd, DigestUtils.md5(mPassword));
					mGesturePassWordView.resetPassWord(DigestUtils.md5(mPassword));
					mGesturePassWordView.clearPassword();
					
					
					PromptManager.showCustomToast(mActivity, "设置成功");
					
					if(isLogin){//如果是登录页面显示的设置手势密码，对于已经登录的用户到把首页显示出来
						popBackStack();
						HomeActivity.toHome();
					}else {
						
						mActivity.finish();
						
					}
					// Whichever branch ran above, toHome is called here as well.
					HomeActivity.toHome();
				} else {
					errorCount++;
					// The warning appears once the count passes 5, that is, on the sixth mismatch,
					// and the count then restarts at 0.
					if (errorCount > 5) {
						alertDialog = PromptManager.showSimpleCustomDialog(mActivity, "提示", "您输入错误次数过多, 请谨慎输入", "确认", new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								if(alertDialog!=null){
									
									alertDialog.dismiss();
								}
							}
						});
						
						if(null != alertDialog){
							alertDialog.show();
						}	
						errorCount =0;
					}

					// A mismatch also discards the first drawing, so the user must draw the
					// pattern twice again.
					pre_gesture_psd = null;
					gesture_hint_tv.setText("两次密码不一致，请重新输入");
					PreferencesUtils.putString(mActivity, AppConstants.gesture_psd, null);

					gesture_hint_tv.setTextColor(mActivity.getResources().getColor(R.color.red));
					// 清空图案
					mGesturePassWordView.clearPassword();
					gesture_cache_img.setImageBitmap(mGesturePassWordView.getDrawingCache());
				}
			}

			@Override
			public void onShortComplete(String password) {

				// A drawing that is too short, whether it was the first or the second, restarts
				// the whole two-step entry and clears the stored preference.
				gesture_hint_tv.setText("手势密码太短,请重新输入");
				pre_gesture_psd = null;
				PreferencesUtils.putString(mActivity, AppConstants.gesture_psd, null);

				gesture_hint_tv.setTextColor(mActivity.getResources().getColor(R.color.red));
				// 清空图案
				mGesturePassWordView.clearPassword();
				gesture_cache_img.setImageBitmap(mGesturePassWordView.getDrawingCache());
			}
		});
	}
	
	@Override
	public void onEventMainThread(EventMessage event) {
		int i = event.getRequestCode();
		
		if (i == setGesture_login_code && event.getType().equals(AppConstants.TemplateEngine)) {
			event.getBundle().getBoolean("success");
		}
		
		
	}
}
