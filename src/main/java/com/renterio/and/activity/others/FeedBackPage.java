/*
 * Collects user feedback, made up of contact details and a problem description, and sends it as a
 * GET request with the session token to the feedback URL. FeedBackHandler receives the success or
 * failure code, and FeedBackTextWatcher is attached to the problem input. initListeners creates
 * the handler and initData creates the request map, and both are needed before a submit click can
 * work. Tapping the left title area hides the keyboard and closes the screen.
 */
package com.renterio.and.activity.others;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.util.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class FeedBackPage extends BaseActivity implements View.OnClickListener {

	private String TAG = "FeedBackPage";
	private TextView titleText;
	private ImageView backButton;
	private View backLayout;
	private HashMap<String, String> dataMap;
	private int REQUEST_CODE = 20010;
	/**
	 * Codes handed to sendGetRequest so FeedBackHandler can tell success from failure.
	 */
	private final int CODE_FEEDBACK_SUCCESS = 0;
	private final int CODE_FEEDBACK_FAILURE = 1;
	private Button submitButton;
	// 联系方式输入
	private EditText emailInput;
	// 问题描述输入
	EditText problemInput;
	// 提示字数
	TextView hintCountText;

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.feed_back_layout, null);
	}

	@Override
	protected void setupView(View viewParent) {
		submitButton = (Button) viewParent.findViewById(R.id.btnSubmit);
		emailInput = (EditText) viewParent.findViewById(R.id.feedbackEmail);
		problemInput = (EditText) viewParent
				.findViewById(R.id.feedbackProblem);
		hintCountText = (TextView) viewParent.findViewById(R.id.hint_num_tv);

		backLayout = viewParent.findViewById(R.id.sub_title_left_ll);
		titleText = (TextView) viewParent
				.findViewById(R.id.sub_title_center_tv);
		backButton = (ImageView) viewParent
				.findViewById(R.id.sub_title_left_bt);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sub_title_left_ll:
			// The keyboard is hidden before finishing so it does not stay open over the previous
			// screen.
			hideKeyboard(this, v);
			handleBackKey();
			break;
		case R.id.btnSubmit:
			// Taps that ViewUtils.isFastDoubleClick flags send nothing, which avoids duplicate
			// submissions.
			if (!ViewUtils.isFastDoubleClick(v)) {
				String email = emailInput.getText().toString().trim();
				String content = problemInput.getText().toString()
						.trim();
				// Only the contact field is required; an empty description is still sent.
				if (StringUtils.isEmpty(email)) {
					PromptManager.showCustomToast(this, "请留下您的联系方式");
					return;
				}
				// The shared map is cleared so keys from an earlier submit are not resent.
				dataMap.clear();
				dataMap.put("token", getToken());
				dataMap.put("contact", email);
				try {
					// The content is URL-encoded because it travels as a GET parameter. UTF-8 is
					// always supported in Java, so the catch does not run in practice; if it did,
					// the content key would be missing from the request.
					dataMap.put("content", URLEncoder.encode(content, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				sendGetRequest(dataMap, AppConfig.FEEDBACK_URL, handler,
						CODE_FEEDBACK_SUCCESS, CODE_FEEDBACK_FAILURE, true, true, false);
			}
		default:
			break;
		}
	}

	@Override
	protected void initListeners() {
		// The handler is created here so it exists before any submit click passes it to
		// sendGetRequest.
		handler = new FeedBackHandler(this, this);

		backLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		problemInput.addTextChangedListener(new FeedBackTextWatcher(this));
	}

	@Override
	protected void initData() {
		dataMap = this.getParamsMap();
		showTitle();
	}

	private void showTitle() {
		titleText.setText("意见反馈");
		backButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
