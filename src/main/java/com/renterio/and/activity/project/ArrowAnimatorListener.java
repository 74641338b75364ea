package com.renterio.and.activity.project;

class ArrowAnimatorListener implements com.a.a.a_2.a_3 {
	
	ArrowAnimatorListener(InverstConfirmPage page2) {
		this.page=page2;
	}
	
	private final InverstConfirmPage page;

	@Override
	public void c(com.a.a.a_2 animation) {
	}

	@Override
	public void b(com.a.a.a_2 animation) {
		// Flipped on each call to b(), so detailExpanded alternates once per run.
		page.detailExpanded = !page.detailExpanded;
	}

	@Override
	public void d(com.a.a.a_2 animation) {
	}

	@Override
	public void a(com.a.a.a_2 animation) {

		// Collapsed turns the arrow 180, expanded turns it -180, based on detailExpanded when a()
		// runs.
		if (!page.detailExpanded) {
			// animate the arrow image
			com.a.c.b_2.a(page.arrowImage).f(180).a(50);

		} else {

			com.a.c.b_2.a(page.arrowImage).f(-180).a(50);
		}

	}
	
};
