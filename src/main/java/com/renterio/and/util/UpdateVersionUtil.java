/*
 * Drives an app update. Confirming the dialog starts UpdateService with the download URL and the
 * app name. installApk later opens a downloaded file with a view intent whose MIME type comes from
 * its extension. Cancelling the dialog does nothing.
 */
package com.renterio.and.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.renterio.p2p.R;

import com.renterio.and.service.UpdateService;

import java.io.File;

public class UpdateVersionUtil {

	public static void ShowUpAppDialog(final Context context,
			final String downUrl) {
		PromptManager.showConfirmAlertCommon(context, R.drawable.kaixin,
				"提示", "检测到新版本，是否升级？", "确定", "取消", true,
				new PromptManager.ReChargeClickListener() {

					@Override
					public void onClickConfirm() {
						beginToDownload(context, downUrl);
					}

					@Override
					public void onClickCancel() {

					}

				});
	}

	public static void beginToDownload(Context context, String downUrl) {
		// 启动服务
		Intent intent = new Intent(context, UpdateService.class);
		intent.putExtra("app_name",
				context.getResources().getString(R.string.app_name));
		intent.putExtra("downurl", downUrl);
		// startService returns at once, and the download is left to UpdateService.
		context.startService(intent);
	}


	// 安装下载后的apk
	public static void installApk(File file, Context context) {
		LogUtil.info("版本更新获取sd卡的安装包的路径=" + file.getAbsolutePath());
		context.startActivity(getFileIntent(file));

	}

	public static Intent getFileIntent(File file) {
		Uri uri = Uri.fromFile(file);
		String type = getMIMEType(file);
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// FLAG_ACTIVITY_NEW_TASK is what allows startActivity to be called with a Context that is
		// not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, type);
		return intent;
	}

	public static String getMIMEType(File file) {
		String type = "";
		String fName = file.getName();
		String end = fName
				.substring(fName.lastIndexOf(".") + 1, fName.length());
		if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*/*";
		}

		return type;

	}

}
