/*
 * Draws a month as a Monday-first grid of six rows by seven columns under a weekday header, and
 * turns taps on it into single-day or two-tap range selections. onMeasure fixes the size, onLayout
 * derives cell metrics and paints in the inner CalendarStyle, and each onDraw rebuilds the day
 * layout for displayDate before painting labels, rings and discs. One Calendar instance is shared
 * by many methods, so each sets its time before reading from it. Tap results reach the caller
 * through CalendarListener on ACTION_UP.
 */
package com.renterio.and.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.renterio.and.util.LogUtil;
import com.renterio.and.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarView extends ViewGroup implements View.OnTouchListener {

	private static final String TAG = "anCalendar";

	/**
	 * Day-of-month number for each of the 42 grid cells, filled by computeMonthLayout: leading
	 * cells hold the previous month's last days and trailing cells count up from 1 in the next
	 * month.
	 */
	private int[] dayNumbers = new int[42];

	/**
	 * Holds view size, grid metrics, paints and colors; width, height and density must be set
	 * before initPaints derives everything else from them.
	 */
	private class CalendarStyle {
		public float density;
		public int width;
		public int height;
		public float top;
		public float headerHeight;
		public float cellWidth;
		public float cellHeight;
		public float strokeWidth;

		public Paint linePaint;
		public Paint dayPaint;
		public Paint weekPaint;
		public Paint dayTextPaint;

		public Paint headerPaint;
		public Paint circlePaint;
		public Paint markPaint;
		public Path linePath;

		public int backgroundColor = Color.parseColor("#FFFFFF");
		private int textColor = Color.BLACK;
		private int headerTextColor = Color.parseColor("#666666");
		private int lineColor = Color.parseColor("#CCCCCC");
		private int highlightTextColor = Color.parseColor("#ffffff");

		public int accentColor = Color.parseColor("#ff8200");

		public int markColor = Color.parseColor("#CCFFFF");
		public int selectedColor = Color.parseColor("#99CCFF");
		/**
		 * Labels run Monday to Sunday, matching computeMonthLayout's mapping where Monday is index
		 * 0.
		 */
		public String[] weekLabels = { "一", "二", "三", "四", "五", "六", "日" };

		public void initPaints() {
			float perCellHeight = height / 7.0f;
			top = 0;
			// The header is 0.91 of a seventh of the height; with height 800 that gives 114.29 *
			// 1.3 * 0.7 = 104, leaving (800 - 104) / 6 = 116 per day row.
			headerHeight = (float) ((perCellHeight + 0.3f * perCellHeight) * 0.7);
			cellHeight = (height - top - headerHeight) / 6.0f;
			cellWidth = width / 7.0f;
			linePaint = new Paint();
			linePaint.setColor(lineColor);
			linePaint.setStyle(Paint.Style.STROKE);

			strokeWidth = (float) (0.5 * density);
			// Half a density-independent pixel but never under one pixel: density 3 gives 1.5,
			// density 1 gives 0.5 raised to 1.
			strokeWidth = strokeWidth < 1 ? 1 : strokeWidth;
			linePaint.setStrokeWidth(strokeWidth);

			dayPaint = new Paint();
			dayPaint.setColor(textColor);
			dayPaint.setAntiAlias(true);
			float textSize = cellHeight * 0.4f;
			Log.d(TAG, "text size:" + textSize);
			dayPaint.setTextSize(textSize);
			dayPaint.setTypeface(Typeface.DEFAULT_BOLD);

			weekPaint = new Paint();
			weekPaint.setColor(lineColor);
			weekPaint.setAntiAlias(true);
			float headerTextSize = headerHeight * 0.5f;
			weekPaint.setTextSize(headerTextSize);
			weekPaint.setTypeface(Typeface.DEFAULT_BOLD);

			dayTextPaint = new Paint();
			dayTextPaint.setColor(textColor);
			dayTextPaint.setAntiAlias(true);
			textSize = cellHeight * 0.5f;
			dayTextPaint.setTextSize(textSize);
			dayTextPaint.setTypeface(Typeface.DEFAULT);

			// The path starts at the origin, so the first segment is the top edge; then come the
			// header's bottom line, five inner row lines and six column lines.
			linePath = new Path();

			linePath.rLineTo(width, 0);
			linePath.moveTo(0, top + headerHeight);

			linePath.rLineTo(width, 0);
			for (int i = 1; i < 6; i++) {
				linePath.moveTo(0, top + headerHeight + i * cellHeight);
				linePath.rLineTo(width, 0);
			}

			for (int i = 1; i < 6; i++) {
				linePath.moveTo(i * cellWidth, top);
				linePath.rLineTo(0, height - top);
			}
			linePath.moveTo(6 * cellWidth, top);
			linePath.rLineTo(0, height - top);
			headerPaint = new Paint();
			headerPaint.setAntiAlias(true);
			headerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			headerPaint.setColor(headerTextColor);

			circlePaint = new Paint();
			circlePaint.setAntiAlias(true);
			circlePaint.setStyle(Paint.Style.FILL);
			circlePaint.setStrokeWidth(3);
			circlePaint.setColor(selectedColor);

			// markPaint is stroked, so marked days get a ring, while circlePaint fills a disc.
			markPaint = new Paint();
			markPaint.setAntiAlias(true);
			markPaint.setStyle(Paint.Style.STROKE);
			markPaint.setStrokeWidth(3);
			markPaint.setColor(selectedColor);
		}
	}

	private Context context;
	private CalendarListener listener;
	private Date today;
	private Date displayDate;
	private Date firstDate;
	private Date lastDate;
	private Date startDate;
	private Date endDate;
	private Date clickedDate;
	private Calendar calendar;
	/**
	 * Grid index of day 1 of the displayed month, 0 for Monday through 6 for Sunday; reset on each
	 * computeMonthLayout call.
	 */
	private int firstOffset;
	/**
	 * Grid index just after the displayed month's last day; cells from here to 41 belong to the
	 * next month.
	 */
	private int monthEnd;
	/**
	 * Grid index of the last tap inside the day area, computed in handleDown.
	 */
	private int clickedIndex;
	/**
	 * In range mode, true after the tap that set a range and false once the next tap collapses it
	 * to one day.
	 */
	private boolean rangeStarted = false;
	private boolean selectMore = false;
	private float downX;
	private boolean touching;
	private CalendarStyle style;
	//标记日期
	private List<String> markedDays;
	
	/**
	 * Day of month as a decimal string, such as "15"; onDraw fills that cell with an accent disc
	 * in whichever month is displayed.
	 */
	private String highlightDay;

	/**
	 * Inflation constructor: markedDays and highlightDay stay null, so no marks or highlight are
	 * drawn, and the context field stays unset.
	 */
	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(new Date());
	}

	public CalendarView(Context context, Date date,List<String> marks, String cur) {
		super(context);
		this.context = context;
		this.markedDays = marks;
		this.highlightDay = cur;
		this.init(date);
	}

	/**
	 * Start, end and displayed date all begin at the given date, so the first range tap extends
	 * from it.
	 */
	private void init(Date date) {
		this.endDate = date;
		this.startDate = date;
		this.displayDate = date;
		today = new Date();
		calendar = Calendar.getInstance();
		calendar.setTime(displayDate);

		style = new CalendarStyle();
		style.density = getResources().getDisplayMetrics().density;

		// Giving the ViewGroup a background also lets its onDraw run, since a ViewGroup without
		// one skips drawing.
		setBackgroundColor(style.backgroundColor);

		setOnTouchListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The incoming specs are ignored: the view always takes the full screen width and two
		// fifths of the screen height, e.g. 1080 by 960 on a 1080 by 2400 display.
		style.width = getResources().getDisplayMetrics().widthPixels;
		style.height = (getResources().getDisplayMetrics().heightPixels * 2) / 5;
		int w = MeasureSpec.makeMeasureSpec(style.width, MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(style.height, MeasureSpec.EXACTLY);
		setMeasuredDimension(w, h);
		// super.onMeasure records the sizes carried by these EXACTLY specs.
		super.onMeasure(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.d(TAG, "[onLayout] changed:" + (changed ? "new size" : "not change")
				+ " left:" + l + " top:" + t + " right:" + r + " bottom:" + b);

		// initPaints runs only when the bounds change, so metrics stay zero and paints null until
		// a layout pass with a new size; onDraw relies on that having happened.
		if (changed) {
			style.initPaints();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.d(TAG, "onDraw");
		float top = style.top;

		// Header text baseline sits three quarters of the way down the header.
		float textY = top + 3 * style.headerHeight / 4.0f;

		for (int loop = 0; loop < style.weekLabels.length; loop++) {
			float textX = loop * style.cellWidth
					+ (style.cellWidth - style.weekPaint
							.measureText(style.weekLabels[loop])) / 2;
			canvas.drawText(style.weekLabels[loop], textX, textY,
					style.weekPaint);
		}

		// Must run before firstOffset and dayNumbers are read below; it leaves calendar on the
		// last grid date, hence the reset to displayDate.
		computeMonthLayout();
		calendar.setTime(displayDate);
		// Year and zero-based month are joined as text, e.g. "20242" for March 2024, and compared
		// with the same string built for today.
		String selectedMonth = calendar.get(Calendar.YEAR)
				+ "" + calendar.get(Calendar.MONTH);
		calendar.setTime(today);

		int todayIndex = -1;
		if (selectedMonth.equals(calendar.get(Calendar.YEAR)
				+ "" + calendar.get(Calendar.MONTH))) {
			// E.g. today 15 March 2024 with firstOffset 4 gives cell 18.
			todayIndex = firstOffset + calendar.get(Calendar.DAY_OF_MONTH) - 1;
		}

		List<Integer> markedDayIndx = new ArrayList<Integer>();
	
		if(markedDays != null){

			for(int i = 0;i < markedDays.size();i++){
				String date = markedDays.get(i);
				// Only dates of the shown month count, by their last two characters: "20240315"
				// marks index firstOffset + 14 in March 2024. A non-numeric tail throws
				// NumberFormatException.
				if (!date.startsWith(TimeUtils.getFormatDate(displayDate, "yyyyMM"))) {
					continue;
				}
				int day = Integer.parseInt(date.substring(date.length() - 2, date.length()));
				markedDayIndx.add(firstOffset+day-1);
			}
		}
		
		int hightlightIndx = -1;
		if(highlightDay != null){
			// E.g. highlightDay "15" with firstOffset 4 gives cell 18.
			hightlightIndx = firstOffset +  Integer.parseInt(highlightDay) - 1;
		}
		
		// Each later rule overrides the color set before it: past days of the current month grey,
		// today accent, every cell grey when compareDate returns negative, outside-month cells
		// white on the white background so they vanish, marked days accent inside a ring, and the
		// highlighted day in background color on a filled accent disc.
		for (int loop = 0; loop < 42; loop++) {
			
			int dayColor = style.textColor;
			if (todayIndex != -1) {
				if (loop < todayIndex) {
					dayColor = style.lineColor;
				}
			}
			boolean isToday = false;
			if (todayIndex != -1) {
				if (loop == todayIndex) {
					isToday = true;
					dayColor = style.accentColor;
				}
			}

			if (TimeUtils.compareDate(displayDate, today,"yyyyMM") < 0) {
				dayColor = style.lineColor;
			}
			
			if(isPrevMonthCell(loop)){
				dayColor = style.highlightTextColor;
			} else if (isNextMonthCell(loop)) {
				dayColor = style.highlightTextColor;
			}
			
			if(markedDayIndx.size()>0){
				if(markedDayIndx.contains(loop)){
					
					drawDayBackground(canvas, loop,style.accentColor);
					dayColor = style.accentColor;
				}
			}
			
			if(hightlightIndx != -1){
				if(loop == hightlightIndx){
					drawTodayCircle(canvas, loop,style.accentColor);
					dayColor = style.backgroundColor;
				}
			}
			
			// Today's cell shows the word "今天" at 0.39 of the row height instead of its number at
			// 0.5.
			drawDayText(canvas, loop, isToday ? "今天" : (dayNumbers[loop] + ""),
					dayColor, isToday ? (style.cellHeight * 0.39f)
							: (style.cellHeight * 0.5f));
		}

		super.onDraw(canvas);
	}

	/**
	 * The ring's radius subtracts four stroke widths, so with cellHeight 116 and stroke 1.5 it is
	 * 55 against 57.25 for the filled disc, keeping the ring inside the cell.
	 */
	private void drawDayBackground(Canvas canvas, int position,int color) {

		int column = getColumn(position);
		int row = getRow(position);
		style.markPaint.setColor(color);
		float x = (column - 1) * style.cellWidth + style.strokeWidth;
		float y = style.top + style.headerHeight;
		float newY = y + (row - 1) * style.cellHeight + style.strokeWidth;
		float radius = (style.cellHeight - 4 * style.strokeWidth) / 2.0f;
		canvas.drawCircle(x + (style.cellWidth - style.strokeWidth) / 2.0f,
				newY + (style.cellHeight - style.strokeWidth) / 2.0f, radius,
				style.markPaint);
	}

	/**
	 * Fills dayNumbers for displayDate and sets firstOffset, monthEnd, firstDate and lastDate.
	 * E.g. March 2024 starts on a Friday (DAY_OF_WEEK 6), so firstOffset is 4, cells 0-3 hold
	 * February's 26-29, cells 4-34 hold 1-31, monthEnd is 35 and cells 35-41 hold April's 1-7.
	 */
	private void computeMonthLayout() {
		calendar.setTime(displayDate);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		Log.d(TAG, "day in week:" + day);
		// DAY_OF_WEEK counts Sunday as 1; mapping Sunday to 8 makes the index run Monday 0 to
		// Sunday 6.
		int sunday = day == 1 ? 8: day;
		int index = firstOffset =   ( sunday - 2);
		dayNumbers[index] = 1;
		if (index > 0) {
			// Day 0 rolls back to the previous month's last day, giving its length for filling the
			// leading cells backwards.
			calendar.set(Calendar.DAY_OF_MONTH, 0);
			int lastdays = calendar.get(Calendar.DAY_OF_MONTH);
			for (int loop = index - 1; loop >= 0; loop--) {
				dayNumbers[loop] = lastdays;
				lastdays = lastdays - 1;
			}

			// Moves calendar to the top-left cell's date for firstDate; when the month starts on
			// Monday calendar is still on day 1.
			calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[0]);
		}

		firstDate = calendar.getTime();

		calendar.setTime(displayDate);
		calendar.add(Calendar.MONTH, 1);
		// Day 0 of the next month is the displayed month's last day, so days is the month length.
		calendar.set(Calendar.DAY_OF_MONTH, 0);

		int days = calendar.get(Calendar.DAY_OF_MONTH);

		for (int i = 1; i < days; i++) {
			dayNumbers[index + i] = i + 1;
		}

		monthEnd = index + days;
		for (int loop = index + days; loop < 42; loop++) {
			dayNumbers[loop] = loop - (index + days) + 1;
		}

		if (monthEnd < 42) {
			// One day past the month's last day is the first of the next month, where
			// dayNumbers[41] then picks the bottom-right cell's date; monthEnd is at most 6 + 31 =
			// 37, so this branch always runs.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[41]);

		lastDate = calendar.getTime();
	}

	private void drawDayText(Canvas canvas, int id, String text, int color,
			float textSize) {
		int column = getColumn(id);
		int row = getRow(id);
		style.dayTextPaint.setColor(color);
		style.dayTextPaint.setTextSize(textSize);
		float x = (column - 1) * style.cellWidth;
		float y = style.top + style.headerHeight;
		// Baseline at three quarters of the row height, text centred by its measured width;
		// dayTextPaint's color and size are overwritten on every call.
		float newY = y + (row - 1) * style.cellHeight + style.cellHeight
				* 3.0f / 4.0f;
		float textX = x
				+ (style.cellWidth - style.dayTextPaint.measureText(text)) / 2;
		canvas.drawText(text, textX, newY, style.dayTextPaint);
	}

	/**
	 * Returns left x plus 10, top y and radius of the cell for a day-of-month string; null uses
	 * cell 0. E.g. "15" with firstOffset 4 gives cell 18, column 5, row 3.
	 */
	public Float[] getDayPosition(String date) {
		Float[] position = new Float[3];
		int current = 0;
		if (date != null) {
			current = Integer.parseInt(date) + firstOffset - 1;
		}
		int column = getColumn(current);
		int row = getRow(current);
		float x = (column - 1) * style.cellWidth + style.strokeWidth;
		float y = style.top + style.headerHeight;
		float newY = y + (row - 1) * style.cellHeight + style.strokeWidth;
		float radius = (style.cellHeight - style.strokeWidth) / 2.0f;
		position[0] = x + 10;
		position[1] = newY;
		position[2] = radius;
		return position;
	}
	
	/**
	 * Moves v by a one-second TranslateAnimation that keeps its end position, with a
	 * TranslateListener that prints the start and end offsets.
	 */
	public void animateView(View v, float fromXDelta, float fromYDelta, float toXDelta, float toYDelta) {
		TranslateAnimation anim = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		anim.setDuration(1000); // duration in ms
		anim.setFillAfter(true);
		v.startAnimation(anim);
		
		anim.setAnimationListener(new TranslateListener(this, fromXDelta, fromYDelta, toXDelta, toYDelta));
		
	}

	/**
	 * Filled disc nearly as tall as the row, centred in the cell.
	 */
	private void drawTodayCircle(Canvas canvas, int position,int color) {
		int column = getColumn(position);
		int row = getRow(position);
		style.circlePaint.setColor(color);
		float x = (column - 1) * style.cellWidth + style.strokeWidth;
		float y = style.top + style.headerHeight;
		float newY = y + (row - 1) * style.cellHeight + style.strokeWidth;
		canvas.drawCircle(x + (style.cellWidth - style.strokeWidth) / 2.0f,
				newY + (style.cellHeight - style.strokeWidth) / 2.0f,
				(style.cellHeight - style.strokeWidth) / 2.0f,
				style.circlePaint);
	}

	private void drawSelection(Canvas canvas) {
		if (clickedDate != null) {
			// cell select
			drawTodayCircle(canvas, clickedIndex, style.markColor);
		}
	}

	/**
	 * Scans cells start to end-1, putting each cell's number into the caller's calendar month;
	 * selected[0] gets the last cell equal to startDate, and the endDate match goes into
	 * selected[1] and stops the scan. compareTo needs identical milliseconds, time of day
	 * included; unmatched slots keep their prior values.
	 */
	private void findSelectedIndexes(int start, int end, Calendar calendar,
			int[] selected) {
		for (int pos = start; pos < end; pos++) {
			calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[pos]);
			Date newDate = calendar.getTime();
			if (newDate.compareTo(startDate) == 0) {
				selected[0] = pos;
			}
			if (newDate.compareTo(endDate) == 0) {
				selected[1] = pos;
				break;
			}
		}
	}

	public Date getSelectedStartDate() {
		return startDate;
	}

	public Date getSelectedEndDate() {
		return endDate;
	}

	private boolean isPrevMonthCell(int loop) {
		return loop < firstOffset;
	}

	private boolean isNextMonthCell(int loop) {
		return loop >= monthEnd;
	}

	private int getColumn(int id) {
		return (id % 7) + 1;
	}

	private int getRow(int id) {
		return (id / 7) + 1;
	}

	/**
	 * Month is one-based and unpadded, e.g. "2024-3".
	 */
	public String getYearAndmonth() {
		calendar.setTime(displayDate);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		return year + "-" + month;
	}

	public String goPreviousMonth() {
		calendar.setTime(displayDate);
		// Calendar.add clamps the day, so 31 March 2024 becomes 29 February 2024.
		calendar.add(Calendar.MONTH, -1);
		displayDate = calendar.getTime();
		invalidate();
		return getYearAndmonth();
	}

	public String goNextMonth() {
		calendar.setTime(displayDate);
		calendar.add(Calendar.MONTH, 1);
		displayDate = calendar.getTime();
		invalidate();
		return getYearAndmonth();
	}

	public String showDate(Date date) {
		calendar.setTime(date);
		displayDate = calendar.getTime();
		invalidate();
		return getYearAndmonth();
	}

	public void setCalendarData(Date date) {
		calendar.setTime(date);
		invalidate();
	}

	public void getCalendatData() {
		calendar.getTime();
	}

	public boolean isSelectMore() {
		return selectMore;
	}

	public void setSelectMore(boolean selectMore) {
		this.selectMore = selectMore;
	}

	/** 处理用户按下的点击事件 */
	private void handleDown(float x, float y) {
		float top = style.top;
		// Cleared first so a tap in the header or outside this month leaves nothing for ACTION_UP
		// to select.
		clickedDate = null;
		// 如果点击的区域在日历区域里面做相应处理 否则不处理
		if (y > (top + style.headerHeight)) {
			// 算出你点击的是哪个位置
			clickedIndex = (int) (Math.floor(x / style.cellWidth) + 1)
					+ ((int) (Math.floor((y - (top + style.headerHeight))
							/ style.cellHeight) + 1) - 1) * 7 - 1;
			// The index is column plus seven times row, both zero-based: x 500 and y 400 with
			// cellWidth 154.29, header 104 and cellHeight 116 give column 3, row 2, index 17.
			Log.d(TAG, "downIndex:" + clickedIndex);
			calendar.setTime(displayDate);
			// 点击上个月或下个月的日期时只切换月份，不重绘
			if (isPrevMonthCell(clickedIndex)) {
				// clickedDate stays null, so the following ACTION_UP ignores this tap.
				calendar.add(Calendar.MONTH, -1);
				return;
			}
			if (isNextMonthCell(clickedIndex)) {
				calendar.add(Calendar.MONTH, 1);
				return;
			}
			// 设置当前选择的操作日期
			calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[clickedIndex]);
			// clickedDate keeps displayDate's time of day, which the before() and compareTo checks
			// on it include.
			clickedDate = calendar.getTime();
		}
		invalidate();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Every event is consumed; only down and up are handled, so move and cancel do nothing.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			LogUtil.info(CalendarView.class, "down");
			touching = true;
			downX = event.getX();
			handleDown(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			LogUtil.info(CalendarView.class, "up");
			if (clickedDate != null)// 用户点击日期不为空
			{
				// 用户选择多个日期
				if (selectMore) {
					// 开始日期
					if (!rangeStarted) {
						// 点击的日期早于开始日期
						if (clickedDate.before(startDate)) {
							// 结束日期
							endDate = startDate;
							// 开始日期
							startDate = clickedDate;
						} else {
							// Otherwise the range runs from the existing start to the tapped day.
							endDate = clickedDate;
						}
						rangeStarted = true;
						// listener is called without a null check, so setOnItemClickListener must
						// run before a date is tapped.
						listener.onDateSelected(startDate, endDate,
								clickedDate,event);
					} else// 处理当结束时间为开始时间
					{
						// A tap while a range is set collapses it to the tapped day and re-arms
						// range mode, without notifying the listener.
						startDate = endDate = clickedDate;
						rangeStarted = false;
					}
				} else// 单个日期选择
				{
					startDate = endDate = clickedDate;
					listener.onDateSelected(startDate, endDate, clickedDate,event);
				}
				invalidate();
			}
		}
		return true;
	}

	public void setOnItemClickListener(CalendarListener listener) {
		this.listener = listener;
	}

	/**
	 * Only onDateSelected is invoked here, with start, end, the tapped date and the up event.
	 */
	public static interface CalendarListener {
		public void onPrevious();
		
		public void onDateSelected(Date start, Date end, Date clicked,MotionEvent e);

		public void onNext();
	}
}
