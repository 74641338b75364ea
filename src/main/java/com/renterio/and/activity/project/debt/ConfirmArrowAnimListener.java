package com.renterio.and.activity.project.debt;

import android.animation.Animator;

class ConfirmArrowAnimListener implements Animator.AnimatorListener {

    final DebtInverstConfirmPage page;

    ConfirmArrowAnimListener(DebtInverstConfirmPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Which call is made depends on detailExpanded before it is flipped, because the flag is
        // toggled only in onAnimationEnd.
        if (!page.detailExpanded) {
            page.arrowView.animate().rotationBy(180).setDuration(50);
        } else {
            page.arrowView.animate().rotationBy(-180).setDuration(50);
        }

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is flipped here rather than in onAnimationStart, so onAnimationStart always sees the state from before the
        // flip.
        page.detailExpanded = !page.detailExpanded;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

}
