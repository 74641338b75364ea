/*
 * Title bar handler for FindPwdNext in which only the left button acts, passing the click to the
 * page's handleBackKey; center and right clicks are ignored.
 */
package com.renterio.and.activity.user;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class BackClickHandler extends SubTitleBar {
		final FindPwdNext page;
		BackClickHandler(FindPwdNext page, View main) {
			super(main);
			this.page = page;
		}

		@Override
		protected void onCenterClick(View v) {
		}

		@Override
		protected void onRightClick(View v) {
		}

		@Override
		protected void onLeftClick(View v) {
			this.page.handleBackKey();
		}
	}
