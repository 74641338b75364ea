/*
 * Paged list of system messages with pull-to-refresh and bulk "mark as read". requestMessages asks
 * MESSAGE_QUERY_URL for page pageNum of PAGE_SIZE messages, and SystemMessageHandler receives both
 * list and mark-read results, told apart by the four codes. The "all" button checks every loaded
 * message; the "read" button joins the checked message ids into a comma-separated string, sets
 * currentMode to NOT_ADAPTER_MODE and sends it to markAsRead. initData creates messageAdapter,
 * which onResume relies on.
 */
package com.renterio.and.activity.others;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.SubTitleBar;
import com.renterio.and.adapter.MessageAdapter;
import com.renterio.and.bean.SystemMessage;
import com.renterio.and.util.ViewUtils;
import com.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SystemMessagePage extends BaseActivity {

	public static final String NOT_ADAPTER_MODE = "not_adapter";
	public static final String ADAPTER_MODE = "adapter";
	/**
	 * List results arrive as codes 0/1 and mark-read results as 2/3 on the same handler.
	 */
	private static final int WITHDRAW_LIST_SUCCESS = 0;
	private static final int WITHDRAW_LIST_FAILURE = 1;
	private static final int READ_SUCCESS = 2;
	private static final int READ_FAILURE = 3;
	/**
	 * Sent as text; with pageNum 1 the first request asks for messages 1 to 20.
	 */
	private static String PAGE_SIZE = "20";
	ArrayList<SystemMessage> messages;
	private Button allTabButton;
	private Button readedButton;
	MessageAdapter messageAdapter;
	View editLayout;
	SubTitleBar titleBar;
	RelativeLayout noContentLayout;
	PullToRefreshListView listView;
	private HashMap<String, String> params;
	int pageNum = 1;
	boolean loading = false;
	/**
	 * Collects checked ids while the read button is handled; it is reset to empty once the id
	 * string is built.
	 */
	private String selectedIds = "";
	public String currentMode = "";

	@Override
	protected View createView(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.system_message_layout, null);
		return rootView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws rows on each resume, so check or read state changed elsewhere shows up.
		messageAdapter.notifyDataSetChanged();
	}

	@Override
	protected void setupView(View rootView) {
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.system_message_list);
		allTabButton = (Button) rootView.findViewById(R.id.all_tab);
		readedButton = (Button) rootView.findViewById(R.id.tips_readed);
		editLayout = rootView.findViewById(R.id.edit_layout);
		noContentLayout = (RelativeLayout) rootView
				.findViewById(R.id.no_content_rl);
		titleBar = new SystemMessageTitleBar(this, rootView);		
		titleBar.setCenterText("我的消息");
		titleBar.hideButtons();
		titleBar.leftButton.setVisibility(View.VISIBLE);
		titleBar.rightText.setVisibility(View.VISIBLE);
		titleBar.rightText.setText("编辑");
		titleBar.rightText.setTextColor(getResources().getColor(R.color.orange_1));
	}

	@Override
	protected void initData() {
		messages = new ArrayList<SystemMessage>();
		messageAdapter = new MessageAdapter(this, messages);
		listView.setAdapter(messageAdapter);
		params = getParamsMap();
		requestMessages();
	}

	final void requestMessages() {
		params.clear();
		params.put("token", getToken());
		params.put("pageNum", pageNum + "");
		params.put("pageSize", PAGE_SIZE);
		// Besides paging, each list request carries the token and the app's timestamp.
		params.put("timestamp", app.getTimestamp());
		sendGetRequest(params, AppConfig.MESSAGE_QUERY_URL, handler,
				WITHDRAW_LIST_SUCCESS, WITHDRAW_LIST_FAILURE, false, true, true);
	}

	public void markAsRead(String msgIds) {
		params.clear();
		params.put("token", getToken());
		params.put("msgIds", msgIds);
		sendGetRequest(params, AppConfig.MARK_MSG_URL, handler,
				READ_SUCCESS, READ_FAILURE, true, true, true);
	}

	@Override
	protected void initListeners() {
		handler = new SystemMessageHandler(this, this);
		allTabButton.setOnClickListener(this);
		readedButton.setOnClickListener(this);
		// The pull-to-refresh listener is given this page, so it can start new requests.
		listView.setOnRefreshListener(new SystemMessageRefreshListener(this));
	}

	@Override
	protected void handleBackKey() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab:
			if (!ViewUtils.isFastDoubleClick(v)) {
				// Marks every loaded message as checked, then redraws so the check state shows.
				for (int i = 0; i < messages.size(); i++) {
					messages.get(i).setIscheckedit(true);
				}
				messageAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.tips_readed:
			if (!ViewUtils.isFastDoubleClick(v)) {
				// Builds the id string; for example, checked ids 5 and 9 give "5,9,", and the
				// trailing comma is cut below to "5,9". If nothing is checked, a toast asks the
				// user to select messages.
				for (int i = 0; i < messages.size(); i++) {
					if (messages.get(i).isIscheckedit()) {
						selectedIds = selectedIds
								+ messages.get(i).getMsgId() + ",";
					}
				}
				if (TextUtils.isEmpty(selectedIds)) {
					showToast("请选择标记消息");
				} else {
					String ids = (String) selectedIds.subSequence(0,
							selectedIds.length() - 1);
					// Reset so the next selection starts from an empty string.
					selectedIds = "";
					currentMode = NOT_ADAPTER_MODE;
					markAsRead(ids);
				}
			}
			break;
		default:
			break;
		}
	}

}
