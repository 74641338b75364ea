/*
 * Builds and immediately shows an AlertDialog, sets its width to 90% of the screen width, and then
 * installs a caller-supplied content view. The static method returns null when given a finishing
 * Activity.
 */
package com.renterio.and.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class DialogBuilder {

    /**
     * 动态生成dialog
     *
     * @param context                 上下文
     * @param cancelable              是否可以按返回键取消
     * @param canceledOnTouchOutside  点击屏幕消失
     * @param view                    dialog的内容View
     */
    public static Dialog provideDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside, View view){

        // This returns null instead of attaching a window to an Activity that is going away, so
        // callers must handle null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return null;

        AlertDialog.Builder builder;

        // On API 19 and above, the two-argument constructor is used with an explicit theme
        // argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)//19
        {
            builder = new AlertDialog.Builder(context, 1);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        alertDialog.setCancelable(cancelable);
        // The dialog is shown first so that its own layout is installed before setContentView
        // below replaces it. The context must be an Activity, because the screen is read through a
        // cast to Activity.
        alertDialog.show();

        // 获取屏幕，设置Dialog尺寸
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        // The cast truncates: a 1080-pixel-wide display gives 972, and 1081 also gives 972.
        attributes.width = (int) (display.getWidth() * 0.9);  //设置宽度在屏幕宽度的90%
        // Writing the attributes back is what applies the new width to the window.
        alertDialog.getWindow().setAttributes(attributes);

        alertDialog.setContentView(view);

        return alertDialog;
    }
}
