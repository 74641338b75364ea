/*
 * Shows the About screen: it inflates the layout, binds the title bar and five row views, fills in
 * the title and version text, and opens a WebViewPage for whichever row is tapped. setupView
 * assigns every field that initListeners and initData later use, so it must run before both of
 * them. Each row tap builds an intent that carries a "title" and "url" extra, and WebViewPage
 * reads those to load the page. The back arrow and the hardware back key both close the screen
 * through handleBackKey.
 */
package com.renterio.and.activity.others;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.util.LogUtil;
import com.renterio.and.util.PackageUtils;
import com.renterio.and.util.ViewUtils;

/**
 * 关于页面
 * */
public class AboutPage extends BaseActivity implements View.OnClickListener{

	private String TAG = "AboutPage";
	private TextView titleText;
	private ImageView backButton;
	private RelativeLayout storyLayout;
	private RelativeLayout advantLayout;
	private RelativeLayout honorLayout;
	private RelativeLayout serviceLayout;
	private RelativeLayout moreInfoLayout;
	private TextView versionText;
	
	@Override
	protected View createView(LayoutInflater inflater) {
		// With a null parent, the root LayoutParams of the inflated layout are not applied.
		return inflater.inflate(R.layout.about_layout, null);
	}

	@Override
	protected void setupView(View viewParent) {
		titleText = (TextView) viewParent.findViewById(R.id.sub_title_center_tv);
		backButton = (ImageView) viewParent.findViewById(R.id.sub_title_left_bt);
		
		storyLayout = (RelativeLayout) viewParent.findViewById(R.id.rl_tiger_story);
		advantLayout = (RelativeLayout) viewParent.findViewById(R.id.rl_platform_advant);
		honorLayout = (RelativeLayout) viewParent.findViewById(R.id.rl_honor);
		serviceLayout = (RelativeLayout) viewParent.findViewById(R.id.tiger_service);
		moreInfoLayout = (RelativeLayout) viewParent.findViewById(R.id.tiger_moreinfo);
		versionText = (TextView) viewParent.findViewById(R.id.tv_version);
	}
	
	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		storyLayout.setOnClickListener(this);
		advantLayout.setOnClickListener(this);
		honorLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		moreInfoLayout.setOnClickListener(this);
	}
    
	@Override
	protected void initData() {
		// The title and back button are set before the version lookup, so they still appear if
		// reading the version name throws and the catch skips the version text.
		try {
			titleText.setText("关于");
			backButton.setVisibility(View.VISIBLE);
			
			String verName = PackageUtils.getAppVersionName(this);
			versionText.setText("版本号：" + verName);
			
		} catch (Exception e) {
			// Prefixing with "" turns a null exception message into the string "null" instead of
			// passing null to the logger.
			LogUtil.info("" + e.getMessage());
		}
	}
    
	
	@Override
	protected void handleBackKey() {
		finish();
		// The slide-right pair reverses the push_left_in and push_left_out animations used when
		// the web pages are opened.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	@Override
	public void onClick(View view) {
		
		// One intent is built for every click, but only the five row cases give it extras and
		// start it; the back-arrow case leaves it unused.
		Intent intent = new Intent();
		intent.setClass(this, WebViewPage.class);
		
		switch (view.getId()) {
			case R.id.rl_tiger_story: {
				// 老虎故事
				if (!ViewUtils.isFastDoubleClick(view)) {
					intent.putExtra("title", "老虎故事");
					intent.putExtra("url", AppConfig.ABOUT_ONE_URL);
					startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out, false);
				}
			}
				break;
			case R.id.rl_platform_advant: {
				// 平台优势
				if (!ViewUtils.isFastDoubleClick(view)) {
					intent.putExtra("title", "平台优势");
					intent.putExtra("url", AppConfig.ABOUT_TWO_URL);
					startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out, false);
				}
			}
				break;
			case R.id.rl_honor: {
				// 荣誉奖项
				if (!ViewUtils.isFastDoubleClick(view)) {
					intent.putExtra("title", "荣誉奖项");
					intent.putExtra("url", AppConfig.ABOUT_THREE_URL);
					startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out, false);
				}
			}
				break;
			case R.id.tiger_service: {
				// 客户服务
				if (!ViewUtils.isFastDoubleClick(view)) {
					intent.putExtra("title", "客户服务");
					intent.putExtra("url", AppConfig.ABOUT_FOUR_URL);
					startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out, false);
				}
			}
				break;
			case R.id.tiger_moreinfo: {
				// 更多信息
				if (!ViewUtils.isFastDoubleClick(view)) {
					intent.putExtra("title", "更多信息");
					intent.putExtra("url", AppConfig.ABOUT_FIVE_URL);
					startActivityWithTransition(intent,R.anim.push_left_in,R.anim.push_left_out, false);
				}
			}
				break;
			// The title-bar arrow goes through handleBackKey so it closes the screen the same way
			// as the hardware back key.
			case R.id.sub_title_left_bt:
				handleBackKey();
				break;
			default:
				break;
		}
	}


	
}
