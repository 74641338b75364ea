package com.renterio.and.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renterio.and.adapter.PopupImagePagerAdapter;
import com.renterio.and.bean.Bank;
import com.renterio.and.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示框、加载框与Toast。对话框的视图都在代码中创建。
 */
public class PromptManager {

	/** 当前显示的加载框 */
	private static Dialog loadDataDialog;

	/**
	 * 两个按钮的回调：onClickConfirm 对应左侧按钮，onClickCancel 对应右侧按钮
	 */
	public interface ReChargeClickListener {
		public void onClickConfirm();

		public void onClickCancel();
	}

	/**
	 * 联系客服一类的左右两个选择
	 */
	public interface ClickListener {
		public void onClickLeft();

		public void onClickRight();
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showCustomToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 加载框，返回 null 表示页面已关闭
	 */
	public static Dialog showLoadDataDialog(Context context, String msg) {
		if (isGone(context)) {
			return null;
		}
		closeLoadDataDialog();
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER_VERTICAL);
		int pad = dp(context, 20);
		content.setPadding(pad, pad, pad, pad);
		content.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(msg);
		text.setTextSize(15);
		text.setTextColor(Color.DKGRAY);
		text.setPadding(pad, 0, 0, 0);
		content.addView(text);
		AlertDialog dialog = new AlertDialog.Builder(context).setView(content).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		loadDataDialog = dialog;
		return dialog;
	}

	public static void closeLoadDataDialog() {
		closeLoadDataDialog(loadDataDialog);
	}

	public static void closeLoadDataDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (dialog == loadDataDialog) {
			loadDataDialog = null;
		}
	}

	/**
	 * 网页加载完成后关闭加载框，可在非主线程调用（dismiss 会转到对话框的线程）
	 */
	public static void closeWebviewLoadDataDialog() {
		Dialog dialog = loadDataDialog;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (dialog == loadDataDialog) {
			loadDataDialog = null;
		}
	}

	public static AlertDialog showConfirmAlert(Context context, String msg) {
		return showAlert(context, 0, "提示", msg, null, "确定", null, null, null, true);
	}

	/**
	 * @param showRight false 时只显示左侧按钮
	 */
	public static AlertDialog showConfirmAlertCommon(Context context, int iconRes, String title, String msg,
			String leftText, String rightText, boolean showRight, ReChargeClickListener listener) {
		return showAlert(context, iconRes, title, msg, null, leftText, showRight ? rightText : null, listener, null, true);
	}

	public static AlertDialog showConfirmAlert2(Context context, int iconRes, String title, String msg,
			String leftText, String rightText, boolean showRight, ReChargeClickListener listener) {
		return showConfirmAlertCommon(context, iconRes, title, msg, leftText, rightText, showRight, listener);
	}

	public static AlertDialog showConfirmAlert3(Context context, String title, int iconRes, String msg,
			String tips, String buttonText, int type) {
		if (isGone(context)) {
			return null;
		}
		return showAlert(context, iconRes, title, msg, textView(context, tips, 13, Color.GRAY), buttonText, null,
				null, null, true);
	}

	/**
	 * @param noCard true：还没有提现银行卡，提示去绑卡；false：提示把快捷卡（图标、名称、卡号）设为提现卡
	 */
	public static AlertDialog showConfirmAlert4(Context context, boolean noCard, Bitmap bankLogo, String bankName,
			String cardNo, ReChargeClickListener listener) {
		if (noCard) {
			return showAlert(context, 0, "提示", "您还没有绑定提现银行卡", null, "立即绑卡", "暂不绑卡", listener,
					null, false);
		}
		if (isGone(context)) {
			return null;
		}
		LinearLayout card = new LinearLayout(context);
		card.setOrientation(LinearLayout.HORIZONTAL);
		card.setGravity(Gravity.CENTER);
		int pad = dp(context, 8);
		card.setPadding(pad, pad, pad, pad);
		if (bankLogo != null) {
			ImageView logo = new ImageView(context);
			logo.setImageBitmap(bankLogo);
			card.addView(logo, new LinearLayout.LayoutParams(dp(context, 32), dp(context, 32)));
		}
		TextView cardText = textView(context, bankName + "  " + cardNo, 15, Color.DKGRAY);
		cardText.setPadding(pad, 0, 0, 0);
		card.addView(cardText);
		return showAlert(context, 0, "提示", "是否将您的快捷支付银行卡绑定为提现银行卡？", card, "确定绑定", "取消",
				listener, null, false);
	}

	/**
	 * @param tips      正文下方的补充说明，可为空
	 * @param showLeft  false 时只显示右侧按钮
	 * @param cancelable 返回键能否关闭
	 * @param showContact 显示“电话联系客服 / QQ联系客服”，点击回调 contactListener
	 */
	public static AlertDialog showAlertCommon(Context context, int iconRes, String title, String msg, String tips,
			String leftText, String rightText, boolean showLeft, boolean cancelable, boolean showContact,
			ReChargeClickListener listener, final ClickListener contactListener) {
		if (isGone(context)) {
			return null;
		}
		LinearLayout extra = new LinearLayout(context);
		extra.setOrientation(LinearLayout.VERTICAL);
		if (!StringUtils.isEmpty(tips)) {
			extra.addView(textView(context, tips, 13, Color.GRAY));
		}
		final AlertDialog[] holder = new AlertDialog[1];
		if (showContact) {
			LinearLayout contact = new LinearLayout(context);
			contact.setOrientation(LinearLayout.HORIZONTAL);
			contact.setGravity(Gravity.CENTER);
			TextView phone = textView(context, "电话联系客服", 14, 0xFF3A8FD9);
			TextView qq = textView(context, "QQ联系客服", 14, 0xFF3A8FD9);
			int pad = dp(context, 10);
			phone.setPadding(pad, pad, pad, pad);
			qq.setPadding(pad, pad, pad, pad);
			phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss(holder[0]);
					if (contactListener != null) {
						contactListener.onClickLeft();
					}
				}
			});
			qq.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss(holder[0]);
					if (contactListener != null) {
						contactListener.onClickRight();
					}
				}
			});
			contact.addView(phone);
			contact.addView(qq);
			extra.addView(contact);
		}
		if (showLeft) {
			holder[0] = showAlert(context, iconRes, title, msg, extra, leftText, rightText, listener, null, cancelable);
		} else {
			holder[0] = showAlert(context, iconRes, title, msg, extra, null, rightText, listener, null, cancelable);
		}
		return holder[0];
	}

	public static AlertDialog showSimpleDialog(Context context, String title, String msg, String buttonText) {
		return showAlert(context, 0, title, msg, null, buttonText, null, null, null, true);
	}

	/**
	 * 只创建不显示，由调用方 show()；点击按钮先回调 listener 再关闭
	 */
	public static AlertDialog showSimpleCustomDialog(Context context, String title, String msg, String buttonText,
			final View.OnClickListener listener) {
		if (isGone(context)) {
			return null;
		}
		final AlertDialog[] holder = new AlertDialog[1];
		LinearLayout content = contentView(context, 0, title, msg, null);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER);
		Button button = button(context, buttonText);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dismiss(holder[0]);
			}
		});
		buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		content.addView(buttons);
		holder[0] = new AlertDialog.Builder(context).setView(content).create();
		holder[0].setCanceledOnTouchOutside(false);
		return holder[0];
	}

	/**
	 * 两个按钮的提示框，只创建不显示，由调用方 show()；点击按钮先回调对应的 listener 再关闭
	 */
	public static AlertDialog showCustomDialog(Context context, String title, String msg, String leftText,
			String rightText, final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
		if (isGone(context)) {
			return null;
		}
		final AlertDialog[] holder = new AlertDialog[1];
		LinearLayout content = contentView(context, 0, title, msg, null);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER);
		String[] texts = { leftText, rightText };
		final View.OnClickListener[] listeners = { leftListener, rightListener };
		for (int i = 0; i < texts.length; i++) {
			final View.OnClickListener listener = listeners[i];
			Button button = button(context, texts[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(v);
					}
					dismiss(holder[0]);
				}
			});
			buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		content.addView(buttons);
		holder[0] = new AlertDialog.Builder(context).setView(content).create();
		holder[0].setCanceledOnTouchOutside(false);
		return holder[0];
	}

	/**
	 * 拨打客服电话的确认框，只创建不显示，由调用方 show()；"拨打"打开拨号界面
	 */
	public static AlertDialog showCallDialog(final Activity activity, final String phone) {
		return showCustomDialog(activity, "客服电话", phone, "取消", "拨打", null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			}
		});
	}

	/**
	 * @param showRight false 时只显示左侧按钮
	 */
	public static AlertDialog showContactAlert(Context context, String msg, String leftText, String rightText,
			ClickListener listener, boolean showRight) {
		return showAlert(context, 0, "", msg, null, leftText, showRight ? rightText : null, null, listener, true);
	}

	public static AlertDialog showCurrentAlert(Context context, String title, String msg) {
		return showAlert(context, 0, title, msg, null, "我知道了", null, null, null, true);
	}

	/**
	 * 一个操作按钮（onClickConfirm）；showCancel 为 true 时另有“取消”（onClickCancel）
	 */
	public static AlertDialog showCurrentAlertHasBtn(Context context, String title, String msg, String buttonText,
			boolean showCancel, ReChargeClickListener listener) {
		return showAlert(context, 0, title, msg, null, buttonText, showCancel ? "取消" : null, listener, null, true);
	}

	/**
	 * @param showTips 为 true 且 type 为 "success" 时显示剩余转出次数 count
	 */
	public static AlertDialog showCurrentAlertCommon(Context context, int iconRes, String title, String msg,
			String leftText, String rightText, boolean showRight, boolean showTips, String type, String count,
			ReChargeClickListener listener) {
		if (isGone(context)) {
			return null;
		}
		TextView tips = null;
		if (showTips && "success".equals(type) && !StringUtils.isEmpty(count)) {
			tips = textView(context, "本月还可转出" + count + "次", 13, Color.GRAY);
		}
		return showAlert(context, iconRes, title, msg, tips, leftText, showRight ? rightText : null, listener, null,
				true);
	}

	public static AlertDialog showDebtAlert(Context context, String title, String msg) {
		return showAlert(context, 0, title, msg, null, "我知道了", null, null, null, true);
	}

	public static AlertDialog showDebtInvestAlert(Context context, String msg, ReChargeClickListener listener) {
		return showAlert(context, 0, "提示", msg, null, "重新输入", null, listener, null, true);
	}

	public static AlertDialog showUnbindBankAlert(Context context, ReChargeClickListener listener) {
		return showAlert(context, 0, "解绑银行卡", "如需解绑或更换银行卡，请联系客服。", null, "确定", "取消", listener, null,
				true);
	}

	public static AlertDialog showMyAlert(Context context, String msg, String leftText, String rightText,
			ReChargeClickListener listener, boolean showRight) {
		return showAlert(context, 0, "", msg, null, leftText, showRight ? rightText : null, listener, null, true);
	}

	public static AlertDialog showCouponAlertHasBtn(Context context, String title, String msg, String leftText,
			String rightText, ReChargeClickListener listener) {
		return showAlert(context, 0, title, msg, null, leftText, rightText, listener, null, true);
	}

	/**
	 * 使用其他银行卡充值：列出支持的银行及限额
	 */
	public static AlertDialog showConfirmAlertCharge(Context context, ArrayList<Bank> banks,
			ReChargeClickListener listener) {
		if (isGone(context)) {
			return null;
		}
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		if (banks != null) {
			for (Bank bank : banks) {
				list.addView(textView(context, bank.getName() + "  单笔限额" + bank.getPerAmt() + "万  单日限额"
						+ bank.getDayAmt() + "万", 13, Color.GRAY));
			}
		}
		return showAlert(context, 0, "使用其他银行卡充值", "支持的银行及限额如下：", list, "确认充值", "取消", listener,
				null, true);
	}

	public static AlertDialog showConfirmAlertChargeUpgrade(Context context, ReChargeClickListener listener) {
		return showAlert(context, 0, "提示", "充值通道已升级，将通过汇付天下完成充值，是否继续？", null, "继续充值", "取消",
				listener, null, true);
	}

	public static AlertDialog showBankLimitAlert(Context context, ReChargeClickListener listener) {
		return showAlert(context, 0, "温馨提示", "该银行卡有充值限额，超出限额请分多次充值。", null, "继续充值", "取消",
				listener, null, true);
	}

	/**
	 * 首页弹窗：图片可左右翻页，点击图片由 PopupImagePagerAdapter 处理
	 */
	public static AlertDialog showHomePop(Context context, List<ImageBean> images) {
		if (isGone(context)) {
			return null;
		}
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		ViewPager pager = new ViewPager(context);
		pager.setAdapter(new PopupImagePagerAdapter(context, images, dialog));
		content.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 360)));
		TextView close = textView(context, "关闭", 15, Color.DKGRAY);
		int pad = dp(context, 12);
		close.setPadding(pad, pad, pad, pad);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		content.addView(close);
		dialog.setView(content);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * 通用提示框：图标、标题、正文、附加视图和一到两个按钮。左按钮回调 onClickConfirm / onClickLeft，右按钮回调
	 * onClickCancel / onClickRight，点击后关闭。按钮文字为空则不显示该按钮。
	 */
	private static AlertDialog showAlert(Context context, int iconRes, String title, String msg, View extra,
			String leftText, String rightText, final ReChargeClickListener listener,
			final ClickListener clickListener, boolean cancelable) {
		if (isGone(context)) {
			return null;
		}
		final AlertDialog[] holder = new AlertDialog[1];
		LinearLayout content = contentView(context, iconRes, title, msg, extra);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setGravity(Gravity.CENTER);
		if (!StringUtils.isEmpty(leftText)) {
			Button left = button(context, leftText);
			left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss(holder[0]);
					if (listener != null) {
						listener.onClickConfirm();
					}
					if (clickListener != null) {
						clickListener.onClickLeft();
					}
				}
			});
			buttons.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		if (!StringUtils.isEmpty(rightText)) {
			Button right = button(context, rightText);
			right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss(holder[0]);
					if (listener != null) {
						listener.onClickCancel();
					}
					if (clickListener != null) {
						clickListener.onClickRight();
					}
				}
			});
			buttons.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		content.addView(buttons);
		holder[0] = new AlertDialog.Builder(context).setView(content).create();
		holder[0].setCancelable(cancelable);
		holder[0].setCanceledOnTouchOutside(false);
		holder[0].show();
		return holder[0];
	}

	private static LinearLayout contentView(Context context, int iconRes, String title, String msg, View extra) {
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER_HORIZONTAL);
		int pad = dp(context, 16);
		content.setPadding(pad, pad, pad, pad / 2);
		if (iconRes != 0) {
			ImageView icon = new ImageView(context);
			icon.setImageResource(iconRes);
			content.addView(icon);
		}
		if (!StringUtils.isEmpty(title)) {
			TextView titleText = textView(context, title, 18, Color.BLACK);
			titleText.setPadding(0, pad / 2, 0, pad / 2);
			content.addView(titleText);
		}
		if (!StringUtils.isEmpty(msg)) {
			content.addView(textView(context, msg, 15, Color.DKGRAY));
		}
		if (extra != null) {
			content.addView(extra);
		}
		return content;
	}

	private static TextView textView(Context context, String text, int sizeSp, int color) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextSize(sizeSp);
		view.setTextColor(color);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	private static Button button(Context context, String text) {
		Button button = new Button(context);
		button.setText(text);
		return button;
	}

	private static void dismiss(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 没有可用页面（为空或正在关闭）时不显示对话框
	 */
	private static boolean isGone(Context context) {
		return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
	}

	private static int dp(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
