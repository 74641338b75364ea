package com.renterio.and.activity.project;

class ArrowAnimatorListener implements android.animation.Animator.AnimatorListener {
	
	ArrowAnimatorListener(InverstConfirmPage page2) {
		this.page=page2;
	}
	
	private final InverstConfirmPage page;

	@Override
	public void onAnimationCancel(android.animation.Animator animation) {
	}

	@Override
	public void onAnimationEnd(android.animation.Animator animation) {
		// Flipped on each call to onAnimationEnd(), so detailExpanded alternates once per run.
		page.detailExpanded = !page.detailExpanded;
	}

	@Override
	public void onAnimationRepeat(android.animation.Animator animation) {
	}

	@Override
	public void onAnimationStart(android.animation.Animator animation) {

		// Collapsed turns the arrow 180, expanded turns it -180, based on detailExpanded when onAnimationStart()
		// runs.
		if (!page.detailExpanded) {
			// animate the arrow image
			page.arrowImage.animate().rotationBy(180).setDuration(50);

		} else {

			page.arrowImage.animate().rotationBy(-180).setDuration(50);
		}

	}
	
};
