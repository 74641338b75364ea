/*
 * Dispatches the Messages posted to a WebViewPage's handler by msg.what. Some are replies to
 * network requests: their msg.obj is a JSON string that fastjson parses into a bean checked with
 * isOk(). Others are commands such as sharing, tab navigation, coupon exchange and opening a
 * browser. Cases act through the shared page: they read and write its app, handler, checkTag,
 * contactType, share and requestParams, then show toasts or prompts or start activities. Bind-card
 * checking is a polling loop in which an unconfirmed or failed bank-list query re-posts message 2
 * after 3 seconds. Most failure codes only show a network-error toast.
 */
package com.renterio.and.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.activity.current.CurrentInputAmountPage;
import com.renterio.and.activity.others.MorePage;
import com.renterio.and.activity.project.ExperienceInverstConfirmPage;
import com.renterio.and.activity.project.InverstInputAmountPage;
import com.renterio.and.activity.project.ProjectDetailPage;
import com.renterio.and.activity.user.LoginPage;
import com.renterio.and.bean.Basebean;
import com.renterio.and.bean.BroswerUrl;
import com.renterio.and.bean.CashBank;
import com.renterio.and.bean.Contact;
import com.renterio.and.bean.CurrentProject;
import com.renterio.and.bean.ExperienceOrder;
import com.renterio.and.bean.Order;
import com.renterio.and.bean.ProjectdetailData;
import com.renterio.and.bean.Share;
import com.renterio.and.bean.User;
import com.renterio.and.bean.WithdrawBank;
import com.renterio.and.util.IntentUtil;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.TimeUtils;
import com.renterio.and.util.UmShearUtils;

import java.util.List;

class WebViewMessageHandler extends BaseActivityHandler {

	/**
	 * Every case works through this page rather than through the activity passed to the base
	 * class.
	 */
	final WebViewPage page;
	
	WebViewMessageHandler(WebViewPage page,BaseActivity activity) {
		super(activity);
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must match the case: a JSON String for reply codes, a Share for CODE_SHARE and
		// CODE_SET_SHARE, and a plain String for CODE_EXCHANGE_COUPON and CODE_OPEN_SYS_BROWSER;
		// any other type throws ClassCastException.
		switch (msg.what) {
		// Login reply: an ok user is saved before the page finishes, and overridePendingTransition
		// is called after finish() so the closing uses the slide-right animations.
		case 0:
			User user=JSON.parseObject((String) msg.obj,User.class);
	           if(user.isOk()){
					page.app.saveUser(user);
					page.finish();
					page.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	          }else{
	        	  page.showToast(user.codeDesc);
	          }
			break;
		case 1:
			page.showToast("网络异常");
			break;
		case WebViewPage.CODE_BIND_CARD_REFRESH:
			// Bind-card polling: request the withdraw bank list, which is answered as
			// CODE_WITHDRAW_BANK_QUERY_OK or CODE_WITHDRAW_BANK_QUERY_FAIL.
			page.requestWithdraw();
			break;
		case WebViewPage.CODE_WITHDRAW_BANK_QUERY_OK:
			WithdrawBank wb = JSON.parseObject((String) msg.obj,WithdrawBank.class);
			if (wb.isOk()) {
				// getBankList() is itself a JSON array string; an empty list counts as not bound
				// yet and retries below.
				List<CashBank> bankList = JSON.parseArray(wb.getBankList(), CashBank.class);
				if (!ListUtils.isEmpty(bankList)) {
					// checkTag chooses which card is being bound: "quickBank" for the quick-pay
					// card, and any other value for a withdraw card.
					if("quickBank".equals(page.checkTag)){
						//绑定快捷银行卡
						page.app.setBankList(bankList);
						if(page.app.getQuickBank()==null){
							page.showBindCardSuccess();//绑定成功
						}else{
							page.handler.sendEmptyMessageDelayed(2, 3000);// 绑定失败，则重新请求
						}
					}else{
						//绑定提现银行卡
						List<CashBank> bankList1 = page.app.getBankList();
						// The list read just above still holds the banks stored earlier; binding
						// counts as done when there were none or the new list is longer. For
						// example, 1 stored then 2 returned succeeds, while 2 then 2 retries in 3
						// s.
						page.app.setBankList(bankList);
						List<CashBank> bankList2 = page.app.getBankList();
						if (ListUtils.isEmpty(bankList1)) {// 绑定成功
							page.showBindCardSuccess();
						} else {
							if (bankList2.size() > bankList1.size()) {// 绑定成功
								page.showBindCardSuccess();
							} else {
								page.handler.sendEmptyMessageDelayed(2, 3000);// 绑定失败，则重新请求
							}
						}
					}
				} else {
					page.handler.sendEmptyMessageDelayed(2, 3000);// 绑定失败，则重新请求
				}
			} else {
				page.handler.sendEmptyMessageDelayed(2, 3000);// 绑定失败，则重新请求
			}
			break;
		case WebViewPage.CODE_WITHDRAW_BANK_QUERY_FAIL:
			// A failed query retries the same way as an unconfirmed bind, so checking continues
			// every 3 seconds.
			page.handler.sendEmptyMessageDelayed(2, 3000);
			break;
		case WebViewPage.CODE_CARD_BIND_OK:
			// Trustee account opening. A non-ok response does nothing; when the page asked for it
			// through registHF (page.pageReady), this page closes behind the new one.
			BroswerUrl openTrusteebroswerUrl = JSONObject.parseObject((String) msg.obj,BroswerUrl.class);
			if(openTrusteebroswerUrl.isOk()){
				//打开webview
				Intent intent=new Intent(page,WebViewPage.class);
				intent.putExtra("title", "开通三方托管账户");
				intent.putExtra("url", openTrusteebroswerUrl.getUrl());
				intent.putExtra("BUSINESS_TYPE", "payment_regist");
				page.startActivityWithTransition(intent, R.anim.push_left_in,R.anim.push_left_out, page.pageReady);
			}
			break;
		case WebViewPage.CODE_CARD_BIND_FAIL:
			page.showToast("网络异常");
			break;
			
		// A response that is not ok is ignored; an ok one saves the user only when hasOpenThirdAct
		// is set, and otherwise shows page.resultMessage as the failure text.
		case WebViewPage.CODE_USER_INFO_QUERY_OK:
			 User tokenData=JSON.parseObject((String) msg.obj,User.class);
	           if(tokenData.isOk()){
	        	   if(tokenData.hasOpenThirdAct){
	        		    page.app.saveUser(tokenData);
	        		    page.showOpenAccountSuccess("开通成功");
				   }else{
					   page.showOpenAccountFailure(page.resultMessage);
				   }
			}
			break;
			/**
			 * 项目详情
			 */
		case WebViewPage.CODE_PROJECT_INFO_OK:
			ProjectdetailData projectdetailData = JSON.parseObject((String) msg.obj,ProjectdetailData.class);
			if (projectdetailData.isOk()) {
				if("0".equals(projectdetailData.getType())){//普通项目
					// Only status 21 starts investing, gated in order by login, an opened trustee
					// account, the newcomer rule and a non-zero amount; any other status opens
					// ProjectDetailPage.
					if(projectdetailData.getStatus()==21){
						if(!page.hasToken()){
							Intent intent = new Intent(page, LoginPage.class).putExtra("FROM", R.id.to_inverst);
							page.startActivityWithTransition(intent, R.anim.slide_in_from_bottom, R.anim.silent_anim, false);	
							// Each return here skips the super.handleMessage call at the end of
							// the method, which the break at the end of the case would reach.
							return;
						 }else{
							 if(!page.isThirdActOpened()){//未开通
								    PromptManager.showConfirmAlertCommon(page, R.drawable.weiqu, "", "您还未开通汇付天下托管账号，继续开通", "取消", "继续", true, new ThirdPartyAccountCancelListener(this));
								    return;
		                        }else{
		                        	// Mode "2" projects need isNewerProject(); for example, a mode
		                        	// "2" project for a user it returns false for shows the toast
		                        	// and stops.
		                        	if("2".equals(projectdetailData.getMode())&&!page.isNewerProject()){
		                        		page.showToast("新手项目仅限第一次投资");
		                        		return;
		                        	}else{
			                    		// An amount of 0 ends the case silently, with no order
			                    		// page and no toast.
			                    		if(projectdetailData.getAmount()!=0){
			                    			// buildOrder turns the project reply into the Order
			                    			// passed to InverstInputAmountPage as the ORDER extra.
			                    			Order order = page.buildOrder(projectdetailData);
			          						Intent intent = new Intent(page.context, InverstInputAmountPage.class).putExtra(
			          								"ORDER", order);
			          						page.startActivityWithTransition(intent, R.anim.slide_in_from_bottom,	R.anim.silent_anim, false);
			                    		}
		                        	}
		                        }
						 }
					}else{
					 Intent intent = new Intent(page, ProjectDetailPage.class).putExtra("PROJECT_ID", projectdetailData.getProjectId()).putExtra("MODE", projectdetailData.getMode());
					page.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out,false);
					return;
					}
				}else if("1".equals(projectdetailData.getType())){//体验金项目
					if(page.hasToken()){
						if(page.isThirdActOpened()){//已开通
							if(page.isWytyjProject()){
								ExperienceOrder order = page.buildExperienceOrder(projectdetailData);
								Intent intent = new Intent(page.context, ExperienceInverstConfirmPage.class).putExtra(
										"ORDER", order);
								page.startActivityWithTransition(intent, R.anim.slide_in_from_bottom,	R.anim.silent_anim, false);
							}else{
								page.showToast("体验金项目仅限未投资用户参与");
								return;
							}
						}else{
							  PromptManager.showConfirmAlertCommon(page, R.drawable.weiqu, "", "您还未开通汇付天下托管账号，继续开通", "取消", "继续", true, new ProjectAccountCancelListener(this));
							  return;
						}
					}else{
						Intent intent = new Intent(page, LoginPage.class).putExtra("FROM", R.id.to_inverst);
						page.startActivityWithTransition(intent, R.anim.slide_in_from_bottom, R.anim.silent_anim, false);
						return;
				   }
				}
			}else{
				page.showToast(projectdetailData.codeDesc);
			}
			break;
		case WebViewPage.CODE_PROJECT_INFO_FAIL:
			page.showToast("网络异常");
			break;
		case WebViewPage.CODE_OPEN_HOME_TAB:
			// Cases CODE_OPEN_HOME_TAB, CODE_OPEN_PROJECT_TAB, CODE_OPEN_ACCOUNT_TAB and CODE_OPEN_CURRENT_TAB
			// reopen HomeActivity on the tab given by the BUTTON extra.
			page.startActivityWithTransition(new Intent(page, HomeActivity.class).putExtra("BUTTON", R.id.radio_btn1), R.anim.push_left_in,
					R.anim.push_left_out, true);
			break;
		case WebViewPage.CODE_OPEN_PROJECT_TAB:
			page.startActivityWithTransition(new Intent(page, HomeActivity.class).putExtra("BUTTON", R.id.radio_btn2), R.anim.push_left_in,
					R.anim.push_left_out, true);
			break;
		case WebViewPage.CODE_OPEN_ACCOUNT_TAB:
			page.startActivityWithTransition(new Intent(page, HomeActivity.class).putExtra("BUTTON", R.id.radio_btn4), R.anim.push_left_in,
					R.anim.push_left_out, true);
			break;
		case WebViewPage.CODE_OPEN_MORE_PAGE: //跳转到更多页面
			page.startActivityWithTransition(new Intent(page, MorePage.class),R.anim.push_left_in,R.anim.push_left_out,false);
			break;
		case WebViewPage.CODE_OPEN_CURRENT_TAB:
			page.startActivityWithTransition(new Intent(page, HomeActivity.class).putExtra("BUTTON", R.id.radio_btn3), R.anim.push_left_in,
					R.anim.push_left_out, true);
			break;
			
			/**
			 * 分享
			 */
		case WebViewPage.CODE_SHARE:
			Share share = (Share) msg.obj;
			String title=share.getTitle();
			String content=share.getContent();
			String url=share.getUrl();
			String pic=share.getPic();
			UmShearUtils.shear(page, url, true,title,content,pic);
			break;
		case WebViewPage.CODE_SET_SHARE://设置分享数据
			// Only stores the share data; case CODE_SHARE performs the share.
			page.share = (Share) msg.obj;
			break;
		case WebViewPage.CODE_EXCHANGE_COUPON:  //兑换
			String caId=(String)msg.obj;
			// Cleared first so keys from an earlier request are not sent. The reply arrives as
			// case CODE_EXCHANGE_OK on success or CODE_EXCHANGE_FAIL on failure.
			page.requestParams.clear();
			page.requestParams.put("caId", caId);
			page.requestParams.put("token",page.getToken());
			page.sendGetRequest(page.requestParams, AppConfig.EXCHANGE_URL, page.handler, 26, 27, true, false, false);
			break;
		case WebViewPage.CODE_OPEN_SYS_BROWSER://打开url
			String url1=(String)msg.obj;
			IntentUtil.openUrlBySysBrowser(page, url1);
			break;
		// Opens CurrentInputAmountPage for a result; request code 20 identifies this launch when
		// the result returns to the page.
		case WebViewPage.REQUEST_CODE_INVEST://跳转下一页
			CurrentProject currentProject=JSONObject.parseObject((String) msg.obj,CurrentProject.class);
			if(currentProject.isOk()){
			Intent intent = new Intent(page,CurrentInputAmountPage.class);
			intent.putExtra("CURRENTPROJECT", currentProject);
			page.startActivityForResultWithTransition(intent, R.anim.slide_in_from_bottom, R.anim.silent_anim, 20);
			}else{
				page.showToast(currentProject.codeDesc);
			}
			break;
		case WebViewPage.CODE_AUTO_INVEST_FAIL:
			page.showToast("网络异常");
			break;
		// A valid auto-invest url opens in a new WebViewPage marked with BUSINESS_TYPE
		// open_auto_project; a non-ok reply shows codeDesc.
		case WebViewPage.CODE_PROJECT_X_OPEN_OK:// 自动投资的地址
			BroswerUrl autoinvUrl=JSONObject.parseObject((String) msg.obj, BroswerUrl.class);
			if(autoinvUrl.isOk()){
				Intent intent = new Intent(page, WebViewPage.class);
				intent.putExtra("title", "账户自动投资");
				intent.putExtra("url", autoinvUrl.getUrl());
				intent.putExtra("BUSINESS_TYPE", "open_auto_project");
				page.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
			}else{
				page.showToast(autoinvUrl.codeDesc);
			}
			break;
		case WebViewPage.CODE_PROJECT_X_OPEN_FAIL:
			page.showToast("网络异常");
			break;
		case WebViewPage.CODE_CONTACT_QUERY_OK:
			Contact con=JSONObject.parseObject((String) msg.obj, Contact.class);
			if(con.isOk()){
				// contactType picks the channel; any value other than "telephone" or "qq" makes an
				// ok reply do nothing.
				if("telephone".equals(page.contactType)){
					String telNum=con.getTelNum();
					IntentUtil.CallPhone(page, telNum);
				}else if("qq".equals(page.contactType)){
					String qqNO=con.getQqServUrl();
					String qqType=con.getQqType();
					// Only the "personal" qq type is limited to service hours; other types open
					// the link at once.
					if("personal".equals(qqType)){//个人qq
						String nowTime=TimeUtils.getFormatTime1();
						String qqTime=con.getQqServTime();
						// qqServTime must hold two times joined by '-', or times[1] throws. Both
						// ends are inclusive: if timeToMinute gives 540 and 1080, a current value
						// of 600 opens the link and 1100 shows the hours alert. A range whose
						// start is after its end matches no time.
						String[] times=qqTime.split("-");
						int now=TimeUtils.timeToMinute(nowTime);
						int start=TimeUtils.timeToMinute(times[0]);
						int end=TimeUtils.timeToMinute(times[1]);
						if((now>=start)&&(now<=end)){
							Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(qqNO));
							// The link starts only when some activity can handle it; otherwise a
							// toast asks the user to install the app.
							boolean canQQ=IntentUtil.queryIntentActivities(page, intent);
							if(canQQ)page.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
							else page.showToast("您的手机还未安装QQ,请先下载QQ");
						}else{
							 String tip = "工作时间：" + qqTime + "\n请在工作时间联系哦";
							 // The alert's only button text is "我知道了", and its listener takes no
							 // action on either click.
							 PromptManager.showContactAlert(page, tip, "我知道了", "", new ContactAlertClickListener(this), false);
						}
					}else{
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(qqNO));
						boolean canQQ=IntentUtil.queryIntentActivities(page, intent);
						if(canQQ)page.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
						else page.showToast("您的手机还未安装QQ,请先下载QQ");
					}
				}
			}else{
				page.showToast(con.codeDesc);
			}
			break;
		case WebViewPage.CODE_CONTACT_QUERY_FAIL:
			page.showToast("网络异常");
			break;
		case WebViewPage.CODE_EXCHANGE_OK:
			Basebean bean = JSON.parseObject((String) msg.obj,Basebean.class);
	           if(bean.isOk()){
				  // On success, confirming the prompt reloads page.url through
				  // OpenUrlConfirmListener.
				  PromptManager.showConfirmAlertCommon(page, R.drawable.kaixin, "兑换成功", "", "确定", "", false, new OpenUrlConfirmListener(this));
	          }else{
	        	  page.showToast(bean.codeDesc);
	          }
			break;
		case WebViewPage.CODE_EXCHANGE_FAIL:
			page.showToast("网络异常");
			break;
		}
		// Runs after every case that ends with break and for unmatched what values; the early
		// returns in the project case skip it.
		super.handleMessage(msg);
	}
}
