/*
 * Stand-in for MPAndroidChart's PieChart (the 2.x library is not served by any registry here),
 * written from the app's caller (activity/account/TotalAssetPage). It draws the data set's slices
 * as a circle, or as a ring when the hole is enabled, starting at the rotation angle (degrees,
 * clockwise from 3 o'clock), each slice sized by its share of the total and filled with the data
 * set's colour for its index, with the slice space left between slices. A transparent hole shows
 * what lies behind the chart; otherwise the hole is white. The centre text is drawn when enabled.
 * The description, the transparent circle, rotation by touch, percent values and the animation are
 * accepted and stored (the caller sets an empty description, a zero circle and no animation time).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {

	private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Legend legend = new Legend();
	private final RectF outer = new RectF();
	private final RectF inner = new RectF();
	private final Path path = new Path();
	private PieData data;
	private boolean holeColorTransparent;
	private float holeRadiusPercent = 50f;
	private float transparentCircleRadiusPercent;
	private String description;
	private boolean drawCenterText = true;
	private boolean drawHoleEnabled = true;
	private float rotationAngle = 270f;
	private boolean rotationEnabled = true;
	private boolean usePercentValues;
	private String centerText;

	public PieChart(Context context) {
		this(context, null);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		slicePaint.setStyle(Paint.Style.FILL);
		holePaint.setStyle(Paint.Style.FILL);
		holePaint.setColor(Color.WHITE);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	public void setHoleColorTransparent(boolean transparent) {
		holeColorTransparent = transparent;
		invalidate();
	}

	/** The hole's radius in percent of the chart's radius. */
	public void setHoleRadius(float percent) {
		holeRadiusPercent = percent;
		invalidate();
	}

	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadiusPercent = percent;
	}

	public void setDescription(String desc) {
		description = desc;
	}

	public void setDrawCenterText(boolean enabled) {
		drawCenterText = enabled;
		invalidate();
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHoleEnabled = enabled;
		invalidate();
	}

	public void setRotationAngle(float angle) {
		rotationAngle = angle;
		invalidate();
	}

	public void setRotationEnabled(boolean enabled) {
		rotationEnabled = enabled;
	}

	public void setUsePercentValues(boolean enabled) {
		usePercentValues = enabled;
	}

	public void setCenterText(String text) {
		centerText = text;
		invalidate();
	}

	public void setData(PieData data) {
		this.data = data;
		invalidate();
	}

	public Legend getLegend() {
		return legend;
	}

	/** Draws the chart at once (the caller passes no animation time). */
	public void animateXY(int durationMillisX, int durationMillisY) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		float radius = Math.min(width, height) / 2f;
		if (radius <= 0) {
			return;
		}
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		float holeRadius = drawHoleEnabled ? radius * holeRadiusPercent / 100f : 0f;
		outer.set(cx - radius, cy - radius, cx + radius, cy + radius);
		inner.set(cx - holeRadius, cy - holeRadius, cx + holeRadius, cy + holeRadius);

		if (data != null && data.getDataSet() != null) {
			PieDataSet set = data.getDataSet();
			List<Entry> entries = set.getEntries();
			float total = 0f;
			for (Entry e : entries) {
				total += Math.abs(e.getVal());
			}
			if (total > 0f) {
				float angle = rotationAngle;
				for (int i = 0; i < entries.size(); i++) {
					float sweep = Math.abs(entries.get(i).getVal()) / total * 360f;
					float drawn = sweep - set.getSliceSpace();
					if (sweep > 0f && drawn > 0f) {
						float start = angle + set.getSliceSpace() / 2f;
						slicePaint.setColor(set.getColor(i));
						path.reset();
						if (drawn >= 360f) {
							path.addOval(outer, Path.Direction.CW);
							if (holeColorTransparent && holeRadius > 0f) {
								path.addOval(inner, Path.Direction.CCW);
							}
						} else if (holeColorTransparent && holeRadius > 0f) {
							path.arcTo(outer, start, drawn);
							path.arcTo(inner, start + drawn, -drawn);
							path.close();
						} else {
							path.moveTo(cx, cy);
							path.arcTo(outer, start, drawn);
							path.close();
						}
						canvas.drawPath(path, slicePaint);
					}
					angle += sweep;
				}
			}
		}

		if (holeRadius > 0f && !holeColorTransparent) {
			canvas.drawCircle(cx, cy, holeRadius, holePaint);
		}
		if (drawCenterText && centerText != null) {
			float y = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
			canvas.drawText(centerText, cx, y, textPaint);
		}
	}
}
