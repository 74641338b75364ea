/*
 * Registers a one-shot layout listener that sets the static isshow flag to whether the root view
 * is more than 100 pixels taller than the given view. The method itself returns false regardless,
 * so the result can only be read through isshow.
 */
package com.renterio.and.util;

import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboradListener {
	static boolean isshow = true;

	public static boolean isshow(final View view) {
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Removing itself first makes each isshow call measure exactly once.
						view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						// For example, a root height of 1920 and a view height of 1100 give 820,
						// which counts as shown.
						int heightDiff = view.getRootView().getHeight()
								- view.getHeight();
						LogUtil.info("detailMainRL.getRootView().getHeight() = "
								+ view.getRootView().getHeight());
						LogUtil.info("detailMainRL.getHeight() = "
								+ view.getHeight());
						if (heightDiff > 100) { // 如果高度变化大于100
							LogUtil.info("键盘弹出状态");
							// isshow changes only on a later layout pass, after this method has
							// returned.
							isshow = true;
						} else {
							LogUtil.info("键盘收起状态");
							isshow = false;
						}

					}
				});
		return false;
	}
}
