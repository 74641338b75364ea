/*
 * Draws a swipeable month calendar. onDraw paints the current month and the months before and
 * after it side by side, one view width apart, and a Scroller slides between them. A swipe of at
 * least a fifth of the width calls nextMonth or prevMonth. These shift pageOffset and the year and
 * month, recompute the neighbouring months and animate to the new page. A short tap is mapped to a
 * cell and, if the grid marks it, reported through OnCalendarListener. Cell grids come from
 * dateHelper and are cached per page offset; day marks from setSelectedDate and setDownDate are
 * cleared on each month change.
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

import com.renterio.and.activity.account.repayplan.RepayPlanCalendarPage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarView3 extends View {
	private static final String TAG = "anCalendar";
	private CalendarStyle style;
	private List<String> selectedDates;
	/**
	 * Day-of-month numbers drawn with a ring and the highlight colour; each cell of each of the
	 * three drawn pages is matched against them by value.
	 */
	private List<Integer> selectedDays = new ArrayList<Integer>();
	/**
	 * Day of month as a decimal string, parsed on every draw, so a value that is not an integer
	 * makes onDraw throw NumberFormatException.
	 */
	private String downDate;
	private OnCalendarListener listener;
	private Scroller scroller;
	/**
	 * Scroll x at the origin of the current page; ACTION_MOVE adds the drag distance to it.
	 */
	private int scrollStartX;
	/**
	 * Index of the page shown; page n sits at x = n * viewWidth, so it becomes negative after
	 * swiping back from the starting month.
	 */
	private int pageOffset;
	private int downX;
	private Calendar calendar;
	/**
	 * Today's date, fixed when the view is created; the month is 1-based like the month field.
	 */
	private int todayYear;
	private int todayMonth;
	private int todayDay;

	private MonthGrid dateHelper;

	/**
	 * Shown month (1 to 12) and its neighbours, kept in step by updateMonths after every change to
	 * year or month.
	 */
	private int year;
	private int month;
	private int prevMonth;
	private int prevYear;
	private int nextYear;
	private int nextMonth;

	private int viewWidth;
	/**
	 * Set in onMeasure to a fifth of the width.
	 */
	private int minSwipeDistance;

	public CalendarView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initState();
		scroller = new Scroller(context);
	}

	public CalendarView3(Context context) {
		super(context);
		initState();
		scroller = new Scroller(context);
	}

	private void initState() {
		style = new CalendarStyle();
		style.density = this.getResources().getDisplayMetrics().density;
		setBackgroundColor(style.backgroundColor);

		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so one is added; every month field in this class runs 1 to
		// 12.
		month = calendar.get(Calendar.MONTH) + 1;
		this.todayYear = year;
		this.todayMonth = month;

		this.todayDay = calendar.get(Calendar.DAY_OF_MONTH);

		// pageOffset is still 0 here, so page 0 of the grid helper is the starting month.
		dateHelper = new MonthGrid(pageOffset, year, month);

		updateMonths();
	}

	/**
	 * Derives the neighbouring months with year wrap: month 12 of year Y gives next month 1 of Y+1
	 * and previous month 11 of Y; month 1 gives previous month 12 of Y-1.
	 */
	private void updateMonths() {
		prevYear = nextYear = year;

		nextMonth = month + 1;
		prevMonth = month - 1;

		if (month == 12) {
			nextMonth = 1;
			nextYear++;
		}

		if (month == 1) {
			prevMonth = 12;
			prevYear--;
		}
	}

	/**
	 * Ignores the parent's specs and takes the full screen width and two fifths of the screen
	 * height; a 1080 x 2000 screen gives 1080 x 800 and a 216 px swipe threshold.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d(TAG, "measure");

		style.width = viewWidth = this.getResources().getDisplayMetrics().widthPixels;
		minSwipeDistance = (int) (viewWidth * 0.2f);
		style.height = this.getResources().getDisplayMetrics().heightPixels * 2 / 5;

		int measuredWidth = MeasureSpec.makeMeasureSpec(style.width, MeasureSpec.EXACTLY);
		int measuredHeight = MeasureSpec.makeMeasureSpec(style.height, MeasureSpec.EXACTLY);
		setMeasuredDimension(measuredWidth, measuredHeight);

		super.onMeasure(measuredWidth, measuredHeight);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		Log.d(TAG, "[onLayout] changed:" + (changed ? "new size" : "not change") + " left:" + left + " top:" + top + " right:" + right + " bottom:"
				+ bottom);
		// Style sizes and paints depend on the width and height set in onMeasure, so they are
		// rebuilt whenever the bounds change.
		if (changed) {
			style.initPaints();
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * Pages are placed relative to pageOffset and scrollX picks the visible one; with pageOffset 2
	 * and width 1080 the months sit at 1080, 2160 and 3240, and scrollX 2160 shows the current
	 * month. Headers are drawn last, over each page.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		Log.d(TAG, "onDraw");
		drawMonth(canvas, (pageOffset - 1) * viewWidth, prevYear, prevMonth);
		drawMonth(canvas, pageOffset * viewWidth, year, month);
		drawMonth(canvas, (pageOffset + 1) * viewWidth, nextYear, nextMonth);

		drawWeekHeader(canvas, (pageOffset - 1) * viewWidth);
		drawWeekHeader(canvas, pageOffset * viewWidth);
		drawWeekHeader(canvas, (pageOffset + 1) * viewWidth);
	}

	/**
	 * Cells are numbered row by row from index 0, seven per row; index 9 is column 3, row 2, both
	 * 1-based.
	 */
	private int getColumn(int index) {
		return index % 7 + 1;
	}

	private int getRow(int index) {
		return index / 7 + 1;
	}

	private void drawText(Canvas canvas, int index, String text, int color, float size) {
		int column = getColumn(index);
		int row = getRow(index);

		// One paint is shared by every cell, so colour and size are reset on each call.
		style.dayPaint.setColor(color);
		style.dayPaint.setTextSize(size);
		// The baseline sits three quarters down the cell, below the week row; x centres the
		// measured text in its column.
		float offsetY = (style.headerHeight + style.weekRowHeight) + (row - 1) * style.rowHeight + 3 * style.rowHeight / 4;
		float offsetX = (column - 1) * style.columnWidth + (style.columnWidth - style.dayPaint.measureText(text)) / 2;

		canvas.drawText(text, offsetX, offsetY, style.dayPaint);
	}

	/**
	 * Each string's last two characters are read as a day number. A string shorter than 2
	 * characters, or one ending in non-digits, throws. Days replace those in selectedDays, and that
	 * list is also cleared by prevMonth and nextMonth.
	 */
	public void setSelectedDate(List<String> selectedDate2) {
		this.selectedDates = null;
		this.selectedDates = selectedDate2;
		selectedDays.clear();

		if (selectedDates != null) {
			for (int i = 0; i < selectedDates.size(); i++) {
				String index = selectedDates.get(i);
				int day = Integer.parseInt(index.substring(index.length() - 2, index.length()));
				selectedDays.add(day);
			}
		}

		invalidate();
	}

	public void setDownDate(String date) {
		this.downDate = date;
		invalidate();
	}

	private void drawMonth(Canvas canvas, int xOffset, int year, int month) {
		canvas.save();

		canvas.translate(xOffset, 0);

		// xOffset is always a whole multiple of viewWidth, so this recovers the page index used as
		// the cache key.
		int offset = xOffset / viewWidth;
		int[] monthMap = dateHelper.getMonthMap().get(offset);
		// Offsets and months move together in prevMonth and nextMonth, so each offset stands for
		// one month and its grid can be built once and kept.
		if (monthMap == null) {
			monthMap = dateHelper.buildMonth(year, month);
		}

		int dwonDay = -1;
		if (downDate != null) {
			dwonDay = Integer.parseInt(downDate);
		}
		// Draw ordinary date
		for (int index = 0; index < monthMap.length; index++) {
			String day = monthMap[index] + "";
			// Cells holding 0 lie outside the month and are drawn blank.
			if ("0".equals(day)) {
				day = "";
			}
			int dayColor = style.textColor;

			// Days before today are light grey; today gets the highlight colour and the label in
			// place of its number, in smaller text; later months keep the normal colour.
			boolean istoday = false;
			if (year < todayYear) {
				dayColor = style.lightGrayColor;
			} else if (year == todayYear) {
				if (month < todayMonth) {
					dayColor = style.lightGrayColor;
				} else if (month == todayMonth) {
					if (monthMap[index] < todayDay) {
						dayColor = style.lightGrayColor;
					} else if (monthMap[index] == todayDay) {
						istoday = true;
						dayColor = style.highlightColor;
					}
				}
			}

			// Later checks override the colour: a selected day turns highlighted over its ring,
			// and the down day gets background-coloured text on a filled circle.
			if (selectedDays.size() > 0) {
				if (selectedDays.contains(monthMap[index])) {
					drawTodayRing(canvas, index, style.highlightColor);
					dayColor = style.highlightColor;
				}
			}
			if (dwonDay != -1) {
				if (monthMap[index] == dwonDay) {
					drawSelectedCircle(canvas, index, style.highlightColor);
					dayColor = style.backgroundColor;
				}
			}

			drawText(canvas, index, istoday ? "今天" : day, dayColor, istoday ? (style.rowHeight * 0.39f) : style.rowHeight * 0.5f);

		}
		dateHelper.getMonthMap().put(offset, monthMap);

		canvas.restore();
	}

	private void drawSelectedCircle(Canvas canvas, int index, int downColor) {
		int column = getColumn(index);
		int row = getRow(index);

		style.selectedPaint.setColor(downColor);

		float offsetX = (column - 1) * style.columnWidth + style.strokeWidth;
		float offsetY = (style.headerHeight + style.weekRowHeight) + (row - 1) * style.rowHeight + style.strokeWidth;

		// The circle is centred in the cell after a stroke-width inset and nearly fills the row
		// height.
		canvas.drawCircle(offsetX + (style.columnWidth - style.strokeWidth) / 2, offsetY + (style.rowHeight - style.strokeWidth) / 2,
				(style.rowHeight - style.strokeWidth) / 2, style.selectedPaint);
	}

	public Date getCurrentDate() {
		return dateHelper.getDate(pageOffset, -1);
	}

	private void drawTodayRing(Canvas canvas, int index, int downColor) {
		int column = getColumn(index);
		int row = getRow(index);

		style.todayPaint.setColor(downColor);

		float offsetX = (column - 1) * style.columnWidth + style.strokeWidth;
		float offsetY = (style.headerHeight + style.weekRowHeight) + (row - 1) * style.rowHeight + style.strokeWidth;

		// Same centre as drawSelectedCircle, but the radius is 1.5 stroke widths smaller so the
		// ring sits inside the cell.
		canvas.drawCircle(offsetX + (style.columnWidth - style.strokeWidth) / 2, offsetY + (style.rowHeight - style.strokeWidth) / 2,
				(style.rowHeight - style.strokeWidth * 4) / 2, style.todayPaint);
	}

	/**
	 * Returns the top-left of a day's cell in page coordinates, moved right by 10, plus the radius
	 * drawSelectedCircle uses. A null day falls back to index 0; day 15 with the first day at
	 * index 2 gives index 16, column 3, row 3. The string must parse as an integer.
	 */
	public Float[] getDatePosition(String day) {
		Float[] position = new Float[3];
		int index = 0;
		if (day != null) {
			int downDay = Integer.parseInt(day);
			int firstDayIndex = dateHelper.findFirstDayIndex(pageOffset);
			index = firstDayIndex + downDay - 1;
		}
		int column = getColumn(index);
		int row = getRow(index);

		float offsetX = (column - 1) * style.columnWidth + style.strokeWidth;
		float offsetY = (style.headerHeight + style.weekRowHeight) + (row - 1) * style.rowHeight + style.strokeWidth;

		float radius = (style.rowHeight - style.strokeWidth) / 2;

		position[0] = offsetX + 10;
		position[1] = offsetY;
		position[2] = radius;
		return position;
	}

	private void drawWeekHeader(Canvas canvas, int xOffset) {
		canvas.save();

		canvas.translate(xOffset, 0);

		// All labels share one baseline, three quarters down the week row.
		float titleY = style.headerHeight + style.weekRowHeight * 3 / 4;

		for (int index = 0; index < style.weekLabels.length; index++) {
			String title = style.weekLabels[index];
			float titleX = index * style.columnWidth + (style.columnWidth - style.weekPaint.measureText(title)) / 2;
			canvas.drawText(title, titleX, titleY, style.weekPaint);
		}

		canvas.restore();
	}

	public void setOnItemClickListener(OnCalendarListener listener) {
		this.listener = listener;
	}

	/**
	 * Called while drawing; each scrollTo triggers another draw, so this steps the animation until
	 * the Scroller finishes.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
		}
	}

	/**
	 * Distances are taken from the Scroller's final position, not the current scroll, so a new
	 * call retargets from where the last animation was heading; final x 1080 and target 2160 start
	 * an 800 ms scroll of 1080 px.
	 */
	public void animateScrollTo(int x, int y) {
		int offsetX = x - scroller.getFinalX();
		int offsetY = y - scroller.getFinalY();
		smoothScrollTo(offsetX, offsetY);
	}

	private void smoothScrollTo(int x, int y) {
		int duration = 800;
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), x, y, duration);
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Stops ancestors from intercepting gestures that start here, so drags reach onTouchEvent
		// instead of a scrolling parent.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	public void prevMonth() {
		// Does nothing while the static loading counter in RepayPlanCalendarPage is non-zero.
		if (RepayPlanCalendarPage.loadingCount == 0) {
			pageOffset--;
			// Month 1 gives 0 and wraps to 12 of the year before; other months drop by one.
			month = (month - 1) % 12;
			if (month == 0) {
				month = 12;
				year--;
			}

			updateMonths();

			animateScrollTo(viewWidth * pageOffset, 0);

			// The next drag measures from the new page origin.
			scrollStartX = viewWidth * pageOffset;

			// Marks belong to the month that was shown, so they are dropped.
			downDate = null;
			selectedDays.clear();
			invalidate();
		}
	}

	public void nextMonth() {
		if (RepayPlanCalendarPage.loadingCount == 0) {
			pageOffset++;

			// Only 12 reaches 13, which gives 0 and wraps to month 1 of the next year.
			month = (month + 1) % 13;
			if (month == 0) {
				month = 1;
				year++;
			}

			updateMonths();

			scrollStartX = viewWidth * pageOffset;
			animateScrollTo(viewWidth * pageOffset, 0);

			downDate = null;
			selectedDays.clear();
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored while loading, but the event is still consumed.
		if (RepayPlanCalendarPage.loadingCount == 0) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getX();
				break;
			case MotionEvent.ACTION_UP:
				// Horizontal travel of at most 10 px counts as a tap; the scroll then snaps back
				// to the page origin.
				if (Math.abs(downX - event.getX()) <= 10) {
					handleCellClick(event.getX(), event.getY(), event);
					animateScrollTo(viewWidth * pageOffset, 0);
				} else {
					// A leftward swipe of at least minSwipeDistance moves forward a month, a
					// rightward one moves back, and shorter swipes snap back; a listener must be
					// set before any swipe or tap reaches here.
					if (downX > event.getX()) {
						if (Math.abs(downX - event.getX()) >= minSwipeDistance) {
							nextMonth();
							listener.onNextMonth();
						} else {
							animateScrollTo(viewWidth * pageOffset, 0);
						}
					} else if (downX < event.getX()) {
						if (Math.abs(downX - event.getX()) >= minSwipeDistance) {
							prevMonth();
							listener.onPrevMonth();
						} else {
							animateScrollTo(viewWidth * pageOffset, 0);
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Content follows the finger: dragging left by 100 px scrolls to the page origin
				// plus 100.
				int offsetX = (int) (downX - event.getX());
				int scrollX = scrollStartX + offsetX;
				animateScrollTo(scrollX, 0);
				break;
			}
		}
		// Returning true keeps the MOVE and UP events of the gesture coming to this view.
		return true;
	}

	private void handleCellClick(float x, float y, MotionEvent event) {
		if (y > style.headerHeight + style.weekRowHeight) {
			// With week row bottom 100, rowHeight 150 and columnWidth 154, a tap at (400, 420)
			// gives row 1 + floor(320 / 150) = 3 and column 3, so index 3 + 14 - 1 = 16, matching
			// getColumn and getRow.
			int row = (int) 1 + ((int) Math.floor((y - (style.headerHeight + style.weekRowHeight)) / (float) style.rowHeight));
			int column = (int) Math.floor(x / style.columnWidth) + 1;

			int index = column + (row - 1) * 7 - 1;
			Log.d(TAG, "downIndex:" + index);
			// Only cells the grid marks are reported; taps on the week row or unmarked cells just
			// redraw.
			if (dateHelper.isMarked(pageOffset, index)) {
				Date date = dateHelper.getDate(pageOffset, index);
				listener.onDateClick(date, event);
			}
		}
		invalidate();
	}

	public interface OnCalendarListener {

		void onDateClick(Date date, MotionEvent event);

		void onNextMonth();

		void onPrevMonth();
	}

	/**
	 * Sizes, colours and paints shared by all drawing code; width and height must be set before
	 * initPaints runs.
	 */
	public class CalendarStyle {
		public int width;
		public int height;
		public float headerHeight;
		public float weekRowHeight;
		public float columnWidth;
		public float rowHeight;
		public float density;
		public float strokeWidth;

		public int backgroundColor = Color.parseColor("#FFFFFF");
		public int textColor = 0xFF000000;
		public int grayColor = Color.parseColor("#666666");
		public int lightGrayColor = Color.parseColor("#CCCCCC");
		public int whiteColor = Color.parseColor("#ffffff");
		public int highlightColor = Color.parseColor("#ff8200");

		public int todayColor = Color.parseColor("#CCFFFF");
		public int selectedColor = Color.parseColor("#99CCFF");

		public Paint gridPaint;
		public Paint weekPaint;
		public Paint lunarPaint;
		public Paint dateBoldPaint;
		public Paint dayPaint;

		public Paint selectedPaint;
		public Paint todayPaint;

		public Path gridPath;
		public String[] weekLabels = { "一", "二", "三", "四", "五", "六", "日" };

		public void initPaints() {
			float headerRate = 0.3f;
			headerHeight = 0;

			double weekRowRate = 0.7;
			// With rates 0.3 and 0.7 the week row is 0.91 / 7 of the height, so 800 px gives 104
			// and leaves 116 for each of the six day rows.
			weekRowHeight = (float) ((height / 7.0f + (height / 7.0f * headerRate)) * weekRowRate);

			rowHeight = (height - headerHeight - weekRowHeight) / 6;

			columnWidth = width / 7.0f;

			gridPaint = new Paint();
			gridPaint.setColor(lightGrayColor);
			gridPaint.setStyle(Paint.Style.STROKE);

			// Half a density-independent pixel, never below 1 px: density 3 gives 1.5, density 1.5
			// gives 1.
			strokeWidth = (float) (0.5 * density);
			strokeWidth = strokeWidth < 1 ? 1 : strokeWidth;
			gridPaint.setStrokeWidth(strokeWidth);

			dateBoldPaint = new Paint();
			dateBoldPaint.setColor(textColor);
			dateBoldPaint.setAntiAlias(true);
			float dayTextSize = rowHeight * 0.4f;
			dateBoldPaint.setTextSize(dayTextSize);

			dateBoldPaint.setTypeface(Typeface.DEFAULT_BOLD);

			weekPaint = new Paint();
			weekPaint.setColor(lightGrayColor);
			weekPaint.setAntiAlias(true);
			float titleTextSize = weekRowHeight * 0.6f;
			weekPaint.setTextSize(titleTextSize);
			weekPaint.setTypeface(Typeface.DEFAULT);

			dayPaint = new Paint();
			dayPaint.setColor(textColor);
			dayPaint.setAntiAlias(true);
			float dateTextSize = rowHeight * 0.5f;

			dayPaint.setTextSize(dateTextSize);
			dayPaint.setTypeface(Typeface.DEFAULT);
			gridPath = new Path();
			gridPath.rLineTo(width, 0);
			gridPath.moveTo(0, headerHeight + weekRowHeight);
			gridPath.rLineTo(width, 0);

			for (int i = 1; i < 6; i++) {
				gridPath.moveTo(0, headerHeight + weekRowHeight + i * rowHeight);
				gridPath.rLineTo(width, 0);
				gridPath.moveTo(i * columnWidth, headerHeight);
				gridPath.rLineTo(0, height - headerHeight);
			}
			gridPath.moveTo(6 * columnWidth, headerHeight);
			gridPath.rLineTo(0, height - headerHeight);

			lunarPaint = new Paint();
			lunarPaint.setAntiAlias(true);
			lunarPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			lunarPaint.setColor(grayColor);

			selectedPaint = new Paint();
			selectedPaint.setAntiAlias(true);
			selectedPaint.setStyle(Paint.Style.FILL);
			// Colours set on the selected and ring paints are replaced with highlightColor before
			// each circle or ring is drawn.
			selectedPaint.setColor(selectedColor);

			// ring around marked days
			todayPaint = new Paint();
			todayPaint.setAntiAlias(true);
			todayPaint.setStyle(Paint.Style.STROKE);
			todayPaint.setStrokeWidth(3);
			todayPaint.setColor(selectedColor);
		}
	}
}
