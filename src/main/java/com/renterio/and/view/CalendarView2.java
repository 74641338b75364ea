/*
 * A horizontally swipeable month calendar that draws a 6-row by 7-column day grid under a weekday
 * header. It draws three pages: the shown month and the months on either side, each shifted by one
 * screen width. initMonthDays fills a day array plus first and last in-month cell offsets for each
 * page, keyed by page number, and drawDays looks them up through translate / screenWidth. A drag
 * scrolls the view with a Scroller; releasing past the swipe threshold changes month and calls the
 * CalendarListener, and a short tap picks a cell and reports the date. DrawConfig's paints and
 * cell sizes are built in onLayout, so drawing needs a completed layout first.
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
import android.widget.Scroller;

import com.renterio.and.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView2 extends View {

	private static final String TAG = "anCalendar";

	private Calendar calendar;

	private DrawConfig config;

	/**
	 * Day-of-month numbers for the 42 cells of the current month; each call writes only the cells
	 * from firstWeekdayOffset to lastDayIndex - 1.
	 */
	private int[] dayValues = new int[42];

	/**
	 * Cell index of the 1st of the month, 0 to 6, with Monday as column 0.
	 */
	private int firstWeekdayOffset;
	/**
	 * First cell index after the month's last day; cells from here to 41 belong to the next month.
	 */
	private int lastDayIndex;
	private Date today;

	private Date firstDate;

	private Date lastDate;

	/**
	 * Day arrays keyed by page number (monthOffset - 1, monthOffset, monthOffset + 1); the three
	 * arrays are reused and refilled on each rebuild.
	 */
	private Map<Integer, int[]> monthDays = new HashMap<Integer, int[]>();

	private Map<Integer, Integer> firstOffsets = new HashMap<Integer, Integer>();

	private Map<Integer, Integer> lastOffsets = new HashMap<Integer, Integer>();

	private boolean selectMode = false;

	/**
	 * Months moved since creation; the shown page sits at scroll x = monthOffset * screenWidth.
	 */
	private int monthOffset;

	private Date currentDate;

	private Date selectedDate;

	/**
	 * Scroll x of the shown page, added to the finger distance while dragging.
	 */
	private int scrollBase;

	private int screenWidth;

	private float scrollOffset;

	private CalendarListener listener;
	private Scroller scroller;
	/**
	 * Cell index of the last tap, computed in selectDateAt.
	 */
	public int downIndex;
	private int[] nextMonthDays = new int[42];
	private int[] prevMonthDays = new int[42];
	private int downX;
	private int swipeThreshold;
	/**
	 * Strings whose last two characters give a day of the shown month; those cells get a ring.
	 */
	private List<String> selectedDates;
	/**
	 * Day-of-month text for the cell drawn as a filled circle; null draws no circle.
	 */
	private String downDate;


	public CalendarView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		this.scroller = new Scroller(context);
	}

	public CalendarView2(Context context) {
		super(context);
		init();
		this.scroller = new Scroller(context);
	}

	/**
	 * Sets currentDate and today to the same moment and builds the day arrays for the pages at
	 * offsets -1, 0 and +1.
	 */
	private void init() {
		this.currentDate = this.today = new Date();
		this.calendar = Calendar.getInstance();
		this.calendar.setTime(this.currentDate);
		config = new DrawConfig();
		config.density = this.getResources().getDisplayMetrics().density;
		this.setBackgroundColor(config.bgColor);
		this.initMonthDays();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		Log.d(TAG, "measure");

		// Width comes from the display rather than the measure spec, so page translation assumes
		// the view spans the screen; for example, 1080 px gives a swipe threshold of 216.
		screenWidth = config.screenWidth = this.getResources()
				.getDisplayMetrics().widthPixels;
		swipeThreshold = (int) (screenWidth*0.2F);
		// Height is always 2/5 of the display height, whatever the spec asks.
		config.height = this.getResources().getDisplayMetrics().heightPixels * 2 / 5;
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				config.height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		Log.d(TAG, "[onLayout]"
				+ " changed:" + ((changed) ? "new size" : "not change")
				+ " left:" + left + " top:" + top + " right:" + right
				+ " bottom:" + bottom);
		// Paints and cell geometry exist only after this first runs, since DrawConfig.initLayout
		// creates them.
		if (changed) {
			config.initLayout();
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.d(TAG, "onDraw");
		// The previous, current and next pages are drawn one screen width apart; the scroll
		// position selects the visible one, and during a drag a neighbour slides in.
		drawDays(canvas, (monthOffset-1) * screenWidth);
		drawDays(canvas, (monthOffset) * screenWidth);
		drawDays(canvas, (monthOffset+1) * screenWidth);
		drawWeekHeader(canvas, (monthOffset-1) * screenWidth);
		drawWeekHeader(canvas, (monthOffset) * screenWidth);
		drawWeekHeader(canvas, (monthOffset+1) * screenWidth);
	}

	private void drawWeekHeader(Canvas canvas, int i) {
		canvas.save();
		canvas.translate(i, 0);
		float startY = config.top;
		// The text baseline sits 3/4 of the way down the header, and each name is centred in its
		// column.
		float baseY = startY + config.headerHeight * 3 / 4;
		for (int c = 0; c < config.weekNames.length; c++) {
			float startX = c * config.cellWidth;
			float baseX = startX + (config.cellWidth - config.weekTextPaint.measureText(config.weekNames[c]))/2;
			canvas.drawText(config.weekNames[c], baseX, baseY, config.weekTextPaint);
		}
		canvas.restore();
	}

	/**
	 * Draw date
	 *
	 * @param canvas
	 */
	private void drawDays(Canvas canvas, int translate) {
		canvas.save();
		canvas.translate(translate, 0);
		calendar.setTime(currentDate);
		// Compares year and month as concatenated strings to decide whether the shown month is
		// today's month; this moves the shared calendar field.
		String monthOriginal = calendar.get(Calendar.YEAR)+""+calendar.get(Calendar.MONTH);
		calendar.setTime(today);
		boolean isOriginalMonth= monthOriginal.equals(calendar.get(Calendar.YEAR)+""+calendar.get(Calendar.MONTH));
		// Today's cell on the shown page, or -1 on other pages or when the current month is not
		// today's month.
		int index = -1;
		// Today, selected and pressed marks are drawn only on the page being shown.
		boolean isShownPage = translate == monthOffset * screenWidth;
		if (isOriginalMonth && isShownPage) {
			int todayIndex = calendar.get(Calendar.DAY_OF_MONTH);
			// Example: day 15 in a month whose 1st is at cell 2 lands in cell 16.
			index = todayIndex + firstWeekdayOffset - 1;
		}
		List<Integer> numbers = new ArrayList<Integer>();
		if (selectedDates != null && isShownPage) {
			for (int i = 0; i < selectedDates.size(); i++ ) {
				String date = selectedDates.get(i);
				// Example: a string ending in "05" with offset 2 marks cell 6.
				numbers.add(Integer.parseInt(date.substring(date.length() - 2,date.length())) + firstWeekdayOffset - 1);
			}
		}
		calendar.setTime(currentDate);
		// pageDate is currentDate moved by this page's distance from the shown page: -1, 0 or +1
		// months.
		calendar.add(Calendar.MONTH, translate/screenWidth - monthOffset);
		Date pageDate = calendar.getTime();
		// This local variable hides the downIndex field; it comes from downDate, not from the last
		// tap.
		int downIndex = -1;
		if (downDate != null && isShownPage) {
			downIndex = Integer.parseInt(downDate) + firstWeekdayOffset - 1;
		}
		// Colors are applied in order, so later rules win: days before today, then months before
		// today's month, then out-of-month cells (white, the same as the background), then today,
		// then selected, then pressed.
		for (int i = 0; i < 42; i++) {
			int color = config.textColor;
			boolean isToday =false;
			if (index!=-1 && i < index) {
				color = config.lineColor;
			}
			if (TimeUtils.compareDate(pageDate, today, "yyyyMM") < 0) {
				color = config.lineColor;
			}
			// Requires this page's key in firstOffsets and lastOffsets, which initMonthDays sets
			// for monthOffset and its two neighbours.
			if (i < firstOffsets.get(translate/screenWidth) ||
			 i >= lastOffsets.get(translate/screenWidth)) {
				color = config.outMonthColor;
			}
			if (index != -1 && i == index) {
				isToday = true;
				color = config.selectedColor;
			}
			if (numbers.size() > 0 && numbers.contains(i)) {
				drawCellRing(canvas, i, config.selectedColor);
				color = config.selectedColor;
			}

			if (downIndex != -1 && i == downIndex) {

				drawCellCircle(canvas, i, config.selectedColor);
				color = config.bgColor;
			}

			// Today's cell shows the label text at 0.39 of the cell height, and other cells show
			// the day number at 0.5.
			drawDayText(canvas, i,isToday ? "今天" : monthDays.get(translate/screenWidth)[i] + "", color,isToday ? config.cellHeight*0.39F:config.cellHeight*0.5F);
		}
		canvas.restore();
	}

	public Date getCurrentDate() {
		return this.currentDate;
	}

	public void setSelectedDate(List<String> dates) {
		selectedDates = null;
		// Keeps the given list itself, so later changes to it show on the next draw.
		selectedDates = dates;
		invalidate();
	}

	/**
	 * Expects a day-of-month number as text, which drawDays parses with Integer.parseInt.
	 */
	public void setDownDate(String date) {
		downDate = date;
		invalidate();
	}

	private void drawCellRing(Canvas canvas, int index, int color) {
		int col = columnOf(index);
		int row = rowOf(index);
		config.ringPaint.setColor(color);
		float circleLeft = (col - 1) * config.cellWidth + config.circleMargin;
		float circleTop = config.top + config.headerHeight + (row - 1) * config.cellHeight + config.circleMargin;
		// The ring's radius, (cellHeight - 4 * margin) / 2, is smaller than drawCellCircle's
		// filled circle, so the two can sit in the same cell.
		canvas.drawCircle(circleLeft + (config.cellWidth - config.circleMargin)/2, circleTop + (config.cellHeight - config.circleMargin)/2,
				(config.cellHeight - config.circleMargin*4)/2, config.ringPaint);
	}

	private void initMonthDays() {
		calendar.setTime(currentDate);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; turning Sunday into 8 and subtracting
		// 2 gives Monday = 0 through Sunday = 6, matching weekNames. Example: a month starting on
		// Wednesday (4) gives offset 2.
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		Log.d(TAG, "day in week:" + day);
		day = (day == 1) ? 8 : day;
		firstWeekdayOffset = day - 2;
		dayValues[firstWeekdayOffset] = 1;
		this.firstDate = calendar.getTime();

		// last day of this month
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, 1);
		// Day 0 of the following month rolls back to the last day of this month, so DAY_OF_MONTH
		// then gives the month length, e.g. 30.
		calendar.set(Calendar.DAY_OF_MONTH, 0);
		int monthLen = calendar.get(Calendar.DAY_OF_MONTH);
		for (int i = 1; i < monthLen; i++) {
			dayValues[firstWeekdayOffset + i] = i + 1;
		}

		// Example: offset 2 and 30 days give lastDayIndex 32.
		lastDayIndex = firstWeekdayOffset + monthLen;
		for (int i = firstWeekdayOffset + monthLen; i < 42; i ++ ) {

		}
		if (lastDayIndex<42) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		calendar.set(Calendar.DAY_OF_MONTH, dayValues[41]);

		lastDate = calendar.getTime();


		// currentDate's month is stored under monthOffset, so monthOffset must already hold its
		// new value when this runs.
		monthDays.put(monthOffset, dayValues);
		firstOffsets.put(monthOffset, firstWeekdayOffset);
		lastOffsets.put(monthOffset, lastDayIndex);

		initNextMonthDays();
		initPrevMonthDays();
	}

	private void initNextMonthDays() {
		// Uses its own Calendar, so the shared calendar field keeps its state.
		Calendar nextCalendar = Calendar.getInstance();
		nextCalendar.setTime(currentDate);
		nextCalendar.add(Calendar.MONTH, 1);
		nextCalendar.set(Calendar.DAY_OF_MONTH, 1);
		int day = nextCalendar.get(Calendar.DAY_OF_WEEK);
		day = (day == 1) ? 8 : day;
		int nextFirstWeekdayOffset = day - 2;
		nextMonthDays[nextFirstWeekdayOffset] = 1;
		if (nextFirstWeekdayOffset > 0) {
			nextCalendar.set(Calendar.DAY_OF_MONTH, 0);
			int tempNextDay = calendar.get(Calendar.DAY_OF_MONTH);
			for (int i = nextFirstWeekdayOffset - 1; i >= 0; i--) {
				tempNextDay--;
			}
			nextCalendar.set(Calendar.DAY_OF_MONTH, dayValues[0]);
		}

		// last day of next month
		nextCalendar.setTime(currentDate);
		nextCalendar.add(Calendar.MONTH, 1);
		nextCalendar.add(Calendar.MONTH, 1);
		// Adding two months and setting day 0 gives the last day of the month after currentDate,
		// which is that month's length.
		nextCalendar.set(Calendar.DAY_OF_MONTH, 0);
		int nextMonthLen = nextCalendar.get(Calendar.DAY_OF_MONTH);
		for (int i = 1; i < nextMonthLen; i++) {
			nextMonthDays[nextFirstWeekdayOffset + i] = i + 1;
		}

		int nextLastDayIndex = nextFirstWeekdayOffset + nextMonthLen;
		for (int i = nextFirstWeekdayOffset + nextMonthLen; i < 42; i ++ ) {

		}
		if (nextFirstWeekdayOffset<42) {
			nextCalendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		nextCalendar.set(Calendar.DAY_OF_MONTH, dayValues[41]);
		// The next month is stored under monthOffset + 1, the key drawDays uses for the page one
		// screen to the right.
		monthDays.put(monthOffset+1, nextMonthDays);
		firstOffsets.put(monthOffset+1, nextFirstWeekdayOffset);
		lastOffsets.put(monthOffset+1, nextLastDayIndex);
	}

	private void initPrevMonthDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, -1);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		day = (day == 1) ? 8 : day;
		int nextFirstWeekdayOffset = day - 2;
		prevMonthDays[nextFirstWeekdayOffset] = 1;
		if (nextFirstWeekdayOffset > 0) {
			calendar.set(Calendar.DAY_OF_MONTH, 0);
			int tempNextDay = this.calendar.get(Calendar.DAY_OF_MONTH);
			for (int i = nextFirstWeekdayOffset - 1; i >= 0; i--) {
				tempNextDay--;
			}
			calendar.set(Calendar.DAY_OF_MONTH, dayValues[0]);
		}

		// last day of previous month
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, -1);
		calendar.add(Calendar.MONTH, 1);
		// Going back a month, forward again, then to day 0 lands on the last day of the previous
		// month, giving its length (for example 28 or 29 before March).
		calendar.set(Calendar.DAY_OF_MONTH, 0);
		int nextMonthLen = calendar.get(Calendar.DAY_OF_MONTH);
		for (int i = 1; i < nextMonthLen; i++) {
			prevMonthDays[nextFirstWeekdayOffset + i] = i + 1;
		}

		int nextLastDayIndex = nextFirstWeekdayOffset + nextMonthLen;
		for (int i = nextFirstWeekdayOffset + nextMonthLen; i < 42; i ++ ) {

		}
		if (nextFirstWeekdayOffset<42) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		calendar.set(Calendar.DAY_OF_MONTH, dayValues[41]);
		// The previous month is stored under monthOffset - 1, the page one screen to the left.
		monthDays.put(monthOffset-1, prevMonthDays);
		firstOffsets.put(monthOffset-1, nextFirstWeekdayOffset);
		lastOffsets.put(monthOffset-1, nextLastDayIndex);

	}

	/**
	 * Returns the left edge (plus 10 px), top and radius of a day's cell circle on the shown page;
	 * a null date uses cell 0. Example: "1" with offset 2 gives cell 2, which is column 3 of row
	 * 1.
	 */
	public Float[] getDatePosition(String date) {
		Float[] args = new Float[3];
		int index = 0;
		if (date != null) {
			index = Integer.parseInt(date) + firstWeekdayOffset - 1;
		}
		int col = columnOf(index);
		int row = rowOf(index);
		float circleLeft = (col - 1) * config.cellWidth + config.circleMargin;
		float circleTop = config.top + config.headerHeight + (row - 1) * config.cellHeight + config.circleMargin;
		float radius = (config.cellHeight - config.circleMargin)/2;
		args[0]=circleLeft+10;
		args[1]=circleTop;
		args[2]=radius;
		return args;
	}

	private void drawDayText(Canvas canvas, int index, String text, int color, float size) {
		int col = columnOf(index);
		int row = rowOf(index);

		// compute x & y
		config.dayTextPaint.setColor(color);
		// The paint is shared between cells, so color and size are set again on every call.
		config.dayTextPaint.setTextSize(size);
		float baseX = (col - 1) * config.cellWidth + (config.cellWidth - config.dayTextPaint.measureText(text))/2;
		// The text is centred horizontally in the cell, with its baseline 3/4 of the way down.
		float baseY = config.top + config.headerHeight + (row - 1) * config.cellHeight+  config.cellHeight*3/4;

		canvas.drawText(text, baseX, baseY, config.dayTextPaint);
	}

	private void drawCellCircle(Canvas canvas, int index, int color) {
		int col = columnOf(index);
		int row = rowOf(index);
		config.circlePaint.setColor(color);
		float circleLeft = (col - 1) * config.cellWidth + config.circleMargin;
		float circleTop = config.top + config.headerHeight + (row - 1) * config.cellHeight + config.circleMargin;
		canvas.drawCircle(circleLeft + (config.cellWidth - config.circleMargin)/2, circleTop + (config.cellHeight - config.circleMargin)/2, (config.cellHeight - config.circleMargin)/2, config.circlePaint);
	}

	private void drawSelectedMark(Canvas canvas, int translate) {

		canvas.save();
		canvas.translate(translate, 0);
		if (selectedDate != null) {
			drawCellCircle(canvas, downIndex, config.rangeColor);
		}
		canvas.restore();

	}

	private boolean isPrevMonthCell(int index) {
		return index < firstWeekdayOffset;
	}

	private boolean isNextMonthCell(int index) {
		return index >= lastDayIndex;
	}

	/**
	 * Columns and rows are 1-based; for example, cell 16 is column 3 of row 3.
	 */
	private int columnOf(int cellIndex) {
		return cellIndex % 7 + 1;
	}

	private int rowOf(int cellIndex) {
		return cellIndex / 7 + 1;
	}

	public String getYearAndmonth() {
		calendar.setTime(currentDate);
		int currentYear = calendar.get(Calendar.YEAR);
		// Calendar months start at 0, so 1 is added, with no zero padding in the result.
		int currentMonth = calendar.get(Calendar.MONTH) + 1;

		return currentYear + "-" + currentMonth;
	}

	public String toPreviousMonth() {
		// The page number changes before initMonthDays so the rebuilt arrays are keyed around the
		// new page; the scroll is animated to that page and the pressed date is cleared.
		monthOffset--;
		smoothScrollDelta(screenWidth * monthOffset, 0);
		scrollBase = screenWidth * monthOffset;
		downDate = null;
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, -1);
		currentDate = calendar.getTime();
		initMonthDays();
		invalidate();
		return getYearAndmonth();
	}

	public String toNextMonth() {
		// Same steps as toPreviousMonth, mirrored to the right.
		monthOffset++;
		smoothScrollDelta(screenWidth * monthOffset, 0);
		scrollBase= screenWidth * monthOffset;
		downDate = null;
		calendar.setTime(currentDate);
		calendar.add(Calendar.MONTH, 1);
		currentDate = calendar.getTime();
		invalidate();
		initMonthDays();
		return getYearAndmonth();
	}

	/**
	 * Callbacks fired from onTouchEvent; setOnItemClickListener must have been called before a
	 * swipe or tap finishes.
	 */
	public interface CalendarListener {
		/**
		 * 点击日期后的回调函数
		 * @param clickDate
		 * @param event
		 */
		void onDateClick(Date clickDate, MotionEvent event);
		void onPreviousMonth();
		void onNextMonth();
	}

	/**
	 * Jumps to the month of date without changing monthOffset or the scroll position, rebuilding
	 * the arrays around the current page.
	 */
	public void setCalendarData(Date date) {
		this.calendar.setTime(date);
		this.currentDate = date;
		initMonthDays();
		invalidate();
	}

	public boolean isSelectMore() {
		return selectMode;
	}

	public void setSelectMore(boolean selectMore) {
		selectMode = selectMore;
	}

	/**
	 * 根据当前坐标定位到某天
	 * @param x
	 * @param y
	 */
	private void selectDateAt(float x, float y) {
		// A tap on the weekday header only redraws.
		if (y <= config.top + config.headerHeight) {
			invalidate();
			return;
		}
		int colIndex = ((int) Math.floor(x / config.cellWidth)) + 1;
		int rowIndex = ((int) Math.floor((float) ((y - (config.top + config.headerHeight)) / Float.valueOf(config.cellHeight))))
				+ 1;
		// Example: a tap 1.5 cells across and 2.2 cells below the header gives column 2 and row 3,
		// so cell 15.
		downIndex = colIndex + (rowIndex - 1) * 7 - 1;
		Log.d(TAG, "downIndex:"+downIndex);
		this.calendar.setTime(currentDate);
		// Taps on cells outside the current month return without setting selectedDate.
		if (isPrevMonthCell(downIndex)) {
			calendar.add(Calendar.MONTH, -1);
			return;
		} else if (isNextMonthCell(downIndex)) {
			calendar.add(Calendar.MONTH, +1);
			return;
		} else {
			// getTime returns a new Date, so each in-month tap yields a new object.
			calendar.set(Calendar.DAY_OF_MONTH, dayValues[downIndex]);
			selectedDate = calendar.getTime();
		}
		invalidate();
	}

	public void setOnItemClickListener(CalendarListener listener){
		this.listener=listener;
	}

	@Override
	public void computeScroll() {
		// While the scroller is animating, the view's scroll position is moved to the scroller's
		// current point.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
		}
	}

	public void smoothScrollDelta(int dx, int dy) {
		// Despite the name, the arguments are absolute targets; subtracting the scroller's final
		// position turns them into a delta. Example: final x 1080 and target 2160 scroll by 1080.
		startSmoothScroll(dx - scroller.getFinalX(), dy - scroller.getFinalY());
	}

	private void startSmoothScroll(int dx, int dy) {
		// Each animation starts from where the previous one was heading and lasts 500 ms.
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy, 500);

		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Stops a scrolling parent from taking the horizontal drag away from this view.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				int xDelta = (int) (this.downX - event.getX());
				// Dragging left makes xDelta positive, which moves toward the next month's page.
				smoothScrollDelta(xDelta + scrollBase,0);
				break;
			case MotionEvent.ACTION_UP:
				// Movement of 10 px or less counts as a tap; anything longer either changes month
				// past the threshold or snaps back to the shown page.
				if (Math.abs(this.downX - event.getX()) > 10) {
					if (this.downX > event.getX()) {
						if (Math.abs(this.downX - event.getX()) >= swipeThreshold) {
							toNextMonth();
							listener.onNextMonth();
						}  else {
							smoothScrollDelta(screenWidth * monthOffset, 0);
						}
					} else if (this.downX < event.getX()) {
						if (Math.abs(this.downX - event.getX()) >= swipeThreshold) {
							toPreviousMonth();
							listener.onPreviousMonth();
						}  else {
							smoothScrollDelta(screenWidth * monthOffset, 0);
						}
					}
				} else {
					Date previousDate = selectedDate;
					selectDateAt(event.getX(), event.getY());
					// Compares references, so any new in-month tap reports a click.
					if (selectedDate!=null && selectedDate != previousDate){
						listener.onDateClick(selectedDate, event);
						invalidate();
					}
				}
				break;
		}

		// Returns true so this view receives the whole gesture.
		return true;
	}

	/**
	 * Holds the colors, paints and cell geometry; initLayout needs height and screenWidth from
	 * onMeasure and density from init.
	 */
	public class DrawConfig {
		public int bgColor = Color.parseColor("#FFFFFF");
		public int textColor = Color.BLACK;
		public int grayColor = Color.parseColor("#666666");
		public int lineColor = Color.parseColor("#CCCCCC");
		public int outMonthColor = Color.parseColor("#ffffff");
		public int selectedColor = Color.parseColor("#ff8200");
		public int rangeColor = Color.parseColor("#CCFFFF");
		public int markColor = Color.parseColor("#99CCFF");

		public Paint gridPaint;
		public Paint titlePaint;
		public Paint weekTextPaint;
		public Paint dayTextPaint;
		public Paint fillPaint;
		public Paint circlePaint;
		public Paint ringPaint;

		public Path gridPath;
		public int screenWidth;
		public int height;

		public float cellWidth;
		public float cellHeight;
		public float top;
		public float headerHeight;

		public float circleMargin;

		/**
		 * Weekday names start on Monday, matching the offset mapping in initMonthDays.
		 */
		public String[] weekNames = new String[] { "一", "二", "三", "四", "五","六", "日" };
		public float density;

		public void initLayout() {
			// The first cellHeight only sizes the header at 0.91 of height / 7; the rest of the
			// height is then split into 6 rows. Example: height 700 gives a 91 px header and rows
			// about 101.5 px tall.
			cellHeight = height / 7.0F;
			top = 0F;
			headerHeight = (float)((cellHeight + cellHeight*0.3F)*0.7);
			//drawTable 6行
			cellHeight = (height - top - headerHeight) / 6.0F;
			cellWidth = screenWidth / 7.0F;
			gridPaint = new Paint();
			gridPaint.setColor(lineColor);
			gridPaint.setStyle(Paint.Style.STROKE);
			// The margin is half a density unit but at least 1 px.
			circleMargin =  (float)(0.5 * density);
			circleMargin = (circleMargin < 1) ? 1 : circleMargin;
			gridPaint.setStrokeWidth(circleMargin);

			titlePaint = new Paint();
			titlePaint.setColor(textColor);
			titlePaint.setAntiAlias(true);
			float size = cellHeight * 0.4F;
			titlePaint.setTextSize(size);
			titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

			weekTextPaint = new Paint();
			weekTextPaint.setColor(lineColor);
			weekTextPaint.setAntiAlias(true);
			size = headerHeight * 0.6f;
			weekTextPaint.setTextSize(size);
			weekTextPaint.setTypeface(Typeface.DEFAULT);

			dayTextPaint = new Paint();
			dayTextPaint.setColor(textColor);
			dayTextPaint.setAntiAlias(true);
			size = cellHeight * 0.5F;
			dayTextPaint.setTextSize(size);
			dayTextPaint.setTypeface(Typeface.DEFAULT);

			gridPath = new Path();
			gridPath.rLineTo(screenWidth, 0);
			gridPath.moveTo(0, top + headerHeight);
			gridPath.rLineTo(screenWidth, 0);
			for (int i = 1; i < 6; i++) {
				gridPath.moveTo(0, top + headerHeight + i * cellHeight);
				gridPath.rLineTo(screenWidth, 0);
				gridPath.moveTo(i * cellWidth, top);
				gridPath.rLineTo(0, height - top);
			}
			gridPath.moveTo(cellWidth * 6, top);
			gridPath.rLineTo(0, height - top);

			fillPaint = new Paint();
			fillPaint.setAntiAlias(true);
			fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			fillPaint.setColor(grayColor);
			circlePaint = new Paint();
			circlePaint.setAntiAlias(true);
			circlePaint.setStyle(Paint.Style.FILL);
			circlePaint.setColor(markColor);
			ringPaint = new Paint();
			ringPaint.setAntiAlias(true);
			ringPaint.setStyle(Paint.Style.STROKE);
			ringPaint.setStrokeWidth(3);
			ringPaint.setColor(markColor);

		}
	}

}
