/*
 * Two-step gesture entry for SetGesturePsdPage. The first pattern is hashed and held in the page's
 * firstPattern, and the next one is compared against it. A match stores the hash in the app and in
 * the view, then leaves the page. A mismatch counts toward errorCount and keeps the first pattern,
 * so the user retries only the confirmation. Copying the view's drawing cache into cacheImage
 * previews the last pattern drawn.
 */
package com.renterio.and.activity.user;

import android.app.AlertDialog;
import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.util.DigestUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;
import com.renterio.and.view.GesturePassWordView;

class GestureCompleteListener implements GesturePassWordView.GestureInputListener {
	final SetGesturePsdPage page;

	GestureCompleteListener(SetGesturePsdPage page) {
		this.page = page;
	}

	@Override
	public void onPasswordEntered(String mPattern) {

		page.cacheImage.setImageBitmap(this.page.gestureView.getDrawingCache());

		// Only the DigestUtils.md5 result is compared and stored, never the raw pattern string.
		String pattern = DigestUtils.md5(mPattern);
		if (StringUtils.isEmpty(this.page.firstPattern)) {
			page.cacheImage.setImageBitmap(this.page.gestureView.getDrawingCache());
			this.page.firstPattern = pattern;
			this.page.hintText.setText("验证手势密码");
			page.hintText.setTextColor(this.page.getResources().getColor(
					R.color.white));
			page.gestureView.clearPattern();
		} else if (this.page.firstPattern.equals(pattern)) {
			this.page.app.setGesturePassword(pattern);
			this.page.gestureView.savePattern(pattern);
			page.gestureView.clearPattern();
			page.showToast("设置成功");
			// With "formregist" set true by the caller, the success web page opens instead of the
			// page simply closing.
			if (this.page.getIntent().getBooleanExtra("formregist", false)) {
				Intent intent = new Intent(this.page.context, WebViewPage.class);
				intent.putExtra("url", AppConfig.REGIST_SUCCESS_URL);
				intent.putExtra("title", "成功");
				this.page.startActivityWithTransition(intent,
						R.anim.fade_in_anim,
						R.anim.slide_out_to_bottom, true);
			} else {
				page.handleBackKey();
			}

		} else {
			this.page.errorCount++;
			// The test follows the increment, so the dialog appears on the sixth mismatch and the
			// count then restarts at 0.
			if (this.page.errorCount > 5) {
				AlertDialog dialog = PromptManager
						.showSimpleCustomDialog(
								this.page, "提示",
								"您输入错误次数过多", "确认",
								new DiscardDialogClickListener(this));
				if (dialog != null)
					dialog.show();
				this.page.errorCount = 0;
			}
			this.page.hintText.setText("两次密码不一致，请重新输入");
			this.page.hintText.setTextColor(this.page.getResources().getColor(
					R.color.red));
			this.page.gestureView.clearPattern();
			page.cacheImage.setImageBitmap(this.page.gestureView.getDrawingCache());
		}

	}

	@Override
	public void onPasswordError(String mPattern) {
		page.hintText.setText("至少连接4个点");
		// Clearing firstPattern restarts from the first step, even if the confirmation step was
		// under way.
		page.firstPattern = null;
		page.hintText.setTextColor(page.getResources().getColor(R.color.red));
		page.gestureView.clearPattern();
		page.cacheImage.setImageBitmap(page.gestureView.getDrawingCache());
	}
}
