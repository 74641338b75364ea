/*
 * Acts on messages from WebViewDialogPage. Codes 1 to 4 reopen HomeActivity on the tab whose radio
 * id is passed as "BUTTON", 5 shares a Share object, REQUEST_PROJECT routes the user by project
 * type and status, and REQUEST_TOKEN opens WebViewPage on the third-party account address. Each
 * failed request shows a network toast.
 */
package com.renterio.and.activity;

import android.content.Intent;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.activity.project.ExperienceInverstConfirmPage;
import com.renterio.and.activity.project.InverstInputAmountPage;
import com.renterio.and.activity.project.ProjectDetailPage;
import com.renterio.and.activity.user.LoginPage;
import com.renterio.and.bean.BroswerUrl;
import com.renterio.and.bean.ExperienceOrder;
import com.renterio.and.bean.Order;
import com.renterio.and.bean.ProjectdetailData;
import com.renterio.and.bean.Share;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.UmShearUtils;

/**
 *  webview界面接收的消息
 */
class WebViewDialogHandler extends BaseActivityHandler{

	final WebViewDialogPage owner;
	
	WebViewDialogHandler(WebViewDialogPage owner,BaseActivity activity){
		super(activity);
		this.owner=owner;
	}
	
	@Override
	public void handleMessage(Message msg){
		switch(msg.what){
		case 1: // home tab
			// Tab codes map one-to-one onto radio ids: 1 to radio_btn1, 2 to radio_btn2, 3 to
			// radio_btn3 and 4 to radio_btn4, and each passes true as the last transition flag.
			Intent indexIntent=new Intent(owner,HomeActivity.class).putExtra("BUTTON",R.id.radio_btn1);
			owner.startActivityWithTransition(indexIntent, R.anim.push_left_in, R.anim.push_left_out, true);
			break;
		case 4: // account tab
			Intent accountIntent=new Intent(owner,HomeActivity.class).putExtra("BUTTON",R.id.radio_btn4);
			owner.startActivityWithTransition(accountIntent, R.anim.push_left_in, R.anim.push_left_out, true);
			break;
		
		case 2: // project tab
			Intent projectIntent= new Intent(owner,HomeActivity.class).putExtra("BUTTON",R.id.radio_btn2);
			owner.startActivityWithTransition(projectIntent, R.anim.push_left_in, R.anim.push_left_out, true);
			break;
		case 3: // current tab
			Intent currentIntent= new Intent(owner,HomeActivity.class).putExtra("BUTTON",R.id.radio_btn3);
			owner.startActivityWithTransition(currentIntent, R.anim.push_left_in, R.anim.push_left_out, true);
			break;
		case 5: // share
			// Unlike the other cases, msg.obj here must be a Share object, not a JSON string, or
			// the cast throws ClassCastException.
			Share share=(Share) msg.obj;
			String title=share.getTitle();
			String describe=share.getContent();
			String url=share.getUrl();
			String imageUrl=share.getPic();
			UmShearUtils.shear(owner, url, true, title, describe, imageUrl);
			break;
		case WebViewDialogPage.REQUEST_PROJECT: // project details loaded; the returning branches skip the base handler
			ProjectdetailData pd = JSON.parseObject((String)msg.obj, ProjectdetailData.class);
			if (pd.isOk()) {
				// For type "0", any status other than 21 just opens ProjectDetailPage with the
				// project id and mode; only status 21 goes through the investment checks below.
				if ("0".equals(pd.getType())) {
					if (pd.getStatus()!=21) {
						Intent intent=new Intent(owner,ProjectDetailPage.class).putExtra("PROJECT_ID",pd.getProjectId())
								.putExtra("MODE", pd.getMode());
						owner.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
						return;
					}else{
						// Checks run in a fixed order: login token, third-party account, then the
						// mode "2" first-investment rule. Each failure shows one prompt and
						// returns.
						if (!owner.hasToken()) {
							Intent intent=new Intent(owner,LoginPage.class).putExtra("FROM", R.id.to_inverst);
							owner.startActivityWithTransition(intent, R.anim.slide_in_from_bottom, R.anim.silent_anim, false);
							return;
						}else if (!owner.isThirdActOpened()) {
							// InvestCancelListener makes the dialog's cancel callback call
							// requestAccount on owner; its confirm callback does nothing.
							PromptManager.showConfirmAlertCommon(owner, R.drawable.weiqu, "", "您还未开通汇付天下托管账号，继续开通", "取消", "继续", true,
									new InvestCancelListener(this));
							return;
						}else if("2".equals(pd.getMode()) && !owner.isNewerProject()){
							owner.showToast("新手项目仅限第一次投资");
							return;
						}else{
							// With a zero amount no page opens, and the message falls through to
							// the base handler.
							if (pd.getAmount()!=0) {
								// owner.toOrder builds the Order passed as "ORDER" to the amount
								// input page.
								Order order=owner.toOrder(pd);
								Intent intent=new Intent(owner.context,InverstInputAmountPage.class).putExtra("ORDER", order);
								owner.startActivityWithTransition(intent, R.anim.slide_in_from_bottom, R.anim.silent_anim, false);
							}
						}
					} 
				}else if ("1".equals(pd.getType())) {
					// Type "1" ignores status and runs the same login and account checks, then the
					// isWytyjProject gate, before opening the confirm page with an
					// ExperienceOrder. Any type other than "0" or "1" opens nothing.
					if (!owner.hasToken()) {
						Intent intent=new Intent(owner,LoginPage.class).putExtra("FROM", R.id.to_inverst);
						owner.startActivityWithTransition(intent, R.anim.slide_in_from_bottom, R.anim.silent_anim, false);
						return;
					}else if (!owner.isThirdActOpened()) {
						PromptManager.showConfirmAlertCommon(owner, R.drawable.weiqu, "", "您还未开通汇付天下托管账号，继续开通", "取消", "继续", true,
								new ExperienceCancelListener(this));
						return;
					}else if (!owner.isWytyjProject()) {
						owner.showToast("体验金项目仅限未投资用户参与");
						return;
					}else{
						ExperienceOrder order=owner.toExperienceOrder(pd);
						Intent intent=new Intent(owner.context,ExperienceInverstConfirmPage.class).putExtra("ORDER", order);
						owner.startActivityWithTransition(intent, R.anim.slide_in_from_bottom, R.anim.silent_anim, false);
					}
				}
			}else{
				// A reply that is not ok shows its codeDesc as a toast.
				owner.showToast(pd.codeDesc);
			}
			break;
		case WebViewDialogPage.REQUEST_PROJECT_FAILED:
			owner.showToast("网络异常");
			break;
		case WebViewDialogPage.REQUEST_TOKEN: // third-party account page address loaded
			BroswerUrl brurl = JSONObject.parseObject((String)msg.obj, BroswerUrl.class);
			// A reply that is not ok is ignored without any prompt.
			if (brurl.isOk()) {
				Intent intent = new Intent(owner,WebViewPage.class); 
				intent.putExtra("title", "开通三方托管账户");
				intent.putExtra("url", brurl.getUrl());
				intent.putExtra("BUSINESS_TYPE","payment_regist");
				// owner.loadFailed, not a constant, is passed as the last transition flag.
				owner.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, owner.loadFailed);
			}
			break;
		case WebViewDialogPage.REQUEST_TOKEN_FAILED:
			owner.showToast("网络异常");
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
