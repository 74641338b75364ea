/*
 * Screen showing a month calendar of repayment days above a paged, pull-to-refresh list of plans.
 * Day taps, the month arrows, the center month label and pull gestures change pageNum, selectedDay
 * and selectedRect, then call loadPlans. loadPlans sends a GET request whose result reaches
 * CalendarHandler as TYPE_INIT or TYPE_MORE. While the static loadingCount is nonzero, the arrows,
 * day taps and reload methods do nothing.
 */
package com.renterio.and.activity.account.repayplan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.Constants;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.adapter.RepaymentCalendarAdapter;
import com.renterio.and.bean.DataList;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.TimeUtils;
import com.renterio.and.util.ViewUtils;
import com.renterio.and.view.CalendarView3;
import com.view.pulltorefresh.PullToRefreshMyListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class RepayPlanCalendarPage extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Message codes that CalendarHandler handles as the response and the failure path.
	 */
	protected static final int TYPE_INIT = 0x0000;
	protected static final int TYPE_MORE = 0x0001;
	private ImageView backImage;
	private TextView titleText;

	private TextView yearText;

	private TextView monthText;

	private TextView allRepayAmountText;

	private TextView repayAmountText;
	private HashMap<String, String> requestParams;
	private ImageButton rightButton;
	private ImageButton leftButton;
	private View headerView;
	private RelativeLayout calendarHead;
	PullToRefreshMyListView planList;
	RepaymentCalendarAdapter planAdapter;
	private ArrayList planItems;
	CalendarView3 calendarView;
	String selectedDay;
	/**
	 * It is static, so every instance of this page shares it. A nonzero value blocks the arrows,
	 * day taps and the reload methods.
	 */
	public static int loadingCount = 0;
	TextView lastUpdateText;
	/**
	 * The 1-based page number sent to the server. Pull-up raises it and a failed load lowers it
	 * again.
	 */
	int pageNum = 1;
	RelativeLayout calendarContainer;
	/**
	 * Start point of the circle animation as x then y. CalendarItemClickListener fills it,
	 * sometimes by taking over the old selectedRect array.
	 */
	Float[] lastRect = new Float[3];
	/**
	 * Position of the chosen day from getDatePosition: x, y, and a third value that sizes the
	 * circle. It is null when no day is chosen.
	 */
	Float[] selectedRect;
	TextView calendarCenterText;
	/**
	 * RepayPlanPage uses the same key, so both screens read and write one stored last-refresh
	 * time.
	 */
	String prefKey = "DealPlanPage_time";

	@Override
	protected View createView(LayoutInflater inflater) {
		// The header is inflated separately because it becomes a list header, so it scrolls with
		// the plans.
		View view = inflater.inflate(R.layout.deal_plan_calendar_layout, null);
		headerView = inflater.inflate(R.layout.deal_plan_calendar_header_layout,
				null);
		return view;
	}

	@Override
	protected void setupView(View view) {
		planList = (PullToRefreshMyListView) view
				.findViewById(R.id.deal_plan_refresh_list);
		titleText = (TextView) view
				.findViewById(R.id.sub_title_center_tv);
		backImage = (ImageView) view
				.findViewById(R.id.sub_title_left_bt);
		// The header is added before setAdapter, because older Android ListViews reject
		// addHeaderView once an adapter is set.
		bindHeaderViews();
		addCalendarHeader();
		planItems = new ArrayList();
		planAdapter = new RepaymentCalendarAdapter(this, planItems);
		planList.setAdapter(planAdapter);
		// The last-update label sits inside the pull-to-refresh header, so it is found through
		// planList.
		lastUpdateText = (TextView) planList.findViewById(R.id.pull_to_refresh_sub_text);
		lastUpdateText.setText("最后更新: " + TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
	}

	private void addCalendarHeader() {
		ListView listView = ((ListView) planList
				.getRefreshableView());
		listView.addHeaderView(headerView);

	}

	private void bindHeaderViews() {
		calendarHead = (RelativeLayout) headerView
				.findViewById(R.id.rl_calendar_head);
		yearText = (TextView) headerView
				.findViewById(R.id.tv_calendar_year);
		monthText = (TextView) headerView
				.findViewById(R.id.tv_calendar_month);
		allRepayAmountText = (TextView) headerView
				.findViewById(R.id.tv_all_repay_amount);
		repayAmountText = (TextView) headerView
				.findViewById(R.id.tv_repay_amount);
		calendarCenterText = (TextView) headerView
				.findViewById(R.id.calendar_Center);
		leftButton = (ImageButton) headerView
				.findViewById(R.id.calendarLeft);
		rightButton = (ImageButton) headerView
				.findViewById(R.id.calendarRight);
		calendarContainer = (RelativeLayout) headerView
				.findViewById(R.id.rl_container);
		calendarView = (CalendarView3) headerView
				.findViewById(R.id.calendar_view);
	}

	@Override
	public void onClick(View v) {
		// Rapid repeated taps are dropped before any branch runs.
		if (ViewUtils.isFastDoubleClick(v)) {
			return;
		}
		switch (v.getId()) {
		case R.id.sub_title_left_bt:
			handleBackKey();
			break;
		case R.id.calendarLeft:
			// The calendar changes month only when no load is running, so the shown month and the
			// loaded month stay in step.
			if (loadingCount == 0) {
				calendarView.prevMonth();
				reloadPrevMonth();
			}
			break;
		case R.id.calendarRight:
			if (loadingCount == 0) {
				calendarView.nextMonth();
				reloadNextMonth();
			}
			break;
		// Tapping the month label clears the day selection and reloads the whole month from page
		// 1.
		case R.id.calendar_Center:
			pageNum = 1;
			selectedDay = null;
			selectedRect = null;
			loadPlans(formatDate(calendarView.getCurrentDate(), "yyyyMM"));
			break;
		default:
		}

	}

	/**
	 * When called from onClick, it runs after calendarView.prevMonth(), so getCurrentDate already
	 * returns the new month. Its body is the same as reloadNextMonth.
	 */
	final void reloadPrevMonth() {
		if (loadingCount == 0) {
			pageNum = 1;
			selectedDay = null;
			selectedRect = null;
			loadPlans(formatDate(calendarView.getCurrentDate(), "yyyyMM"));
		}
	}

	final void reloadNextMonth() {
		if (loadingCount == 0) {
			pageNum = 1;
			selectedDay = null;
			selectedRect = null;
			loadPlans(formatDate(calendarView.getCurrentDate(), "yyyyMM"));
		}
	}

	@Override
	protected void initListeners() {
		// The handler must exist before any loadPlans call, because loadPlans passes it to
		// sendGetRequest.
		handler = new CalendarHandler(this, this);

		planList.setOnRefreshListener(new CalendarRefreshListener(this));

		calendarView
				.setOnItemClickListener(new CalendarItemClickListener(this));
		backImage.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		calendarCenterText.setOnClickListener(this);
	}

	protected void updateHeader(DataList calendar) {
		// The labels follow the calendar's current month. With a day selected, the month text adds
		// that day; otherwise it names the whole month.
		calendarCenterText.setText(TimeUtils.getFormatDate(calendarView.getCurrentDate(), "yyyy-MM"));
		yearText.setText(TimeUtils.getFormatDate(calendarView.getCurrentDate(), "yyyy") + "年");
		if (selectedDay != null) {
			monthText.setText(TimeUtils.getFormatDate(calendarView.getCurrentDate(), "MM") + "月" + selectedDay + "日");
		} else {
			monthText.setText(TimeUtils.getFormatDate(calendarView.getCurrentDate(), "MM") + "月份");
		}
		allRepayAmountText
				.setText(ArithUtils.coverMoneyComma(calendar.getSumAmount() + ""));
		repayAmountText
				.setText(ArithUtils.coverMoneyComma(calendar.getRepaymentAmount() + ""));
		
	}

	public void animateToPosition(View target, final float rawXPre,
			final float rawYPre, float rawX, float rawY) {
		// When the start and end are equal there is nothing to move, so the circle is hidden at
		// once.
		if (rawXPre == rawX && rawYPre == rawY) {
			target.setVisibility(View.INVISIBLE);
		} else {
			// The view is added with no layout rules, so it sits at the container's top-left and
			// these deltas act as container coordinates.
			TranslateAnimation animation = new TranslateAnimation(rawXPre,
					rawX, rawYPre, rawY);
			// The listener is attached after startAnimation. The animation begins on the next
			// frame, so the listener still receives both the start and end callbacks.
			animation.setDuration(600);
			target.startAnimation(animation);
			animation.setAnimationListener(new RectAnimationListener(this,
					rawXPre, rawYPre, target));
		}
	}

	

	protected String currentMonthKey() {
		return TimeUtils.getFormatDate("yyyyMM");
	}

	protected String formatDate(Date date, String format) {
		return TimeUtils.getFormatDate(date, format);
	}

	protected Date currentDate() {
		return TimeUtils.getCurrentDate();
	}

	/**
	 * day is yyyyMM for a month or yyyyMMdd for one day. Pages hold 10 items. Raises loadingCount,
	 * which CalendarHandler sets back to 0 on success or failure.
	 */
	final void loadPlans(String day) {
		loadingCount++;
		// requestParams is created in initTitleBar, so loadPlans must not run before initData.
		requestParams.put("token", getToken());
		requestParams.put("pageNum", String.valueOf(pageNum));
		requestParams.put("pageSize", "10");
		requestParams.put("date", day);
		requestParams.put("timestamp", TimeUtils.getTimeStamp());
		// These named locals label the positional flags sendGetRequest takes: progress dialog on,
		// failure message on, not cancelable.
		boolean showProgressDialog = true;
		boolean showFailMsg = true;
		boolean cancelable = false;
		sendGetRequest(requestParams, Constants.REPAYMENT_QUERY2_URL, handler,
				TYPE_INIT, TYPE_MORE, showProgressDialog, showFailMsg,
				cancelable);
	}

	@Override
	protected void initData() {
		initTitleBar();
		this.refreshData();
	}
	public void refreshData() {
		// The stored time is read before it is replaced, so the label shows the previous refresh,
		// or the current time when none was stored. Unlike the pull-down path, no prefix is added.
		String prevMillis = PreferencesUtils.getString(this, this.prefKey, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(this, this.prefKey, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		if(lastUpdateText != null) {
			lastUpdateText.setText(prevMillis);
		}
		// The first request covers the whole current month at the current pageNum, which is 1 on a
		// fresh page.
		loadPlans(formatDate(calendarView.getCurrentDate(), "yyyyMM"));
	}

	private void initTitleBar() {
		// loadPlans fills this one map on every call and overwrites its keys each time.
		requestParams = getParamsMap();
		backImage.setVisibility(View.VISIBLE);
		titleText.setText("还款计划");
	}

	@Override
	protected void handleBackKey() {
		finish();
		// Applies the slide-right exit transition after finishing.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
