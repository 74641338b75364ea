/*
 * Collects a contact detail and feedback text, sends them through OtherEngine.feedBack and shows a
 * toast for the reply that onEventMainThread receives under this page's request code. initPage
 * registers the page with EventBus, and the reply only reaches the page through that registration.
 */
package app.renterio.p2p.activity.subpage;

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
import app.renterio.p2p.engine.OtherEngine;

import de.greenrobot.event.EventBus;
import com.event.EventMessage;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

/**
 * 意见反馈
 * 
 */
public class FeedBackPage extends BaseSubFragment implements View.OnClickListener{
	private String TAG="FeedBackPage";
	private EditText feedbackProblem,feedbackEmail;
	private Button btnSubmit;
	private TextView hint_num_tv;
	/**
	 * Tags the feedback request so onEventMainThread can pick out its own reply among OtherEngine
	 * events.
	 */
	private int requestCode = 20010;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View view=inflater.inflate(R.layout.feed_back_layout, null);
		return view;
	}

	@Override
	protected void findViewById(View view) {
		btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
		feedbackEmail = (EditText) view.findViewById(R.id.feedbackEmail);
		feedbackProblem = (EditText) view.findViewById(R.id.feedbackProblem);
		hint_num_tv=(TextView) view.findViewById(R.id.hint_num_tv);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sub_title_left_ll://返回
			mActivity.hideSoftInputMethod(mActivity, view);
			popBackStack();
			break;
		case R.id.btnSubmit://提交
			if(!ViewUtils.isFastDoubleClick(view)){
				String  email =feedbackEmail.getText().toString().trim();
				String feedback = feedbackProblem.getText().toString().trim();
				// Only the contact field is required; empty feedback text is still sent. The
				// return leaves onClick at once, which here has the same effect as break.
				if (StringUtils.isEmpty(email)) {
					PromptManager.showCustomToast(mActivity, "请留下您的联系方式");
					return;
				} 
				// A new engine is created for each submit and there is no pending-request flag, so
				// every tap that passes the double-click check sends another request.
				OtherEngine otherEngine = new OtherEngine(mActivity);
				otherEngine.feedBack(requestCode, email, feedback);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListener() {
		mActivity.sub_title_left_ll.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		
		feedbackProblem.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				String feedback=feedbackProblem.getText().toString();
				// The counter shows length/50 and is only updated up to 50 characters; at 51 or
				// more it keeps its last value, for example "50/50".
				if(feedback!=null&&!(feedback.length()>50)){
				hint_num_tv.setText(feedback.length()+"/"+50);
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		initPage();
	}

	/** 初始化标题栏等界面 */
	private void initPage()
	{
		try {
			String title=getArguments().getString("title");
			
			mActivity.sub_title_center_tv.setVisibility(View.VISIBLE);
			mActivity.sub_title_center_tv.setText(""+title);
			mActivity.sub_title_right_tv.setVisibility(View.GONE);
			mActivity.sub_title_right_bt.setVisibility(View.GONE);
		} catch (Exception e) {
			LogUtil.info(""+e.getMessage());
		}
		// Registration is guarded because greenrobot EventBus throws when a subscriber registers
		// twice, and it sits outside the try so a missing title does not stop it.
		if(!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
	}
	@Override
	public void onEventMainThread(EventMessage event) {
		int i=event.getRequestCode();
		// Both checks are needed because the request code is a plain int and another engine's
		// event could carry the same number.
		if(i==requestCode&&event.getType().equals(AppConstants.OtherEngine))
		{
			boolean success=event.getBundle().getBoolean("success");
			if(success)
			{
				PromptManager.showCustomToast(mActivity, "提交成功,感谢您对\n示例平台的大力支持");
			}else
			{
				PromptManager.showCustomToast(mActivity, "留言失败");
			}
		}
	}

}
