/*
 * Builds and shows a two-button alert from a custom layout, with an upper and lower text and
 * labels for both buttons. The right button can be hidden. The dialog is sized to 90% of the
 * screen width, and touches outside never close it. Each button calls its listener method and then
 * dismisses the dialog.
 */
package com.renterio.and.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.renterio.p2p.R;

public class PromptManagerNew {
	public static AlertDialog showCommonAlert(Context context, String above, String below, String btnleftString, String btnRigthString, boolean showRigth, final NewClickListener mNewClickListener) {
		// A finishing Activity gets null and no dialog is built.
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				return null;
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context) ;		
		View view = View.inflate(context, R.layout.dialog_layout_common_new, null);
		TextView tv_above = (TextView) view.findViewById(R.id.tv_above);
		TextView tv_below = (TextView) view.findViewById(R.id.tv_below);
		Button btnleft = (Button) view.findViewById(R.id.btn_left);
		Button btnRigth = (Button) view.findViewById(R.id.btn_right);		
		tv_above.setText(above);
		tv_below.setText(below);
		btnleft.setText(btnleftString);
		btnRigth.setText(btnRigthString);
		if(!showRigth){
			btnRigth.setVisibility(View.GONE);
		}else{
			btnRigth.setVisibility(View.VISIBLE);
		}
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The cast requires the context to be an Activity, even though the finishing check above
		// also lets non-Activity contexts through.
		Display d = ((Activity) context).getWindowManager().getDefaultDisplay();// 获取屏幕宽高
		WindowManager.LayoutParams l = dialog.getWindow().getAttributes();
		// Width is 90% of the display width, truncated: a 1080-pixel-wide display gives 972.
		l.width = (int) (d.getWidth() * 0.9); // 设置宽度
		dialog.getWindow().setAttributes(l);
		// The custom view is installed after show(), replacing the dialog's default content.
		dialog.getWindow().setContentView(view);
		btnleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener must be non-null. It runs before dismiss, so it can still use the
				// open dialog.
				mNewClickListener.onClickLeft();
				dialog.dismiss();
			}
		});
		btnRigth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mNewClickListener.onClickRight();
				dialog.dismiss();
			}
		});
		return dialog;
	}

	public interface NewClickListener {
		public void onClickLeft();
		public void onClickRight();
	}

}
