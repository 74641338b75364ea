package com.view.gesturepsd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 旧版的九宫格手势密码：即新版的 GesturePassWordView，多了旧版页面用的完成回调和 resetPassWord。
 * 保存的手势（已经过 MD5）同在 "gesture_psd" 下。旧版页面（设了完成回调的）clearPassword 是马上清空图案，
 * 新版页面仍是出错时轨迹变红再清掉。
 */
public class GesturePassWordView extends com.renterio.and.view.GesturePassWordView {

	private boolean oldCallbacks;

	public GesturePassWordView(Context context) {
		super(context);
	}

	public GesturePassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 连了至少4个点回调 onComplete，否则回调 onShortComplete；参数为原始密码串 */
	public void setOnCompleteListener(final OnCompleteListener listener) {
		oldCallbacks = true;
		setOnCompleteListener(new GestureInputListener() {
			@Override
			public void onPasswordEntered(String password) {
				listener.onComplete(password);
			}

			@Override
			public void onPasswordError(String password) {
				listener.onShortComplete(password);
			}
		});
	}

	/** 清空图案 */
	@Override
	public void clearPassword() {
		if (oldCallbacks) {
			clearPattern();
		} else {
			super.clearPassword();
		}
	}

	/** 设置保存的手势（已经过 MD5），null 表示清除 */
	public void resetPassWord(String password) {
		setPassword(password);
	}

	public interface OnCompleteListener {
		void onComplete(String password);

		void onShortComplete(String password);
	}
}
