/*
 * Wraps one lazily built AlertDialog that shows a looping loading animation. showProgressDialog
 * builds the dialog on its first successful call and reuses it afterwards; dismissProgressDialog
 * hides it. The cancelable flag given to the constructor controls whether back can close the
 * dialog. Touches outside never close it.
 */
package com.renterio.and.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import app.renterio.p2p.R;

public class ProgressDialogUtils {
	private AlertDialog dialog;
	private View view;
	private Context context;
	private boolean cancelable;

	public ProgressDialogUtils(Context context,boolean cancelable) {
		LogUtil.info(PreferencesUtils.class, "create");
		this.context=context;
		this.cancelable=cancelable;
	}
	public AlertDialog showProgressDialog() {
		// When the context is a finishing Activity, it returns null and builds nothing. A
		// non-Activity context skips this check.
		if (context instanceof Activity) {
			final Activity activity=(Activity) context;
			if(activity.isFinishing()){
			  return null;
			}
		}
	    if (dialog == null) {
		    	LogUtil.info(PreferencesUtils.class, "showProgressDialog");
		    	AlertDialog.Builder builder;
		    	// From API level 19, the builder gets the theme argument 1; older versions use the
		    	// default builder.
		    	if(Build.VERSION.SDK_INT>=19){
		    	  builder = new AlertDialog.Builder(context,1);
		    	}else{
		    	 builder = new AlertDialog.Builder(context); 
		    	}
		    	view = View.inflate(context, R.layout.tigerdialog_layout, null);
				ImageView iv_load=(ImageView) view.findViewById(R.id.iv_load);
				iv_load.setImageResource(R.drawable.animation_refreshing);
				AnimationDrawable animationDrawable=(AnimationDrawable) iv_load.getDrawable();
				// Started once, when the dialog is built, not on later shows.
				animationDrawable.start();
		    	dialog = builder.create();
		    	dialog.setCanceledOnTouchOutside(false);
		    	dialog.setCancelable(cancelable);
		    }
		    if (!dialog.isShowing()) {
		    	dialog.show();
		    	LogUtil.info(PreferencesUtils.class, "show");
			}
		    // Set after show() on every call, so the custom loading view replaces the content the
		    // AlertDialog puts in its window when first shown.
		    dialog.getWindow().setContentView(view);
		    return dialog;
    }
	public void dismissProgressDialog(){
		LogUtil.info(PreferencesUtils.class, "dismissProgressDialog");
		// Does nothing if the dialog was never built.
		if(dialog!=null){
			LogUtil.info(PreferencesUtils.class, "dismiss");
			dialog.dismiss();
		}
	}
}
