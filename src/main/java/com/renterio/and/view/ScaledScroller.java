package com.renterio.and.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A Scroller whose five-argument startScroll multiplies the requested duration by speedFactor
 * before starting. For example, 500 ms with factor 2 becomes 1000 ms, and the default of 1 leaves
 * durations unchanged.
 */
public class ScaledScroller extends Scroller {

	private double speedFactor=1D;

    public ScaledScroller(Context context) {
        super(context);
    }

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setSpeedFactor(double speedFactor) {
        this.speedFactor = speedFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The product is truncated to an int, so a very small factor can round the duration down
		// to 0.
		super.startScroll(startX, startY, dx, dy, (int) (duration * speedFactor));
	}
}
