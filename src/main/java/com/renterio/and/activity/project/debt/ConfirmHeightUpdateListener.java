/*
 * Drives the height of page.detailLayout from a ValueAnimator. Each frame casts the animated value
 * to Integer, logs it and writes it into the layout params.
 */
package com.renterio.and.activity.project.debt;

import android.view.ViewGroup.LayoutParams;

import android.animation.ValueAnimator;
import com.renterio.and.util.LogUtil;

class ConfirmHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final DebtInverstConfirmPage page;

    ConfirmHeightUpdateListener(DebtInverstConfirmPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int value = (Integer) animator.getAnimatedValue();
        LogUtil.info("totalHeight:value " + value);
        LayoutParams l = page.detailLayout.getLayoutParams();

        l.height = value;

        // Changing the params alone does not re-measure the view; requestLayout makes the new
        // height take effect.
        page.detailLayout.requestLayout();

    }

}
