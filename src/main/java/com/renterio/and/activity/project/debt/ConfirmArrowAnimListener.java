package com.renterio.and.activity.project.debt;

import com.a.a.a_2;
import com.a.c.b_2;

class ConfirmArrowAnimListener implements a_2.a_3 {

    final DebtInverstConfirmPage page;

    ConfirmArrowAnimListener(DebtInverstConfirmPage page) {
        this.page = page;
    }

    @Override
    public void a(a_2 animation) {
        // Which call is made depends on detailExpanded before it is flipped, because the flag is
        // toggled only in b.
        if (!page.detailExpanded) {
            b_2.a(page.arrowView).f(180).a(50);
        } else {
            b_2.a(page.arrowView).f(-180).a(50);
        }

    }

    @Override
    public void d(a_2 animation) {

    }

    @Override
    public void b(a_2 animation) {
        // The flag is flipped here rather than in a, so a always sees the state from before the
        // flip.
        page.detailExpanded = !page.detailExpanded;
    }

    @Override
    public void c(a_2 animation) {

    }

}
